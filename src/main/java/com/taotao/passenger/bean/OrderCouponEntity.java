package com.taotao.passenger.bean;

import java.util.List;

/**
 * The coupons that can be used for an order.
 */
public class OrderCouponEntity {
    private List<CouponsBean> coupons;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }
}
