/*
 * Starts an in-app payment through Alipay or WeChat and runs Alipay authorization. pay() stores
 * the order JSON, business type, subject and callback, then requests the payment configuration.
 * onRequestSuccess copies app ids, keys and notify URLs from the reply into fields, reads the
 * channel from the order JSON and dispatches to the matching payment path. The Alipay path signs
 * the order and runs the SDK on a worker thread. Payment and authorization results both come back
 * through mHandler, which reports payment outcomes to the stored PayCallBack and authorization
 * outcomes as EventBus events, so pay() must run before a payment result arrives.
 */
package com.taotao.passenger.utils.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.eventbus.AliAuthEvent;
import com.taotao.passenger.bean.rent.pay.ZhimaFreeEntity;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.uiwidget.DialogUtilNoIv;
import com.taotao.passenger.utils.Common;
import com.taotao.passenger.utils.EventBusUtil;
import com.taotao.passenger.utils.WorkAvailable;
import com.taotao.passenger.utils.log.GCLogger;
import com.taotao.passenger.utils.payment.alpaypment.AuthResult;
import com.taotao.passenger.utils.payment.alpaypment.OrderInfoUtil2_0;
import com.taotao.passenger.utils.payment.weixinPayUtls.PayResult;
import com.taotao.passenger.utils.payment.weixinPayUtls.WeiXinPayMethod;

import java.util.Map;

public class PaymentUtils implements ACXResponseListener {
    /**
     * Notify URLs filled from the configuration reply; they are static, so the latest reply
     * overwrites them for every instance.
     */
    public static String notifyAliPay = "";
    public static String notifyWeXin = "";
    public final static String PAYCHANNEL_ALIPAY = "alipay";
    public final static String PAYCHANNEL_WEIXIN = "wx";
    public static String weixinAppId;//微信appId
    public static String wexinychId;//微信商户号
    public static String WeiXin_PRIVATE;
    private Activity mContext;
    private String mBizType;
    private String mSubject;
    /**
     * Order JSON from the latest pay() call; onRequestSuccess reads orderNo, amount and channel
     * from it, and a successful Alipay payment hands it back to the callback unchanged.
     */
    public static String mRes;
    private PayCallBack calBack;

    public PaymentUtils(Activity context) {
        this.mContext = context;

    }

    public void initKey() {

        HttpRequestUtils.getAuthGetSign(mContext,this);
    }

    /**
     * Only stores the arguments and fires the configuration request; the actual payment starts
     * later, in onRequestSuccess, once the keys have arrived.
     */
    public void pay(String res, String BizType, String Subject, PayCallBack callbak) {
        mRes = res;
        mBizType = BizType;
        mSubject = Subject;
        calBack = callbak;
        initKey();
    }

    /**
     * vales is the amount string already converted for Alipay; without the Alipay app installed
     * only a toast is shown and the callback is not called.
     */
    public void doAliPay(String res, String bizType, String vales, String Subject) {
        if (Common.checkAliPayInstalled(mContext)) {
            payV2(res, bizType, Subject, vales);
        } else {
            new DialogUtilNoIv().showToastNormal(mContext,"请先安装支付宝APP");
        }
    }

    public void doWexinPay(String res, String bizType, String vales, String Subject) {

        // Checks for the WeChat package before calling the SDK; when it is missing, a
        // "WEIXIN_CHANGE_FAIL" event is sent so listeners can react, and a toast asks the user to
        // install WeChat.
        if (WorkAvailable.isAvilible(mContext, "com.tencent.mm")) {
            //说明有微信 发起微信支付
            WeiXinPayMethod.pay(mContext, res, bizType, Subject, vales, WeiXin_PRIVATE);
        } else {
            //说明没有微信，告知用户需要安装微信
            EventBusUtil.sendEvent("WEIXIN_CHANGE_FAIL");
            new DialogUtilNoIv().showToastNormal(mContext,"请先安装微信APP");
        }
    }


    /**
     * Message codes that let mHandler tell payment results from authorization results.
     */
    final int SDK_PAY_FLAG = 1;
    final int SDK_AUTH_FLAG = 2;
    private String AlipayAppId;
    String RSA_PRIVATE = "";
    String ZhiFuBao_PRIVATE = "";

    public void payV2(String res, String bizType, String Subject, String vales) {
        GCLogger.debug("orion biztype:" + bizType);
        GCLogger.debug("orion vales:" + vales);
        // Needs the app id and at least one of the two private keys; otherwise an alert is shown
        // whose button finishes the activity, and no payment starts.
        if (TextUtils.isEmpty(AlipayAppId) || (TextUtils.isEmpty(ZhiFuBao_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))) {
            new AlertDialog.Builder(mContext).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    mContext.finish();
                                }
                            }).show();
            return;
        }
        // A non-empty ZhiFuBao_PRIVATE selects RSA2 signing with that key; otherwise RSA_PRIVATE
        // is used with the older scheme.
        boolean rsa2 = (ZhiFuBao_PRIVATE.length() > 0); //rsa2 加密方式
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(AlipayAppId, rsa2, res, vales, bizType, Subject);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        String privateKey = rsa2 ? ZhiFuBao_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
        // The final order string is the encoded parameter string, then "&", then the sign part
        // built from the same parameter map.
        final String orderInfo = orderParam + "&" + sign;
        GCLogger.debug("orderInfo:" + orderInfo);
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
        // its result map to mHandler instead of touching the UI.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                GCLogger.debug("msp" + result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs PaymentUtils, and both callbacks and EventBus posts run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Maps the Alipay status string to the callback: "9000" calls onsuccess with the
                // order JSON, every other status calls onfial with a message, and all calls pass
                // the same code 286.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        calBack.onsuccess(286,mRes);
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        calBack.onfial(286,"","支付失败");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        calBack.onfial(286,"","取消支付");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        calBack.onfial(286,"","网络连接出错");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        calBack.onfial(286,"","支付宝处理中");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        calBack.onfial(286,"","重复请求");
                    } else {
                        // 其他值判断为支付失败
                        calBack.onfial(286,"","支付失败");
                    }
                    break;
                }
                // Authorization results become AliAuthEvent posts: "9000" sends 1, the listed
                // known statuses send 3 with their message, and any other status sends 2.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表授权成功
                    GCLogger.error("resultStatus:" + resultStatus + ":getAuthCode:" + authResult.getAuthCode());
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBusUtil.sendEvent(new AliAuthEvent(1, "授权成功"));
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        EventBusUtil.sendEvent(new AliAuthEvent(3, "授权失败"));
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        EventBusUtil.sendEvent(new AliAuthEvent(3, "取消授权"));
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        EventBusUtil.sendEvent(new AliAuthEvent(3, "网络连接出错"));
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        EventBusUtil.sendEvent(new AliAuthEvent(3, "支付宝处理中"));
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        EventBusUtil.sendEvent(new AliAuthEvent(3, "重复请求"));
                    } else {
                        // 其他状态值则为授权失败
                        EventBusUtil.sendEvent(new AliAuthEvent(2, "授权失败"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestSuccess(Object tag, String code, Object result) {
        // The reply is expected to be a JSON string holding the Alipay and WeChat app ids,
        // merchant id, keys and notify URLs.
        JSONObject jsonObject = JSONObject.parseObject((String) result);
        AlipayAppId = jsonObject.getString("sz_alipay_appId");
        notifyAliPay = jsonObject.getString("alipayNotifyUrl");
        weixinAppId = jsonObject.getString("sz_wx_appId");
        wexinychId = jsonObject.getString("sz_wx_mchid");
        ZhiFuBao_PRIVATE = jsonObject.getString("sz_alipay_privateKey");
        WeiXin_PRIVATE = jsonObject.getString("sz_wx_apiKey");
        notifyWeXin = jsonObject.getString("wxNotifyUrl");
        JSONObject orderJson = JSONObject.parseObject(mRes);
        String res1 = orderJson.getString("orderNo");
        //微信以分为单位
        int amount = Integer.valueOf(orderJson.getString("amount"));
        // amount is in fen; Alipay gets it in yuan, so 1250 becomes "12.5" through 1250*1.00/100,
        // while WeChat gets "1250" as is. Any channel other than "alipay" goes to WeChat.
        if (PAYCHANNEL_ALIPAY.equals(orderJson.getString("channel"))) {
            doAliPay(res1, mBizType, String.valueOf((amount * 1.00) / 100), mSubject);
        } else {
            doWexinPay(res1, mBizType, String.valueOf(amount), mSubject);
        }
        return false;
    }

    /**
     * A failed or errored configuration request does nothing, so no payment starts and the
     * PayCallBack is not called.
     */
    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String code, String msg) {
        return false;
    }

    /**
     * 支付宝授权逻辑
     */
    public void aliAuth(final ZhimaFreeEntity entity) {
        // entity.getOrderStr() supplies the prepared authorization string; authV2 blocks, so it
        // runs on its own thread and reports through mHandler with SDK_AUTH_FLAG.
        if (Common.checkAliPayInstalled(mContext)) {
            Runnable authRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask(mContext);
                    // 调用授权接口，获取授权结果
                    Map<String, String> result = authTask.authV2(entity.getOrderStr(), true);

                    Message msg = new Message();
                    msg.what = SDK_AUTH_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 异步调用
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        } else {
            new DialogUtilNoIv().showToastNormal(mContext,"请先安装支付宝APP");

        }


    }

}
