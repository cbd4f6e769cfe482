package com.taotao.passenger.http.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.taotao.passenger.BaseConfig;

/**
 * A request to the API server: its method, its path on the server and the tag its listeners get.
 */
public class ACXBaseRequset {
    private final HttpRequest.HttpMethod method;
    private final String url;
    private final int tag;

    public ACXBaseRequset(HttpRequest.HttpMethod method, String url, int tag) {
        this.method = method;
        this.url = url;
        this.tag = tag;
    }

    public HttpRequest.HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return BaseConfig.BASE_URL + url;
    }

    public int getTag() {
        return tag;
    }

    /**
     * HttpManager.finish(tag) finds a request's handler by comparing the request with its tag.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Integer ? (Integer) o == tag : super.equals(o);
    }

    @Override
    public int hashCode() {
        return tag;
    }

    @Override
    public String toString() {
        return method + " " + getUrl();
    }
}
