package com.taotao.passenger.bean.rent;

/**
 * An uploaded image: its address on the server.
 */
public class ImageUpBean {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
