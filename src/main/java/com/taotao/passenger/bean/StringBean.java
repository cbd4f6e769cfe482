package com.taotao.passenger.bean;

/**
 * Body of a server error that carries a single value (the amount to recharge first).
 */
public class StringBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
