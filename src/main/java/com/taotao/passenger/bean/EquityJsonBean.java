/*
 * Groups three EquityJsonItemBean entries, one each for carpool, intercity travel and special car;
 * each is null when absent.
 */
package com.taotao.passenger.bean;

public class EquityJsonBean {

    private EquityJsonItemBean carpool;
    private EquityJsonItemBean intercityTravel;
    private EquityJsonItemBean specialCar;

    public EquityJsonItemBean getCarpool() {
        return carpool;
    }

    public EquityJsonItemBean getIntercityTravel() {
        return intercityTravel;
    }

    public EquityJsonItemBean getSpecialCar() {
        return specialCar;
    }

    public void setCarpool(EquityJsonItemBean carpool) {
        this.carpool = carpool;
    }

    public void setIntercityTravel(EquityJsonItemBean intercityTravel) {
        this.intercityTravel = intercityTravel;
    }

    public void setSpecialCar(EquityJsonItemBean specialCar) {
        this.specialCar = specialCar;
    }
}
