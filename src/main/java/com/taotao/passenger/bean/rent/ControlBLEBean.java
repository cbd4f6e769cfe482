/*
 * Holds one String field, useBlue, with a plain getter and setter; it is null until set.
 */
package com.taotao.passenger.bean.rent;

public class ControlBLEBean {

    private String useBlue;

    public String getUseBlue() {
        return useBlue;
    }

    public void setUseBlue(String useBlue) {
        this.useBlue = useBlue;
    }
}
