/*
 * Holds an emergency contact's name and phone number.
 */
package com.taotao.passenger.bean;

public class EmergencyPersonBean {
    private String emergencyPerson; //紧急联系人姓名
    private String emergencyPhone;  //紧急联系人手机号

    public String getEmergencyPerson() {
        // Both getters turn null into "", so callers can display the values without checking.
        return emergencyPerson == null ? "" : emergencyPerson;
    }

    public String getEmergencyPhone() {
        return emergencyPhone == null ? "" : emergencyPhone;
    }

    public void setEmergencyPerson(String emergencyPerson) {
        this.emergencyPerson = emergencyPerson;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset value shows as null even though the getters return
        // "".
        return "EmergencyPersonBean{" +
                "emergencyPhone='" + emergencyPhone + '\'' +
                ", emergencyPerson='" + emergencyPerson + '\'' +
                '}';
    }
}
