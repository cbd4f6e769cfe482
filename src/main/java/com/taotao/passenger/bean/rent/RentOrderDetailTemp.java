/*
 * Holds one label and its value as strings, both shown as they are with no formatting here.
 */
package com.taotao.passenger.bean.rent;

/**
 * One name/value line of an order bill.
 */
public class RentOrderDetailTemp {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
