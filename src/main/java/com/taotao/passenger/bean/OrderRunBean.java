/*
 * Groups the parts of one running order into a single object: car, carpool, customer, driver,
 * order, bill and review, each with a getter and a setter. Every field starts as null, so any part
 * may be absent and must be null-checked. The getters return the stored reference itself, so
 * changes made through a returned object show up here.
 */
package com.taotao.passenger.bean;

public class OrderRunBean {
    private OrderCarBean car;
    private CarpoolEntity carpool;
    private CustomerBean customer;
    private OrderDriverBean driver;
    private OrderBean order;
    private OrderBillBean orderBill;
    private ReviewBean review;

    public OrderCarBean getCar() {
        return car;
    }

    public CarpoolEntity getCarpool() {
        return carpool;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public OrderDriverBean getDriver() {
        return driver;
    }

    public OrderBean getOrder() {
        return order;
    }

    public OrderBillBean getOrderBill() {
        return orderBill;
    }

    public ReviewBean getReview() {
        return review;
    }

    public void setCar(OrderCarBean car) {
        this.car = car;
    }

    public void setCarpool(CarpoolEntity carpool) {
        this.carpool = carpool;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public void setDriver(OrderDriverBean driver) {
        this.driver = driver;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setOrderBill(OrderBillBean orderBill) {
        this.orderBill = orderBill;
    }

    public void setReview(ReviewBean review) {
        this.review = review;
    }
}
