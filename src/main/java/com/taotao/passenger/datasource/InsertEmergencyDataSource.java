/*
 * Wraps the inherited emergency-contact request so a caller that passes a ResultCallback receives
 * its state as an HTTP_CODE.
 */
package com.taotao.passenger.datasource;

import com.taotao.passenger.api.EmergencyContactApi;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.network.callback.ResponseCallback;

/**
 * The emergency-contact request (EmergencyContactApi) for view models that take an HTTP_CODE callback.
 */
public class InsertEmergencyDataSource extends EmergencyContactApi {

    public void insertOrUpdateEmergency(String name, String mobile, ResultCallback<String> callback) {
        // The cast picks the parent's ResponseCallback overload, not this method. The state is
        // converted by name, so any state lacking a same-named HTTP_CODE constant makes valueOf
        // throw IllegalArgumentException inside the callback.
        insertOrUpdateEmergency(name, mobile, (ResponseCallback<String>) (state, data, msg) ->
                callback.onResponse(HTTP_CODE.valueOf(state.name()), data, msg));
    }
}
