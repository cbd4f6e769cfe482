/*
 * Holds the id of one violation row.
 */
package com.taotao.passenger.bean.rent;

/**
 * A traffic violation row.
 */
public class RentIllegalBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
