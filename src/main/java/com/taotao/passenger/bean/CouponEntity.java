package com.taotao.passenger.bean;

import java.util.List;

/**
 * One page of the user's coupons; total is the server's count of all coupons.
 */
public class CouponEntity {
    private String total;
    private List<CouponsBean> list;

    public List<CouponsBean> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<CouponsBean> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
