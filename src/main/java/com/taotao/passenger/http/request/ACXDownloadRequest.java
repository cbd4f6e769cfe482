package com.taotao.passenger.http.request;

import com.lidroid.xutils.http.client.HttpRequest;

/**
 * A file download from the API server: a GET of its path, saved to a local file.
 */
public class ACXDownloadRequest extends ACXBaseRequset {

    private final String target;

    public ACXDownloadRequest(String url, int requestTag, String target) {
        super(HttpRequest.HttpMethod.GET, url, requestTag);
        this.target = target;
    }

    @Override
    public String toString() {
        return super.toString() + " -> " + target;
    }
}
