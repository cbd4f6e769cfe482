/*
 * Starts a WeChat payment from a prepay id. It picks the app id and merchant id, fills a PayReq,
 * signs six of its fields and hands the request to the WeChat SDK. The signature is an upper-case
 * hex MD5 over those fields, sorted by name, with the key appended. A request that sendReq refuses
 * is reported through the WEIXIN_CHANGE_FAIL event.
 */
package com.taotao.passenger.utils.payment.weixinPayUtls;

import android.app.Activity;
import android.text.TextUtils;

import com.taotao.passenger.payment.AlipayWeixinPayer;
import com.taotao.passenger.util.EventBusHelper;
import com.taotao.passenger.utils.payment.PaymentUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 调起微信支付：按商户密钥签名的 PayReq 交给微信；微信未接收时发 WEIXIN_CHANGE_FAIL
 */
public class WeixinPayLauncher {

    public static void pay(Activity activity, String orderId, String bizType, String subject, String amount, String apiKey) {
        // The values in AlipayWeixinPayer win when non-empty; otherwise PaymentUtils' values are
        // used.
        String appId = !TextUtils.isEmpty(AlipayWeixinPayer.weixinAppId) ? AlipayWeixinPayer.weixinAppId : PaymentUtils.weixinAppId;
        String partnerId = !TextUtils.isEmpty(AlipayWeixinPayer.wexinychId) ? AlipayWeixinPayer.wexinychId : PaymentUtils.wexinychId;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = orderId;
        req.packageValue = "Sign=WXPay";
        // The nonce is the UUID without its four dashes, so it has 32 hex characters; the time is
        // in whole seconds. Both are signed below and sent with the request.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // extData travels with the request but is not among the signed parameters.
        req.extData = bizType;
        // TreeMap keeps the keys sorted, so sign sees appid, noncestr, package, partnerid,
        // prepayid, timestamp in that order. These lower-case names are the signed names, not the
        // PayReq field names.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", req.appId);
        params.put("noncestr", req.nonceStr);
        params.put("package", req.packageValue);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("timestamp", req.timeStamp);
        req.sign = sign(params, apiKey);
        if (!api.sendReq(req)) {
            EventBusHelper.sendEvent("WEIXIN_CHANGE_FAIL");
        }
    }

    private static String sign(Map<String, String> params, String apiKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Every pair ends with &, so the key follows directly: appid=A&...&timestamp=T&key=K.
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(apiKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // On failure, the signature is empty and the request is still sent.
            return "";
        }
    }
}
