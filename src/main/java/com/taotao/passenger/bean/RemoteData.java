package com.taotao.passenger.bean;

/**
 * The outcome of a request as handed to a screen: a result code (an api3.ResultState or an
 * http.HTTP_CODE, depending on the layer that made it), the data, and the error message. Not
 * generic, so Kotlin code can name it without a type argument; component1/component2 let Kotlin
 * destructure it as (code, data).
 */
public class RemoteData {
    private Object code;
    private Object data;
    private String errorMessage;

    public RemoteData(Object code, Object data, String errorMessage) {
        this.code = code;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public Object component1() {
        return code;
    }

    public Object component2() {
        return data;
    }

    public Object getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
