package com.taotao.passenger.bean;

/**
 * Driver and car of a driver chosen by the passenger.
 */
public class DriverInfoBean {
    private OrderCarBean car;
    private OrderDriverBean driver;

    public OrderCarBean getCar() {
        return car;
    }

    public OrderDriverBean getDriver() {
        return driver;
    }

    public void setCar(OrderCarBean car) {
        this.car = car;
    }

    public void setDriver(OrderDriverBean driver) {
        this.driver = driver;
    }
}
