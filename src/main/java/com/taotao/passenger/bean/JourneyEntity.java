/*
 * Holds one page of trips. Unlike the other page beans it has no total, so the length of the list
 * is the only count it offers. Each ListBean pairs a trip's addresses, start time and order id
 * with stateStr, which is ready-made status text, and two int codes, type and payState.
 */
package com.taotao.passenger.bean;

import java.util.List;

/**
 * One page of the user's trips.
 */
public class JourneyEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One trip. type 0 is an immediate trip; payState 1 is paid.
     */
    public static class ListBean {
        private String downAddress;
        private String onAddress;
        private String orderId;
        private String orderStartTime;
        /**
         * productType is text and is kept apart from the int type.
         */
        private String productType;
        /**
         * stateStr is already display text, so it needs no mapping from a code.
         */
        private String stateStr;
        /**
         * An int, so a trip whose payState was never set reads 0, which is not the paid value of
         * 1.
         */
        private int payState;
        /**
         * Reads 0 when unset, which the rule above counts as an immediate trip; any other value is
         * not immediate.
         */
        private int type;

        public String getDownAddress() {
            return downAddress;
        }

        public String getOnAddress() {
            return onAddress;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStartTime() {
            return orderStartTime;
        }

        public int getPayState() {
            return payState;
        }

        public String getProductType() {
            return productType;
        }

        public String getStateStr() {
            return stateStr;
        }

        public int getType() {
            return type;
        }

        public void setDownAddress(String downAddress) {
            this.downAddress = downAddress;
        }

        public void setOnAddress(String onAddress) {
            this.onAddress = onAddress;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderStartTime(String orderStartTime) {
            this.orderStartTime = orderStartTime;
        }

        public void setPayState(int payState) {
            this.payState = payState;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setStateStr(String stateStr) {
            this.stateStr = stateStr;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
