package com.taotao.passenger.utils.payment.alpaypment;

import com.taotao.passenger.util.payment.alipay.AlipayOrderBuilder;

/**
 * PaymentUtils' name for AlipayOrderBuilder.
 */
public class OrderInfoUtil2_0 extends AlipayOrderBuilder {
}
