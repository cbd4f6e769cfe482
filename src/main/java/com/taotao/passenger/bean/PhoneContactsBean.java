/*
 * Holds a contact's name and number as two plain strings, stored and returned through getters and
 * setters without checks or formatting.
 */
package com.taotao.passenger.bean;

/**
 * A contact picked from the phone book.
 */
public class PhoneContactsBean {
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
