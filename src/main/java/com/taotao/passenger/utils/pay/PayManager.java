/*
 * Singleton that asks the server to set up a payment (order pay, balance recharge or generic
 * payment init) and then launches the WeChat or Alipay SDK with the data that comes back. Each
 * entry point first stores the caller's OnPayListener and a weak Context, then sends its request
 * with the shared mListener. mListener chooses a branch by the request tag and the response type,
 * then calls doWxPay or doAliPay. Alipay runs on a worker thread and its result comes back through
 * mHandler to onPayListener, while the WeChat outcome is only logged here. Listener, context and
 * opid are single fields, so a new call replaces the state of any payment still in progress.
 */
package com.taotao.passenger.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.PayResultBean;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.utils.Common;
import com.taotao.passenger.utils.UserCacheUtils;
import com.taotao.passenger.utils.log.GCLogger;
import com.taotao.passenger.utils.pay.ali.PayResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

public class PayManager implements IWXAPIEventHandler {

    /**
     * Failure message passed to onPayFail when the WeChat app is not installed on the device.
     */
    public static final String PLEASE_INSTALL_WX = "请先安装微信APP";
    /**
     * Created anew by each wxPay call and registered before the pay request is sent.
     */
    private IWXAPI wxApi;

    /**
     * Order payment id from the last tag-275 response. It is reset to "" by tags 14 and 270, by a
     * null response, and by request errors when a listener is set. It is null until the first
     * response.
     */
    private String opid;

    private int mPayWay;//支付方式
    private String mPayMoney;//支付金额
    private String useBalance;//是否使用余额
    private String ccid;//使用优惠券id
    /**
     * Held weakly, so the long-lived singleton does not keep the caller's Context from being
     * collected; get() can return null after that.
     */
    private WeakReference<Context> refContext;
    /**
     * Only one listener is kept; each pay, recharge or paymentInit call replaces it, and every
     * callback below checks it for null.
     */
    private OnPayListener onPayListener;
    // 阿里支付
    private static final int SDK_PAY_FLAG = 1;
    private static final String TAG = PayManager.class.getSimpleName();

    /**
     * Created without a Looper, so it runs on the looper of the thread that constructs PayManager;
     * it receives the Alipay result map that aliPay posts from its worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG messages are handled; any status other than "9000", including a
            // missing one, is reported as "支付失败".
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                GCLogger.debug("resultStatus:" + resultStatus);
                GCLogger.debug("resultInfo:" + resultInfo);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (onPayListener != null) {
                        onPayListener.onPaySuccess();
                    }
                } else {
                    if (onPayListener != null) {
                        onPayListener.onPayFail("支付失败");
                    }
                }
            }
        }
    };
    private static PayManager instance = null;

    public PayManager() {

    }

    /**
     * Lazily creates the shared instance with a double check, so the lock is taken only while
     * instance is still null.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the server reply for all three entry points and tells them apart only by the
     * Integer tag the request carries.
     */
    private ACXResponseListener mListener = new ACXResponseListener() {
        @Override
        public boolean onRequestStart(Object tag) {
            return false;
        }

        @Override
        public boolean onRequestSuccess(Object tag, String code, Object res) throws JSONException {
            // The reply is expected to be parsed into a PayResultBean; a null bean is reported as
            // "数据异常".
            PayResultBean payResultBean = (PayResultBean) res;

            // Unboxing requires tag to be a non-null Integer. For tag 14, type "0" goes to WeChat
            // and "1" to Alipay, while "2" or "3" report success at once without an SDK; any other
            // type gets no callback.
            if ((Integer) tag == 14) {
                opid = "";
                if (null != payResultBean) {
                    if ("0".equals(payResultBean.getType())) {//微信支付
                        doWxPay(payResultBean.getWechatData());
                    } else if ("1".equals(payResultBean.getType())) {//支付宝支付
                        doAliPay(payResultBean.getAlipayData());
                    } else if ("2".equals(payResultBean.getType())) {
                        if (onPayListener != null) {
                            onPayListener.onPaySuccess();
                        }
                    } else if ("3".equals(payResultBean.getType())) {//不用支付，直接支付成功
                        if (onPayListener != null) {
                            onPayListener.onPaySuccess();
                        }
                    }
                } else {
                    if (onPayListener != null) {
                        onPayListener.onPayFail("数据异常");
                    }
                }
            }


            // Tag 270 handles only types "0" and "1"; any other type ends without a callback.
            if ((Integer) tag == 270) {
                opid = "";
                if (null != payResultBean) {
                    if ("0".equals(payResultBean.getType())) {//微信支付
                        doWxPay(payResultBean.getWechatData());
                    } else if ("1".equals(payResultBean.getType())) {//支付宝支付
                        doAliPay(payResultBean.getAlipayData());
                    }
                } else {
                    if (onPayListener != null) {
                        onPayListener.onPayFail("数据异常");
                    }
                }
            }
            // Tag 275 is the only branch that keeps the opid from the reply, so getOpid can read
            // it afterwards.
            if ((Integer) tag == 275) {
                if (null != payResultBean) {
                    opid = payResultBean.getOpid();
                    if ("0".equals(payResultBean.getType())) {//微信支付
                        doWxPay(payResultBean.getWechatData());
                    } else if ("1".equals(payResultBean.getType())) {//支付宝支付
                        doAliPay(payResultBean.getAlipayData());
                    }
                } else {
                    opid = "";
                    if (onPayListener != null) {
                        onPayListener.onPayFail("数据异常");
                    }
                }
            }

            return false;
        }

        @Override
        public boolean onRequestError(Object tag, String errcode, String errmsg) {
            // opid is cleared only when a listener is set.
            if (onPayListener != null) {
                opid = "";
                onPayListener.onPayFail(errmsg);
            }
            return false;
        }

        @Override
        public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
            return false;
        }

        @Override
        public boolean onRequestFailure(Object tag, HttpException e, String errmsg) {
            if (onPayListener != null) {
                opid = "";
                onPayListener.onPayFail(errmsg);
            }
            return false;
        }

        @Override
        public boolean onRequestCancelled(Object tag) {
            return false;
        }
    };

    /**
     * 订单支付
     * @param context
     * @param money 支付金额
     * @param payWay 支付方式
     * @param useBlnc 是否使用余额
     * @param ccId 优惠券id
     * @param isDP
     * @param onPayListener 回调
     */
    public void pay(Context context, String money, int payWay, String useBlnc, String ccId, boolean isDP, OnPayListener onPayListener) {
        // The listener and context are stored before sending, because the reply handler and the
        // SDK steps read them from these fields.
        this.onPayListener = onPayListener;
        this.mPayMoney = money;
        this.mPayWay = payWay;
        this.useBalance = useBlnc;
        this.ccid = ccId;
        this.onPayListener = onPayListener;
        this.refContext = new WeakReference<Context>(context);
        HttpRequestUtils.OrderPay(context, payWay, useBlnc, ccId, isDP, mListener);
    }

    public void recharge(Context context, String money, int payWay, OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
        this.mPayMoney = money;
        this.mPayWay = payWay;
        this.onPayListener = onPayListener;
        this.refContext = new WeakReference<Context>(context);
        // requireNonNull throws NullPointerException when no user is cached, and this happens
        // before any request is sent.
        HttpRequestUtils.recharge(context, Objects.requireNonNull(UserCacheUtils.getUser()).getCustomerInfo().getId(), payWay, money, mListener);
    }

    /**
     * The opid argument only goes into the request; the opid field is not changed here.
     */
    public void paymentInit(Context context, String money, int payType, int scene, String opid, OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
        this.mPayMoney = money;
        this.mPayWay = payType;
        this.onPayListener = onPayListener;
        this.refContext = new WeakReference<Context>(context);
        HttpRequestUtils.paymentInit(context, payType, money, scene, opid, mListener);
    }

    private void doWxPay(PayResultBean.WechatDataBean wechatData) {
        // refContext must already be set by one of the entry points. The WeChat package is checked
        // first, so a missing app becomes an onPayFail call instead of a send attempt.
        if (Common.isAvilible(refContext.get(), "com.tencent.mm")) {
            wxPay(refContext.get(), wechatData);
        } else {
            if (onPayListener != null) {
                onPayListener.onPayFail(PLEASE_INSTALL_WX);
            }
        }
    }

    private void wxPay(Context context, PayResultBean.WechatDataBean wxDataBean) {
        wxApi = WXAPIFactory.createWXAPI(context, null);
        boolean registApp = wxApi.registerApp("YOUR_WX_APP_ID");
        if (registApp) {
            GCLogger.debug("wx regist success");
        } else {
            GCLogger.error("wx regist fail");
        }
        // Every signing field except appId comes straight from the server's WeChat data.
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = wxDataBean.getPartnerId();
        req.prepayId = wxDataBean.getPrepayId();
        req.nonceStr = wxDataBean.getNonceStr();
        req.timeStamp = wxDataBean.getTimeStamp();
        req.packageValue = wxDataBean.getPack();
        req.sign = wxDataBean.getSign();

        // The result of sendReq is only logged; no listener callback is made from this path.
        boolean be = wxApi.sendReq(req);
        if (be) {
            GCLogger.debug("wx sendReq success");
        } else {
            GCLogger.error("wx sendReq fail");
        }
    }


    private void doAliPay(String alipayData) {
        aliPay(alipayData);
    }

    /**
     * 支付宝支付
     */
    private void aliPay(final String orderInfo) {
        GCLogger.debug("支付宝签名:" + orderInfo);
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // map to mHandler as an SDK_PAY_FLAG message.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The stored context must be an Activity, or the cast fails on the worker thread.
                PayTask alipay = new PayTask((Activity) refContext.get());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onReq(BaseReq req) {
        GCLogger.debug(req.openId + ":" + req.transaction);
    }

    @Override
    public void onResp(BaseResp resp) {
        // WeChat responses are only logged; nothing here notifies onPayListener.
        GCLogger.debug(resp.openId + ":" + resp.transaction + ":" + resp.errCode + ":" + resp.errStr);
    }

    /**
     * Reads the opid kept from the last tag-275 reply, or "" or null as described at the field.
     */
    public String getOpid() {
        return opid;
    }

    /**
     * 支付回调接口
     */
    public interface OnPayListener {
        /**
         * 支付成功
         */
        void onPaySuccess();

        /**
         * 支付失败
         */
        void onPayFail(String errmsg);
    }
}
