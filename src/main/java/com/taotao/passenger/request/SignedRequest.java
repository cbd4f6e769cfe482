/*
 * Wraps api3 form parameters in a request that is always POST, keeping them for whatever sends it.
 */
package com.taotao.passenger.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.taotao.passenger.api3.AppRequestParams;
import com.taotao.passenger.http.request.ACXBaseRequset;

/**
 * A request of the api3 stack: always POST, with its form parameters.
 */
public class SignedRequest extends ACXBaseRequset {
    private final AppRequestParams params;

    public SignedRequest(String url, int requestTag, AppRequestParams params) {
        super(HttpRequest.HttpMethod.POST, url, requestTag);
        this.params = params;
    }

    public AppRequestParams getParams() {
        return params;
    }

    @Override
    public String toString() {
        // Gives the method, the full URL, "?" and then the params' own text. A null params prints
        // "null".
        return super.toString() + "?" + params;
    }
}
