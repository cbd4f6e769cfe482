/*
 * Generic single-method callback that delivers an HTTP code, typed result data and an error
 * message.
 */
package com.taotao.passenger.http.callback;

import com.taotao.passenger.http.HTTP_CODE;

public interface ResultCallback<T>{
    void onResponse(HTTP_CODE httpCode, T resultData, String errorMsg);
}
