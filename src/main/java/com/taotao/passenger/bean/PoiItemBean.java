/*
 * Holds one place result as three strings: a name, an address, and the location kept as a single
 * latlonpoint string rather than as separate coordinates. The getters return null when a field is
 * unset, and toString prints all three fields.
 */
package com.taotao.passenger.bean;

public class PoiItemBean {

    private String address;
    private String latlonpoint;
    private String name;

    public String getAddress() {
        return address;
    }

    public String getLatlonpoint() {
        return latlonpoint;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatlonpoint(String latlonpoint) {
        this.latlonpoint = latlonpoint;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "PoiItemBean{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", latlonpoint='" + latlonpoint + '\'' +
                '}';
    }
}
