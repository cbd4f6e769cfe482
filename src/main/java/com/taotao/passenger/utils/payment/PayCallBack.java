/*
 * Result callback that AllPaymentUtils hands to PaymentUtils.pay for success or failure.
 */
package com.taotao.passenger.utils.payment;

public interface PayCallBack {
    void onsuccess(Object tag, String res);

    void onfial(Object tag, String errcode, String errmsg);
}
