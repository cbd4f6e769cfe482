/*
 * Reads an Alipay auth result map and pulls auth_code out of the result string, which is split
 * into &-separated key=value parts.
 */
package com.taotao.passenger.util.payment.alipay;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、result 及其中的 auth_code
 */
public class AliAuthResult {
    private String resultStatus;
    private String result;
    private String authCode;

    public AliAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result != null) {
            // Each part that starts with auth_code= sets the code, so if the key repeats, the last
            // one wins; with no such part, authCode stays null.
            for (String value : result.split("&")) {
                if (value.startsWith("auth_code=")) {
                    authCode = value.substring("auth_code=".length());
                    // With removeBrackets, auth_code="ab" gives ab. The length check keeps a lone
                    // quote from reaching substring(1, 0), which would throw.
                    if (removeBrackets && authCode.startsWith("\"") && authCode.endsWith("\"") && authCode.length() > 1) {
                        authCode = authCode.substring(1, authCode.length() - 1);
                    }
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getAuthCode() {
        return authCode;
    }
}
