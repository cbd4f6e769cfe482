/*
 * Holds seven String values in slots named week1 to week7, each with a getter and a setter. Each
 * getter reports a null field as "", and each setter stores its argument unchanged.
 */
package com.taotao.passenger.bean.rent;

/**
 * Unlike the two Serializable beans beside it, this class does not implement Serializable, so it
 * cannot be written with Java serialization.
 */
public class RentWeekendCostVoBean {
    private String week1;
    private String week2;
    private String week3;
    private String week4;
    private String week5;
    private String week6;
    private String week7;

    public String getWeek1() {
        return week1==null ? "" :week1;
    }

    public String getWeek2() {
        return week2==null ? "" :week2;
    }

    public String getWeek3() {
        return week3==null ? "" :week3;
    }

    public String getWeek4() {
        return week4==null ? "" :week4;
    }

    public String getWeek5() {
        return week5==null ? "" :week5;
    }

    public String getWeek6() {
        return week6==null ? "" :week6;
    }

    public String getWeek7() {
        return week7==null ? "" :week7;
    }

    public void setWeek1(String week1) {
        this.week1 = week1;
    }

    public void setWeek2(String week2) {
        this.week2 = week2;
    }

    public void setWeek3(String week3) {
        this.week3 = week3;
    }

    public void setWeek4(String week4) {
        this.week4 = week4;
    }

    public void setWeek5(String week5) {
        this.week5 = week5;
    }

    public void setWeek6(String week6) {
        this.week6 = week6;
    }

    public void setWeek7(String week7) {
        this.week7 = week7;
    }
}
