package com.taotao.passenger.utils.payment.alpaypment;

import com.taotao.passenger.util.payment.alipay.AliAuthResult;

import java.util.Map;

/**
 * PaymentUtils' name for AliAuthResult.
 */
public class AuthResult extends AliAuthResult {
    /**
     * Both arguments go straight to AliAuthResult, so removeBrackets keeps its quote-stripping
     * meaning there.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        super(rawResult, removeBrackets);
    }
}
