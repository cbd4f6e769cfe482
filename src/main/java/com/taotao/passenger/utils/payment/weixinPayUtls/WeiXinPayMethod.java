package com.taotao.passenger.utils.payment.weixinPayUtls;

/**
 * PaymentUtils' name for WeixinPayLauncher (pay).
 */
public class WeiXinPayMethod extends WeixinPayLauncher {
}
