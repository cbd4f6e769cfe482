/*
 * Pair of callbacks that report a string result on success or on failure.
 */
package library.cdpdata.com.cdplibrary.callback;

public interface ResultCallback {
    void onSuccess(String s);

    void onFailure(String s);
}
