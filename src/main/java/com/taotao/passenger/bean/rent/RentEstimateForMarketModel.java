/*
 * Carries two cost figures as strings, a market comparison cost and an original cost; getters
 * return stored values unchanged, so either can be null, and toString then prints the word null.
 */
package com.taotao.passenger.bean.rent;

public class RentEstimateForMarketModel {

    private String marKetCost;//"市场对比价格"
    private String originalCost;//"原价"

    public String getMarKetCost() {
        return marKetCost;
    }

    public String getOriginalCost() {
        return originalCost;
    }

    public void setMarKetCost(String marKetCost) {
        this.marKetCost = marKetCost;
    }

    public void setOriginalCost(String originalCost) {
        this.originalCost = originalCost;
    }

    @Override
    public String toString() {
        return "EstimateLongrentForMarketModel{" +
                "marKetCost='" + marKetCost + '\'' +
                ", originalCost='" + originalCost + '\'' +
                '}';
    }
}
