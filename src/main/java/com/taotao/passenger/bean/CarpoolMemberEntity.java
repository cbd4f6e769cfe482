/*
 * Holds one carpool passenger as four Strings. id and mobile identify the passenger,
 * carpoolMemberState holds the raw state value and carpoolMemberStateName holds its display text,
 * so a screen can show the state without mapping the code itself.
 */
package com.taotao.passenger.bean;

/**
 * One passenger of a carpool and that passenger's state.
 */
public class CarpoolMemberEntity {
    /**
     * Branch on this value rather than on the name, which is only display text.
     */
    private String carpoolMemberState;
    private String carpoolMemberStateName;
    private String id;
    private String mobile;

    public String getCarpoolMemberState() {
        return carpoolMemberState;
    }

    public String getCarpoolMemberStateName() {
        return carpoolMemberStateName;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCarpoolMemberState(String carpoolMemberState) {
        this.carpoolMemberState = carpoolMemberState;
    }

    public void setCarpoolMemberStateName(String carpoolMemberStateName) {
        this.carpoolMemberStateName = carpoolMemberStateName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
