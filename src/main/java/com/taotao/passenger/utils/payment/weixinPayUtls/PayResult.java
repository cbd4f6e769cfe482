/*
 * Copies three entries of a result map into fields once, in the constructor; the getters return
 * those copies.
 */
package com.taotao.passenger.utils.payment.weixinPayUtls;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus、result、memo
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null; a map that lacks a key leaves only that field
        // null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
