package com.taotao.passenger.bean;

import java.util.List;

/**
 * The activities that can be applied to an order.
 */
public class OrderActivitysListBean {
    private List<ActivitiesBean> activities;

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitiesBean> activities) {
        this.activities = activities;
    }
}
