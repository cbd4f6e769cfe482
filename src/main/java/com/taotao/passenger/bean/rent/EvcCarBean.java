/*
 * Wraps a single String that is set in the only constructor and can be replaced through the
 * setter.
 */
package com.taotao.passenger.bean.rent;

public class EvcCarBean {

    private String evcString;

    public EvcCarBean(String evcString) {
        this.evcString = evcString;
    }

    public String getEvcString() {
        return evcString;
    }

    public void setEvcString(String evcString) {
        this.evcString = evcString;
    }
}
