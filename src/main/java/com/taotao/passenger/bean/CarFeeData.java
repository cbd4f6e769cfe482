/*
 * Pairs the list of car options with a ReqVoBean.
 */
package com.taotao.passenger.bean;

import java.util.ArrayList;
import java.util.List;

public class CarFeeData {
    private List<CarFeeBean> powerList;
    private ReqVoBean reqVo;

    public List<CarFeeBean> getPowerList() {
        // A null list yields a new empty list on each call, so items added to it are not kept in
        // this object.
        return powerList == null ? new ArrayList<>() : powerList;
    }

    public ReqVoBean getReqVo() {
        return reqVo;
    }

    public void setPowerList(List<CarFeeBean> powerList) {
        this.powerList = powerList;
    }

    public void setReqVo(ReqVoBean reqVo) {
        this.reqVo = reqVo;
    }
}
