/*
 * Holds a rental car listing result: a list of long-rent info entries and the point info they
 * belong to.
 */
package com.taotao.passenger.bean.rent;

import java.util.ArrayList;
import java.util.List;

public class RentCarBean {
    private List<RentInfoListBean> longrentInfoList;
    private RentPointInfoBean pointInfo;

    public List<RentInfoListBean> getLongrentInfoList() {
        // When the list is null this returns a fresh empty ArrayList without storing it, so items
        // added to that list are lost and the next call returns another empty list. Use
        // setLongrentInfoList to attach a list.
        return longrentInfoList == null ? new ArrayList<>() : longrentInfoList;
    }

    public RentPointInfoBean getPointInfo() {
        // Unlike the list getter, this one gives back null when unset.
        return pointInfo;
    }

    public void setLongrentInfoList(List<RentInfoListBean> longrentInfoList) {
        this.longrentInfoList = longrentInfoList;
    }

    public void setPointInfo(RentPointInfoBean pointInfo) {
        this.pointInfo = pointInfo;
    }
}
