/*
 * Describes a request that carries an ACXRequestParam along with the method, URL and tag held by
 * the base class. The params constructor forces POST and adds a timestamp body parameter. toString
 * appends the params after a "?" for log output.
 */
package com.taotao.passenger.http.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.taotao.passenger.http.ACXRequestParam;

public class ACXHttpRequest extends ACXBaseRequset {

    private ACXRequestParam params;

    public ACXHttpRequest(String url,int requestTag,ACXRequestParam params) {
        this(HttpRequest.HttpMethod.POST,url,requestTag);
        this.params = params;
        // params must be non-null here. The timestamp is the construction time in milliseconds as
        // a string, not the time the request is sent.
        this.params.addBodyParameter("timestamp", System.currentTimeMillis()+"");
    }

    /**
     * This constructor leaves params null, so toString prints "null" after the "?" until setParams
     * is called.
     */
    public ACXHttpRequest(HttpRequest.HttpMethod httpMethod, String url,int requestTag) {
        super(httpMethod,url,requestTag);
    }


    public ACXRequestParam getParams() {
        return params;
    }

    public void setParams(ACXRequestParam params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return super.toString()+"?"+params;
    }
}
