package com.taotao.passenger.bean.rent;

/**
 * Answer of a face check: code "0", "1" or "2".
 */
public class FaceVertifyBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
