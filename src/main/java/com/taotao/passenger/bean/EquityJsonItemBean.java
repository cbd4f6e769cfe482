/*
 * Describes one entitlement item: a list of coupons, a discount as text, an int order total, a
 * time type and a type.
 */
package com.taotao.passenger.bean;

import java.util.List;

public class EquityJsonItemBean {

    /**
     * Returned as stored, so this may be null rather than empty.
     */
    private List<CouponBean> coupon;
    /**
     * Kept as text, so arithmetic needs parsing first.
     */
    private String discount;
    /**
     * The int fields stay 0 when unset.
     */
    private int orderTotal;
    private int timeType;
    private int type;

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public String getDiscount() {
        return discount;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public int getTimeType() {
        return timeType;
    }

    public int getType() {
        return type;
    }

    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Static, so a coupon can be created without an enclosing item instance.
     */
    public static class CouponBean {

        private int cycleType;
        private int id;
        private String name;
        private int total;

        public int getCycleType() {
            return cycleType;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        public void setCycleType(int cycleType) {
            this.cycleType = cycleType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
