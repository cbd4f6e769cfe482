/*
 * Describes an issued invoice through its orders: orderArray lists each order with its money,
 * addresses and creation time, while orderIds holds the ids as one String. Both classes implement
 * Serializable because Java serialization of the whole object, including its List, needs every
 * element type to be Serializable.
 */
package com.taotao.passenger.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of an issued invoice: its orders and their ids. Serializable because it is passed in an
 * Intent.
 */
public class InovicedDetailEntity implements Serializable {
    private List<OrderArrayBean> orderArray;
    /**
     * A single String rather than a list; nothing here defines how the ids inside it are
     * separated.
     */
    private String orderIds;

    public List<OrderArrayBean> getOrderArray() {
        return orderArray;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderArray(List<OrderArrayBean> orderArray) {
        this.orderArray = orderArray;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    /**
     * One order of the invoice.
     */
    public static class OrderArrayBean implements Serializable {
        private String orderId;
        private String invoiceMoney;
        private String onAddress;
        private String downAddress;
        private String createTime;

        public String getOrderId() {
            return orderId;
        }

        public String getInvoiceMoney() {
            return invoiceMoney;
        }

        public String getOnAddress() {
            return onAddress;
        }

        public String getDownAddress() {
            return downAddress;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
