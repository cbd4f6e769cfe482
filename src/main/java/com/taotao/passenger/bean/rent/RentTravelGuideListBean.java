/*
 * Wraps one page of guide cards together with the server's total of all cards.
 */
package com.taotao.passenger.bean.rent;

import java.util.List;

/**
 * One page of travel guides; total is the server's count.
 */
public class RentTravelGuideListBean {
    /**
     * A string, and it can be larger than list's size, since list holds only one page; compare
     * them after parsing to decide whether more pages exist.
     */
    private String total;
    private List<RentTravelGuideDetailBean> list;

    public List<RentTravelGuideDetailBean> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<RentTravelGuideDetailBean> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
