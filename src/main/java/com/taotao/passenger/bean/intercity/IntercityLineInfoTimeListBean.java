/*
 * Describes one departure slot of an intercity line: start and end area names, start and end times
 * as text, the ids of the slot and of its line, and a selection flag. A list of these sits in
 * IntercityTraverTimeListBean, and it is Serializable so it can travel with that container.
 */
package com.taotao.passenger.bean.intercity;

import java.io.Serializable;

public class IntercityLineInfoTimeListBean implements Serializable {

    private String endArea;
    /**
     * Times are plain Strings; this bean neither parses them nor checks their order.
     */
    private String endTime;
    /**
     * A String, matching the type of lineInfoId in IntercityLineInfoBean.
     */
    private String lineInfoId;
    private String lineInfoTimeId;
    /**
     * Client-side selection state that starts false. The accessors are isSelect and setSelect, so
     * a bean-style name lookup sees the property as select.
     */
    private boolean isSelect;
    private String startArea;
    private String startTime;

    public String getEndArea() {
        return endArea;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLineInfoId() {
        return lineInfoId;
    }

    public String getLineInfoTimeId() {
        return lineInfoTimeId;
    }

    public String getStartArea() {
        return startArea;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLineInfoId(String lineInfoId) {
        this.lineInfoId = lineInfoId;
    }

    public void setLineInfoTimeId(String lineInfoTimeId) {
        this.lineInfoTimeId = lineInfoTimeId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
