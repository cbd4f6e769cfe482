/*
 * Starts a payment through one of three server requests (paymentInit, recharge, pay), then drives
 * the matching payment SDK from the server's reply. Each entry point overwrites the shared
 * singleton's listener, platform status and weak context before it sends the request, so only the
 * most recent caller gets results. mListener reads the reply's type: "0" goes to the WeChat SDK,
 * "1" goes to Alipay, and for request code 14 only, "2" and "3" report success at once. The Alipay
 * result comes back from a worker thread through mHandler to the listener. In this class, WeChat
 * callbacks in onReq and onResp are only logged, and the WeChat path calls the listener only to
 * report that the app is missing.
 */
package com.taotao.passenger.d.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.bean.PayResultBean;
import com.taotao.passenger.util.pay.alipay.PayResult;
import com.taotao.passenger.util.CommonUtils;
import com.taotao.passenger.util.LogUtils.Logger;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PayManager implements IWXAPIEventHandler {
    private static final String TAG = "a";
    /**
     * Created lazily by getInstance and shared by every caller, so the fields below always hold
     * the state of the latest payment call.
     */
    private static PayManager instance;

    /**
     * Held weakly so the manager does not keep a screen alive. aliPay casts it to Activity, so an
     * Alipay reply needs an Activity context here.
     */
    private WeakReference<Context> refContext;
    private String mPayMoney;

    private String ccid;
    private String rateId;
    private String rateType;
    private String useBalance;
    /**
     * Set from the reply to request code 275 and cleared to "" for the other codes and on any
     * failure, so getOpid returns the latest 275 result or "".
     */
    private String opid;

    private IWXAPI wxApi;
    private PayResultListener onPayListener;
    private int payType;
    
    
    /**
     * Marks the Message that carries the Alipay result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    public static final String PLEASE_CANCEL = "支付取消";
    public static final String PLEASE_FAIL = "支付失败";
    public static final String PLEASE_INSTALL_WX= "请先安装微信APP";

    public PayManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) instance = new PayManager();
            }
        }
        return instance;
    }


    //充值系统初始化
    public void paymentInit(final Context context, final String money, int orderflag, int platformStatus,
                     String paymentId, PayResultListener onPayListener) {
        // These fields must be stored before the request starts, because mListener reads them when
        // the reply arrives.
        this.onPayListener = onPayListener;
        this.mPayMoney = money;
        this.payType = platformStatus;

        refContext = new WeakReference<>(context);

        // The reply arrives in mListener, which chooses the payment path from the reply's type.
        PassengerApi.paymentInit(context, orderflag, money, platformStatus, paymentId, mListener);
    }

    /**
     * 快捷充值
     * @param money 金额
     */
    public void recharge(final Context context, final String money, int orderflag, int platformStatus,
                         PayResultListener onPayListener) {
        this.onPayListener = onPayListener;
        this.mPayMoney = money;
        this.payType = platformStatus;

        refContext = new WeakReference<>(context);

        PassengerApi.recharge(context, orderflag, platformStatus, money, mListener);
    }
    /**
     * 订单支付
     * @param money 金额
     */
    public void pay(final Context context, final String money, int orderflag, int platformStatus,
                    String useBalance, String ccid, String rateId,String rateType,boolean isPayServer,PayResultListener onPayListener) {
        // Only pay stores useBalance, ccid, rateId and rateType. recharge and paymentInit leave
        // whatever values an earlier pay set.
        this.onPayListener = onPayListener;
        this.mPayMoney = money;
        this.useBalance = useBalance;
        this.ccid = ccid;
        this.rateId = rateId;
        this.rateType = rateType;
        this.payType = platformStatus;

        refContext = new WeakReference<>(context);

        PassengerApi.OrderPay(context, orderflag, platformStatus, useBalance, ccid, rateId,rateType,isPayServer, mListener);
    }

    public int getPayType() {
        return payType;
    }

    public String getOpid() {
        return opid;
    }


    /**
     * One callback serves all three requests. The request tag passed as object is unboxed to an
     * int request code, which selects the branch.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public boolean onRequestStart(Object o) {
            return false;
        }

        @Override
        public boolean onRequestSuccess(Object object, String resultStr, Object resultObj) {
            PayResultBean bean = (PayResultBean) resultObj;
            int requestCode = (int) object;

            // For code 14, a type outside "0" to "3" matches no branch, so no listener callback
            // fires.
            if (requestCode == 14) {
                opid = "";
                if (bean != null) {

                    if ("0".equals(bean.getType())) {
                        doWxPay(bean.getWechatData());
                    } else if ("1".equals(bean.getType())) {
                        doAliPay(bean.getAlipayData());
                    } else if ("2".equals(bean.getType())) {
                        if (onPayListener != null) {
                            onPayListener.onPaySuccess();
                        }
                    } else if ("3".equals(bean.getType())) {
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
            // Code 270 handles only the "0" and "1" types; any other type gets no callback.
            if (requestCode == 270) {
                opid = "";
                if (bean != null) {

                    if ("0".equals(bean.getType())) {
                        doWxPay(bean.getWechatData());
                    } else if ("1".equals(bean.getType())) {
                        doAliPay(bean.getAlipayData());
                    }
                } else {
                    if (onPayListener != null) {
                        onPayListener.onPayFail("数据异常");
                    }
                }
            }
            if (requestCode == 275) {
                if (bean != null) {
                    // opid is kept from the reply even when the type matches neither branch below.
                    opid = bean.getOpid();
                    if ("0".equals(bean.getType())) {
                        doWxPay(bean.getWechatData());
                    } else if ("1".equals(bean.getType())) {
                        doAliPay(bean.getAlipayData());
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
        public boolean onRequestFailure(Object object, HttpException error, String msg) {
            // opid is cleared only when a listener is set, so a failure with no listener leaves
            // the previous opid.
            if (onPayListener != null) {
                opid = "";
                onPayListener.onPayFail(msg);
            }

            return false;
        }

        @Override
        public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
            return false;
        }

        @Override
        public boolean onRequestError(Object object, String action, String message) {
            if (onPayListener != null) {
                opid = "";
                onPayListener.onPayFail(message);
            }
            return false;
        }

        @Override
        public boolean onRequestCancelled(Object o) {
            return false;
        }
    };

    private void doAliPay(String aliPayData) {
        aliPay(aliPayData);
    }

    private void doWxPay(PayResultBean.WechatDataBean wechatData) {
        // The app's package is checked before the SDK is called. If it is missing, the caller gets
        // PLEASE_INSTALL_WX and nothing is sent.
        if (CommonUtils.isAvilible(refContext.get(), "com.tencent.mm") ) {
            wxPay(refContext.get(), wechatData);
        } else {
            if (onPayListener != null) {
                onPayListener.onPayFail(PLEASE_INSTALL_WX);
            }
        }

    }

    private void wxPay(final Context context, PayResultBean.WechatDataBean wechatData) {

        // A new API object is created and registered on every payment, and the last one is kept in
        // wxApi.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        boolean result = wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (result) {
            Logger.debug("wx regist success");
        } else {
            Logger.error("wx regist fail");
        }
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        // partnerId, prepayId, nonceStr, timeStamp, package and sign are copied unchanged from the
        // server's reply, so the signature covers the values the server chose.
        req.partnerId = wechatData.getPartnerId();
        req.prepayId = wechatData.getPrepayId();
        req.nonceStr = wechatData.getNonceStr();
        req.timeStamp = wechatData.getTimeStamp();
        req.packageValue = wechatData.getPack();
        req.sign = wechatData.getSign();
        // The send result is only logged; a false return does not call the listener.
        boolean res = wxApi.sendReq(req);
        if (res) {
            Logger.debug("wx sendReq success");
        } else {
            Logger.error("wx sendReq fail");
        }
    }

    private void aliPay(String payInfo) {
        Logger.debug("支付宝签名:" + payInfo);
        final String payInfo1 = payInfo;

        // payV2 blocks until the user finishes, so it runs on a new thread. Its result map is
        // posted to mHandler so the listener is called on the handler's thread, not the worker.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity)refContext.get());
                // 调用支付接口，获取支付结果
                final String finalPayInfo = payInfo1;
                // The second argument asks the SDK to show its own loading indicator while it
                // pays.
                Map<String, String> result = alipay.payV2(finalPayInfo, true);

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

    // 支付宝
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // The handler was built without a Looper argument, so it is tied to the thread that
            // created the singleton.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Logger.debug("resultStatus:" + resultStatus);
                    Logger.debug("resultInfo:" + resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (onPayListener != null) {
                            onPayListener.onPaySuccess();
                        }

                    } else {
                        if (onPayListener != null) {
                            onPayListener.onPayFail(PLEASE_FAIL);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.debug(baseReq.openId + ":" + baseReq.transaction);

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only logs the response code and text; the payment listener is not told.
        Logger.debug(baseResp.openId + ":" + baseResp.transaction + ":" + baseResp.errCode + ":" + baseResp.errStr);
    }


    public interface PayResultListener {
        void onPaySuccess();

        void onPayFail(String msg);
    }

    /**
     * Adds nothing to PayResultListener, so either type can be passed where the other is expected.
     */
    public interface OnPayListener extends PayResultListener {
    }
}
