package com.taotao.passenger.bean.rent.pay;

/**
 * Tells the rent pay screens that a discount changed; type 3 refreshes the customer info.
 */
public class DiscountEvent {
    private int type;

    public DiscountEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
