package library.cdpdata.com.cdplibrary.call;

import library.cdpdata.com.cdplibrary.callback.ResultCallback;

/**
 * The name RentIDViewModel gives the SDK's result callback (onSuccess/onFailure with a string).
 */
public interface CallBackListener extends ResultCallback {
}
