package com.taotao.passenger.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of orders that can be invoiced; total is the server's count.
 */
public class InnoviceEntity {
    private String total;
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * An order that can be invoiced; check is the user's selection. Serializable because the rows
     * are passed in an Intent.
     */
    public static class RowsBean implements Serializable {
        private String invoiceMoney;
        private String orderId;
        private boolean check;

        public boolean isCheck() {
            return check;
        }

        public String getInvoiceMoney() {
            return invoiceMoney;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setInvoiceMoney(String invoiceMoney) {
            this.invoiceMoney = invoiceMoney;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
