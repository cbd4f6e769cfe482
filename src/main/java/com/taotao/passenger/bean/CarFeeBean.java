/*
 * Describes one car option: model and power-type ids, names and images, seat count, order type,
 * apply time and nested fee objects. Its getters return fields as stored, without defaults. This
 * differs from CarFeeData, which swaps a null list for an empty one.
 */
package com.taotao.passenger.bean;

import java.util.List;

public class CarFeeBean {

    private String applyTime;
    private String carModelId;
    private String carModelName;
    private String carPowerImg;
    private String carPowerName;
    private String carPowerType;
    /**
     * Stays 0 when the data had no seat count.
     */
    private int maxSeats;
    private String modelImg;
    private String orderType;
    /**
     * Both nested fee objects are null when absent, so callers must check them before reading
     * their fields.
     */
    private PcFeeVoBean pcFeeVo;
    /**
     * Returned as stored, so this may be null rather than empty.
     */
    private List<PcPredictFeeVoListBean> pcPredictFeeVoList;//预估费用
    private VipFeeVoBean vipFeeVo;

    public String getApplyTime() {
        return applyTime;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public String getCarPowerImg() {
        return carPowerImg;
    }

    public String getCarPowerName() {
        return carPowerName;
    }

    public String getCarPowerType() {
        return carPowerType;
    }

    public int getMaxSeats() {
        return maxSeats;
    }

    public String getModelImg() {
        return modelImg;
    }

    public String getOrderType() {
        return orderType;
    }

    public PcFeeVoBean getPcFeeVo() {
        return pcFeeVo;
    }

    public List<PcPredictFeeVoListBean> getPcPredictFeeVoList() {
        return pcPredictFeeVoList;
    }

    public VipFeeVoBean getVipFeeVo() {
        return vipFeeVo;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public void setCarPowerImg(String carPowerImg) {
        this.carPowerImg = carPowerImg;
    }

    public void setCarPowerName(String carPowerName) {
        this.carPowerName = carPowerName;
    }

    public void setCarPowerType(String carPowerType) {
        this.carPowerType = carPowerType;
    }

    public void setMaxSeats(int maxSeats) {
        this.maxSeats = maxSeats;
    }

    public void setModelImg(String modelImg) {
        this.modelImg = modelImg;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPcFeeVo(PcFeeVoBean pcFeeVo) {
        this.pcFeeVo = pcFeeVo;
    }

    public void setPcPredictFeeVoList(List<PcPredictFeeVoListBean> pcPredictFeeVoList) {
        this.pcPredictFeeVoList = pcPredictFeeVoList;
    }

    public void setVipFeeVo(VipFeeVoBean vipFeeVo) {
        this.vipFeeVo = vipFeeVo;
    }
}
