package com.taotao.passenger.bean.rent;

import java.util.List;

/**
 * One page of issued rent invoices; total is the server's count.
 */
public class RentInnoviceHistoryListBean {
    private String total;
    private List<RentInnoviceHistoryBean> rows;

    public List<RentInnoviceHistoryBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public void setRows(List<RentInnoviceHistoryBean> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
