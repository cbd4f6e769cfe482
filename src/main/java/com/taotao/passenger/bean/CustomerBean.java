package com.taotao.passenger.bean;

/**
 * The passenger part of a running order.
 */
public class CustomerBean {
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
