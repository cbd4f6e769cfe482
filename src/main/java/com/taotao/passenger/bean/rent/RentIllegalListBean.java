package com.taotao.passenger.bean.rent;

import java.util.List;

/**
 * One page of traffic violations; total is the server's count.
 */
public class RentIllegalListBean {
    private int total;
    private List<RentIllegalBean> list;

    public List<RentIllegalBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<RentIllegalBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
