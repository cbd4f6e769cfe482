/*
 * Holds a state string and a list of carpool members. Both are returned exactly as stored, so the
 * list may be null.
 */
package com.taotao.passenger.bean;

import java.util.List;

public class CarpoolEntity {

    private String state;
    private List<CarpoolMemberEntity> carpoolMembers;

    public List<CarpoolMemberEntity> getCarpoolMembers() {
        return carpoolMembers;
    }

    public String getState() {
        return state;
    }

    public void setCarpoolMembers(List<CarpoolMemberEntity> carpoolMembers) {
        this.carpoolMembers = carpoolMembers;
    }

    public void setState(String state) {
        this.state = state;
    }
}
