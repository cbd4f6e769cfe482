/*
 * Builds the two JSON payloads for a top-up or consumption request and sends them with
 * getRechargeAndConsume, letting mListener handle the reply. The first payload is a payInfo list
 * of channel, discount and coupon entries, and the second is a serialized Payment. A reply whose
 * "id" is empty or "null" is forwarded to the caller's listener as success straight away.
 * Otherwise the reply goes to PaymentUtils.pay together with mBizType and mSubject, and the
 * PayCallBack result is forwarded to the same listener. payMoney and illegaPay set mActlistener,
 * mBizType and mSubject before sending and the reply reads them, so each instance serves one
 * request at a time.
 */
package com.taotao.passenger.utils.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.rent.pay.PayInfo;
import com.taotao.passenger.bean.rent.pay.Payment;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.uiwidget.DialogUtilNoIv;
import com.taotao.passenger.utils.UserCacheUtils;
import com.taotao.passenger.utils.log.GCLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllPaymentUtils {

    private static final String TAG = AllPaymentUtils.class.getSimpleName();
    public static final int REQUEST_CODE_PAYMENT = 101;

    public static final String PAYWAY_RECHARGE = "01";//充值
    public static final String PAYWAY_PAY = "02";//订单支付
    public static final String PAYWAY_ILLEGAL = "03";//订单支付(违章支付)
    /**
     * Channel keys written into payInfo entries.
     */
    public static final String PAYCHANNEL_WEIXIN = "wx";
    public static final String PAYCHANNEL_ALIPAY = "alipay";
    public static final String PAYCHANNEL_BALANCE = "balance";//余额支付

    /**
     * Passed to PaymentUtils for the SDK step and used for error dialogs.
     */
    private Activity mActivity;

    /**
     * Caller's listener for the current request; when it is null, errors are shown in a dialog
     * instead.
     */
    private ACXResponseListener mActlistener;
    private Context mContext;

    private float mMoney;

    private int mBalanceType;//余额状态

    public static int PAY_RESULT_VALUSE_SUCCESS = 1;
    public static int PAY_RESULT_VALUSE_FAILED = 2;
    public static int PAY_RESULT_VALUSE_CANCLE = 3;

    /**
     * Set by initPayment or initIllegaPayment and passed to PaymentUtils.pay when the reply
     * arrives.
     */
    private String mSubject;//商品主题
    private Payment mPayment;
    private String mBizType;
    private String mPayInfo;

    /**
     * Set only by illegaPay, from the parsed amount.
     */
    public float mAmount;


    public AllPaymentUtils(Activity activity) {
        this.mActivity = activity;
    }

    private ACXResponseListener mListener = new ACXResponseListener() {

        @Override
        public boolean onRequestSuccess(Object tag, String code, Object result) {
            // The reply body must be a String.
            String res = (String) result;
            GCLogger.debug("pay:" + res);
            // tag is compared with a boxed 286; any other tag runs the same steps in the else
            // branch.
            if (tag.equals(286)) {
                if (!TextUtils.isEmpty(res)) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // getString throws when "id" is absent, which lands in the catch and ends
                        // in the "支付异常" error. A JSON null reads back as the text "null", which
                        // the next check treats like an empty id.
                        String prepayId = jsonObject.getString("id");

                        if (TextUtils.isEmpty(prepayId) || "null".equalsIgnoreCase(prepayId)) {
                            if (mActlistener != null) {
                                mActlistener.onRequestSuccess(tag, code, result);
                            }
                            return true;
                        }
                        //支付
                        PaymentUtils paymentUtils = new PaymentUtils(mActivity);
                        // The inner callback forwards the tag and result from PaymentUtils but the
                        // code of the server reply; onfial drops errcode and passes an empty one.
                        paymentUtils.pay(res, mBizType, mSubject, new PayCallBack() {
                            @Override
                            public void onsuccess(Object tag, String res) {
                                if (null != mActlistener) {
                                    try {
                                        mActlistener.onRequestSuccess(tag, code, res);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onfial(Object tag, String errcode, String errmsg) {
                                if (null != mActlistener) {
                                    mActlistener.onRequestError(tag, "", errmsg);
                                }
                            }
                        });
                        // Returning here skips the generic "支付异常" error below, which is reached
                        // only for an empty reply or a JSON parse failure.
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if (null != mActlistener) {
                    mActlistener.onRequestError(tag, "", "支付异常");
                }
            } else {
                if (!TextUtils.isEmpty(res)) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String prepayId = jsonObject.getString("id");

                        if (TextUtils.isEmpty(prepayId) || "null".equalsIgnoreCase(prepayId)) {
                            if (mActlistener != null) {
                                mActlistener.onRequestSuccess(tag, code, result);
                            }
                            return true;
                        }
                        //支付
                        PaymentUtils paymentUtils = new PaymentUtils(mActivity);
                        paymentUtils.pay(res, mBizType, mSubject, new PayCallBack() {
                            @Override
                            public void onsuccess(Object tag, String res) {
                                if (null != mActlistener) {

                                    try {
                                        mActlistener.onRequestSuccess(tag, code, res);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onfial(Object tag, String errcode, String errmsg) {
                                if (null != mActlistener) {
                                    mActlistener.onRequestError(tag, "", errmsg);
                                }
                            }
                        });
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if (null != mActlistener) {
                    mActlistener.onRequestError(tag, "", "支付异常");
                }
            }

            return false;
        }

        @Override
        public boolean onRequestStart(Object tag) {
            return false;
        }

        @Override
        public boolean onRequestLoading(Object tag, long total, long current,
                                        boolean isUploading) {
            return false;
        }

        @Override
        public boolean onRequestFailure(Object tag, HttpException e,
                                        String message) {
            // Without a caller listener the failure is shown as a fixed network-timeout dialog.
            if (mActlistener != null) {
                mActlistener.onRequestFailure(tag, e, message);
            } else {
                DialogUtilNoIv.showNormal(mActivity, "网络请求超时，请检查网络");
            }
            return false;
        }

        @Override
        public boolean onRequestError(Object tag, String errcode, String errmsg) {
            if (mActlistener != null) {
                mActlistener.onRequestError(tag, errcode, errmsg);
            } else {
                // Without a caller listener the server's error message is shown in a dialog.
                DialogUtilNoIv.showNormal(mActivity, errmsg);
            }
            return false;
        }

        @Override
        public boolean onRequestCancelled(Object tag) {
            return false;
        }
    };

    /**
     * @param money           支付金额
     * @param huodongID       活动ID
     * @param huodongMoney    活动金额
     * @param youhuijuanID    优惠券ID
     * @param youhuijuanMoney 优惠券金额
     */
    public void payMoney(final Context context, float money, String bizType,
                         int balanceType, String huodongID, String huodongMoney,
                         String youhuijuanID, String youhuijuanMoney, String relationId,
                         String ChannelType, ACXResponseListener listener, String numberDays) {
        mActlistener = listener;
        mContext = context;
        mMoney = money;
        this.mBalanceType = balanceType;
        mBizType = bizType;
        // Biz type "06" builds the long-rent list from numberDays and ignores the activity and
        // coupon arguments; every other type uses initPayInfo.
        if ("06".equals(bizType)) {
            mPayInfo = initLongRentPayInfo(money, ChannelType, numberDays);
        } else {
            mPayInfo = initPayInfo(money, ChannelType, huodongID, huodongMoney, youhuijuanID, youhuijuanMoney);

        }
        // initPayment also sets mSubject, which the reply handler later passes to
        // PaymentUtils.pay.
        mPayment = initPayment(bizType, money, ChannelType, "");
        GCLogger.debug("mPayInfo:" + mPayInfo);
        GCLogger.debug("mPayment:" + new Gson().toJson(mPayment));
        // Requires a cached user from getJbUser(); mBalanceType is sent as text, so for example 1
        // becomes "1".
        HttpRequestUtils.getRechargeAndConsume(context,
                UserCacheUtils.getJbUser().getId(),
                bizType,
                relationId,
                mPayInfo,
                new Gson().toJson(mPayment),
                "" + mBalanceType, mListener);
    }

    /**
     * 初始化交易信息
     *
     * @return
     */
    private Payment initPayment(String bizType, float money, String channelType, String subject) {

        Payment pm = new Payment();
        pm.setClient_ip("203.0.113.12");
        // The order number defaults to "H" and becomes "H03", "H05" or "H06" for those biz types;
        // other types keep the subject argument and an empty body.
        pm.setOrder_no("H");
        String body = "";
        String channel = "";

        if ("03".equals(bizType)) {
            subject = "星途违章支付";
            body = "违章支付 by with Android";
            pm.setOrder_no("H03");
        } else if ("05".equals(bizType)) {
            subject = "星途长租";
            body = "长租 by with Android";
            pm.setOrder_no("H05");
        } else if ("06".equals(bizType)) {
            subject = "星途长租续费";
            body = "长租续费 by with Android";
            pm.setOrder_no("H06");
        }

        // Maps "WX" and "0" to "wx", "ALI" and "1" to "alipay", and "YUE" to "balance"; any other
        // value leaves the channel empty.
        if ("WX".equals(channelType)) {
            channel = "wx";
        } else if ("ALI".equals(channelType)) {
            channel = "alipay";
        } else if ("YUE".equals(channelType)) {
            channel = "balance";
        } else if ("0".equals(channelType)) {
            channel = "wx";
        } else if ("1".equals(channelType)) {
            channel = "alipay";
        }

        mSubject = subject;
        pm.setSubject(subject);
        pm.setBody(body);
        // The float is turned into text, so 12.5f gives "12.5".
        pm.setAmount("" + money);
        pm.setChannel(channel);
        return pm;
    }

    /**
     * 初始化长租的支付参数
     *
     * @param money
     * @param channelType
     * @param numberDays
     * @return
     */
    private String initLongRentPayInfo(float money, String channelType, String numberDays) {
        List<PayInfo> infoList = new ArrayList<PayInfo>();
        // An empty channel means the whole amount is paid from balance. The two checks are
        // exclusive, so exactly one channel entry is added.
        if (TextUtils.isEmpty(channelType)) {
            PayInfo balancePayInfo = new PayInfo();
            balancePayInfo.setKey(AllPaymentUtils.PAYCHANNEL_BALANCE);
            balancePayInfo.setMoney(money);
            infoList.add(balancePayInfo);
        }
        if (!TextUtils.isEmpty(channelType)) {
            // A channel that matches none of the cases still adds an entry, with its key left
            // unset.
            PayInfo sturctPayInfo = new PayInfo();
            if ("WX".equals(channelType) || "0".equals(channelType)) {
                sturctPayInfo.setKey(AllPaymentUtils.PAYCHANNEL_WEIXIN);
            } else if ("ALI".equals(channelType) || "1".equals(channelType)) {
                sturctPayInfo.setKey(AllPaymentUtils.PAYCHANNEL_ALIPAY);
            } else if ("YUE".equals(channelType)) {
                sturctPayInfo.setKey(AllPaymentUtils.PAYCHANNEL_BALANCE);
            }
            sturctPayInfo.setMoney(money);
            infoList.add(sturctPayInfo);
        }
        // When numberDays is set, a "relet" entry with the same money and the days in note1 is
        // appended. For example, money 300, channel "0" and numberDays "30" yield a wx entry of
        // 300 and a relet entry of 300.
        if (!TextUtils.isEmpty(numberDays)) {
            PayInfo structPayInfo2 = new PayInfo();
            structPayInfo2.setKey("relet");
            structPayInfo2.setMoney(money);
            structPayInfo2.addPrefID("");
            structPayInfo2.setNote1(numberDays);
            infoList.add(structPayInfo2);
        }
        return new Gson().toJson(infoList);
    }

    /**
     * 初始化payInfo参数
     *
     * @param money           支付金额
     * @param channelType     支付类型（微信、支付宝、余额）
     * @param huoDongId       活动ID
     * @param paySuccessMoney 活动金额
     * @param optId           优惠券ID
     * @param ccSuccessMoney  优惠券面值
     * @return
     */
    private String initPayInfo(float money, String channelType, String huoDongId, String paySuccessMoney, String optId, String ccSuccessMoney) {
        List<PayInfo> infoList = new ArrayList<PayInfo>();
        if (TextUtils.isEmpty(channelType)) {
            PayInfo balancePayInfo = new PayInfo();
            balancePayInfo.setKey(AllPaymentUtils.PAYCHANNEL_BALANCE);
            balancePayInfo.setMoney(money);
            infoList.add(balancePayInfo);
        }
        // The channel entry carries the full money; discount and coupon amounts are listed as
        // separate entries, not subtracted from it.
        if (!TextUtils.isEmpty(channelType)) {
            PayInfo sturctPayInfo = new PayInfo();
            if ("WX".equals(channelType) || "0".equals(channelType)) {
                sturctPayInfo.setKey(AllPaymentUtils.PAYCHANNEL_WEIXIN);
            } else if ("ALI".equals(channelType) || "1".equals(channelType)) {
                sturctPayInfo.setKey(AllPaymentUtils.PAYCHANNEL_ALIPAY);
            } else if ("YUE".equals(channelType)) {
                sturctPayInfo.setKey(AllPaymentUtils.PAYCHANNEL_BALANCE);
            }
            sturctPayInfo.setMoney(money);
            infoList.add(sturctPayInfo);
        }
        // The activity entry's money is parsed from paySuccessMoney, so that value must be numeric
        // whenever huoDongId is set, or Float.valueOf throws.
        if (!TextUtils.isEmpty(huoDongId)) {
            PayInfo structPayInfo1 = new PayInfo();
            structPayInfo1.setKey("discountActivity");
            structPayInfo1.setMoney(Float.valueOf(paySuccessMoney));
            structPayInfo1.addPrefID(huoDongId);
            infoList.add(structPayInfo1);
        }

        // Likewise, ccSuccessMoney must be numeric whenever a coupon id is given.
        if (!TextUtils.isEmpty(optId)) {
            PayInfo structPayInfo2 = new PayInfo();
            structPayInfo2.setKey("vouchers");
            structPayInfo2.setMoney(Float.valueOf(ccSuccessMoney));
            structPayInfo2.addPrefID(optId);
            infoList.add(structPayInfo2);
        }
        return new Gson().toJson(infoList);
    }

    /**
     * @param context
     * @param illegalMoney 违章订单 金额
     * @param illegalId    违章订单 ID
     * @param payType      支付渠道
     * @param listener
     */
    public void illegaPay(Context context, String illegalMoney, String illegalId, String payType, ACXResponseListener listener) {

        // Only the listener, the business type and (in initIllegaPayment) the subject are replaced. mBalanceType keeps
        // its value from the last payMoney call, or 0 if payMoney was never called.
        mActlistener = listener;
        // payType is used verbatim as the Payment channel and the payInfo key, whereas payMoney
        // maps channel codes first.
        mBizType = PAYWAY_ILLEGAL;
        Payment pm = initIllegaPayment(context);
        pm.setAmount(illegalMoney);
        pm.setChannel(payType);
        pm.setOrder_no("H03");

        // parseFloat throws NumberFormatException for a non-numeric amount, and this happens
        // before any request is sent.
        mAmount = Float.parseFloat(illegalMoney);
        String payInfo = initPayinfoWithIllegal(illegalMoney, payType);


        HttpRequestUtils.getRechargeAndConsume(context,
                UserCacheUtils.getJbUser().getId(),
                PAYWAY_ILLEGAL,
                illegalId,
                payInfo,
                new Gson().toJson(pm),
                "" + mBalanceType, mListener);
    }

    private Payment initIllegaPayment(Context context) {

        // The subject is the app name plus a fixed suffix; amount and channel are left for
        // illegaPay to fill.
        Payment pm = new Payment();
        pm.setClient_ip("203.0.113.12");
        pm.setOrder_no("H");

        String subject = "";
        String body = "";
        subject = context.getString(R.string.app_name) + "违章支付";
        body = " 违章付款 with Android";
        mSubject = subject;
        pm.setSubject(subject);
        pm.setBody(body);
        return pm;
    }


    /**
     * 初始化违章支付params
     *
     * @param money 支付金额
     * @return
     */
    private String initPayinfoWithIllegal(String money, String channelType) {
        // Builds a single entry whose key is the raw channel and whose money is parsed from the
        // text amount.
        List<PayInfo> infoList = new ArrayList<PayInfo>();
        PayInfo sturctPayInfo = new PayInfo();
        sturctPayInfo.setKey(channelType);
        sturctPayInfo.setMoney(Float.valueOf(money));
        infoList.add(sturctPayInfo);
        return new Gson().toJson(infoList);
    }

}
