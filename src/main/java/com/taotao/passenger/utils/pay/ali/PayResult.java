package com.taotao.passenger.utils.pay.ali;

import java.util.Map;

/**
 * PayManager's name for the Alipay pay result (resultStatus, result, memo).
 */
public class PayResult extends com.taotao.passenger.utils.payment.weixinPayUtls.PayResult {
    public PayResult(Map<String, String> rawResult) {
        super(rawResult);
    }
}
