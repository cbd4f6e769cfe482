/*
 * Handles download callbacks by passing the raw ResponseInfo to each listener with an empty error
 * code, then letting the base class finish the request. Both the tag lookup and logging cast the
 * user tag to ACXDownloadRequest, so that is the only tag type this callback accepts.
 */
package com.taotao.passenger.http.callback;

import com.lidroid.xutils.http.ResponseInfo;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.request.ACXDownloadRequest;
import com.taotao.passenger.utils.log.GCLogger;

import org.json.JSONException;

public class ACXDownloadRequsetCallback extends ACXBaseRequestCallback{

    public ACXDownloadRequsetCallback(Object userTag) {
        super(userTag);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        for (ACXResponseListener listener : mListeners) {
            try {
                // A JSONException thrown by one listener is printed and does not stop the
                // remaining listeners from being notified.
                listener.onRequestSuccess(getRequestTag(), "",responseInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Called after all listeners so that the request is finished only once the result has been
        // delivered.
        super.onSuccess(responseInfo);
    }

    public ACXDownloadRequsetCallback(int rate) {
        super(rate);
    }

    public ACXDownloadRequsetCallback(int rate, Object userTag) {
        super(rate, userTag);
    }

    @Override
    void log(int level, String message) {
        ACXDownloadRequest userTag = (ACXDownloadRequest) getUserTag();
        // The level argument is ignored; every message is logged at debug.
        GCLogger.debug("download "+message+" : [" + userTag.toString() + "]");
    }

    @Override
    int getRequestTag() {
        ACXDownloadRequest userTag = (ACXDownloadRequest) getUserTag();
        return userTag.getTag();
    }
}
