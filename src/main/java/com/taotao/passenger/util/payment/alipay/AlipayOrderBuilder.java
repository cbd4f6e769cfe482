/*
 * Builds the order string for Alipay's app payment through three public calls that share one
 * parameter map. buildOrderParamMap fills the fixed and per-order fields, buildOrderParam turns
 * the map into a URL-encoded query, and getSign signs the same map unencoded. Both output paths go
 * through join, which sorts the keys, so the signed text and the sent text list the parameters in
 * one order. getSign returns a sign= pair in the same key=value form as the query.
 */
package com.taotao.passenger.util.payment.alipay;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝 APP 支付的订单串：参数表、按键排序的参数串和签名
 */
public class AlipayOrderBuilder {

    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String orderNo, String amount,
                                                         String body, String subject) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        // The timeout and product code are fixed; the amount, subject, body and order number are
        // placed into the JSON text as given.
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
                + amount + "\",\"subject\":\"" + subject + "\",\"body\":\"" + body + "\",\"out_trade_no\":\"" + orderNo + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Taken when the map is built, so buildOrderParam and getSign called on the same map carry
        // the same value.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /** key=URL编码的value，按键排序，以 & 连接 */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /** 对按键排序的原始参数串签名，返回 sign=URL编码的签名 */
    public static String getSign(Map<String, String> map, String privateKey, boolean rsa2) {
        String sign = "";
        try {
            // The key must be Base64 of a PKCS#8 RSA private key. rsa2 picks SHA256WithRSA,
            // matching the RSA2 sign_type put into the map.
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(join(map, false).getBytes("UTF-8"));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + encode(sign);
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        // For a map from buildOrderParamMap, the order is app_id, biz_content, charset, method,
        // sign_type, timestamp, version.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = map.get(key);
            // With encode false, the raw values are joined; that is the text getSign signs. With
            // true, each value, but not its key, is URL-encoded.
            sb.append(key).append('=').append(encode ? encode(value) : value);
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            // URLEncoder uses form encoding, so the timestamp's space becomes + and its colons
            // become %3A; a null value encodes as empty.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
