/*
 * Holds the rent customer's record as five plain strings, read and written through getters and
 * setters.
 */
package com.taotao.passenger.bean.rent;

/**
 * The rent customer: id, authentication state (state, dirState), name and balance.
 */
public class JbUserInfoBaen {
    /**
     * state and dirState are stored as raw strings; the values they can take are not defined here.
     */
    private String dirState;
    private String id;
    private String state;
    /**
     * A string, not a number; parse it before any comparison or sum.
     */
    private String totalBalance;
    private String userName;

    public String getDirState() {
        return dirState;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public String getUserName() {
        return userName;
    }

    public void setDirState(String dirState) {
        this.dirState = dirState;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
