/*
 * Wraps the result for one intercity line: a coupon value as text, the line settings, and the list
 * of departure slots. All three types are Serializable, so the whole container serializes
 * together.
 */
package com.taotao.passenger.bean.intercity;

import java.io.Serializable;
import java.util.ArrayList;

public class IntercityTraverTimeListBean implements Serializable {

    private String coupon;
    /**
     * Must stay Serializable for this container to serialize.
     */
    private IntercityLineInfoBean lineInfo;
    /**
     * Null until set, so a caller must check it before iterating.
     */
    private ArrayList<IntercityLineInfoTimeListBean> lineInfoTimeList;

    public String getCoupon() {
        return coupon;
    }

    public IntercityLineInfoBean getLineInfo() {
        return lineInfo;
    }

    public ArrayList<IntercityLineInfoTimeListBean> getLineInfoTimeList() {
        return lineInfoTimeList;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setLineInfo(IntercityLineInfoBean lineInfo) {
        this.lineInfo = lineInfo;
    }

    public void setLineInfoTimeList(ArrayList<IntercityLineInfoTimeListBean> lineInfoTimeList) {
        this.lineInfoTimeList = lineInfoTimeList;
    }
}
