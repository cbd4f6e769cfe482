/*
 * Outcome passed as the state argument of ResponseCallback.onResponse.
 */
package com.taotao.passenger.api3;

public enum ResultState {
    SUCCESS, ERROR;
}
