package com.taotao.passenger.bean.rent;

import java.util.List;

/**
 * One page of rent orders that can be invoiced; total is the server's count.
 */
public class RentInnoviceListBean {
    private String total;
    private List<RentInnoviceBean> rows;

    public List<RentInnoviceBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public void setRows(List<RentInnoviceBean> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
