/*
 * Wraps the inherited cancel request so a caller that passes a ResultCallback gets its state as an
 * HTTP_CODE.
 */
package com.taotao.passenger.datasource;

import com.taotao.passenger.api.CancelReasonApi;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.network.callback.ResponseCallback;

/**
 * The cancel-reason request (CancelReasonApi) for view models that take an HTTP_CODE callback.
 */
public class CancelEvaluateDataSource extends CancelReasonApi {

    public void cancelReason(String reason, String orderId, ResultCallback<String> callback) {
        // The cast selects the inherited ResponseCallback overload, so this call does not recurse
        // into this method. The state is mapped by enum name, so HTTP_CODE.valueOf throws
        // IllegalArgumentException if a ResultState has no HTTP_CODE constant with the same name.
        cancelReason(reason, orderId, (ResponseCallback<String>) (state, data, msg) ->
                callback.onResponse(HTTP_CODE.valueOf(state.name()), data, msg));
    }
}
