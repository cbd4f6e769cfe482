package com.taotao.passenger.http;

/**
 * Outcome handed to ResultCallback.onResponse: the old stack's twin of api3.ResultState.
 */
public enum HTTP_CODE {
    SUCCESS, ERROR;
}
