package com.taotao.passenger.bean.rent;

import java.util.List;

/**
 * One page of rent orders; total is the server's count.
 */
public class RentOrderPageListBean {
    private String total;
    private List<RentOrderPageBean> rows;

    public List<RentOrderPageBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public void setRows(List<RentOrderPageBean> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
