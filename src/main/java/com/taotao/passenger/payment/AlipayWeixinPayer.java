/*
 * Starts an Alipay or WeChat payment, or an Alipay authorization, for an order the server has
 * already created. pay() keeps the order response, business type, subject and callback, then
 * requests signing settings through PassengerApi.getAuthGetSign with this object as listener.
 * onRequestSuccess stores app IDs, keys and notify URLs from that response, then reads orderNo,
 * channel and amount from the kept order to pick a channel. The Alipay path signs the order, runs
 * the blocking SDK call on a new thread and posts the result map to mHandler, which turns the
 * status into a PayCallback call. Authorization ends instead in an AliAuthEvent on EventBus.
 */
package com.taotao.passenger.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.bean.eventbus.AliAuthEvent;
import com.taotao.passenger.bean.rent.pay.ZhimaFreeEntity;
import com.taotao.passenger.uiwidget.dialog.ToastUtils;
import com.taotao.passenger.util.AppInstallChecker;
import com.taotao.passenger.util.CommonUtils;
import com.taotao.passenger.util.EventBusHelper;
import com.taotao.passenger.util.log.Logger;
import com.taotao.passenger.util.payment.alipay.AliAuthResult;
import com.taotao.passenger.util.payment.alipay.AlipayOrderBuilder;
import com.taotao.passenger.utils.payment.weixinPayUtls.PayResult;
import com.taotao.passenger.utils.payment.weixinPayUtls.WeixinPayLauncher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class AlipayWeixinPayer implements RequestListener {
	/**
	 * Order response kept by pay(), read back in onRequestSuccess and handed to the callback on a
	 * 9000 result; being static, it is shared by every instance and the latest pay() call wins.
	 */
	public static String mRes;
	/**
	 * Static WeChat settings filled from the signing response; each response overwrites them for
	 * all instances.
	 */
	public static String weixinAppId;
	public static String wexinychId;
	public static String WeiXin_PRIVATE;
	/**
	 * Empty until the signing response arrives, and payV2 refuses to run while it is empty.
	 */
	private String AlipayAppId;
	/**
	 * Notify URLs from the signing response; they start empty.
	 */
	public static String notifyAliPay = "";
	public static String notifyWeXin = "";

	private Activity mContext;

	/**
	 * Message codes that tell mHandler whether a result map came from payV2 or from authV2.
	 */
	final int SDK_PAY_FLAG = 1;
	final int SDK_AUTH_FLAG = 2;
	public static final String PAYCHANNEL_ALIPAY = "alipay";
	public static final String PAYCHANNEL_WEIXIN = "wx";
	/**
	 * ZhiFuBao_PRIVATE selects RSA2 signing when non-empty, and RSA_PRIVATE is the key used
	 * otherwise; both start empty and payV2 needs at least one of them set.
	 */
	String ZhiFuBao_PRIVATE = "";
	String RSA_PRIVATE = "";
	private String mBizType;
	private String mSubject;

	public AlipayWeixinPayer(Activity mContext) {
		this.mContext = mContext;
	}

	/**
	 * Set by pay(); used by mHandler for Alipay results and by the error and failure callbacks, so
	 * it must be set before the signing request answers.
	 */
	private PayCallback calBack;

	/**
	 * Without the Alipay app only a toast is shown and no callback fires.
	 */
	public void doAliPay(String orderNo, String bizType, String amount,
			String mSubject) {
		if (CommonUtils.checkAliPayInstalled(mContext)) {
			payV2(orderNo, bizType, mSubject, amount);
		} else {
			ToastUtils toastUtils = new ToastUtils();
			toastUtils.showToastNormal(mContext, "请先安装支付宝APP");
		}
	}

	/**
	 * authV2 blocks, so it runs on a new thread and its result map reaches mHandler as
	 * SDK_AUTH_FLAG; entity.getOrderStr() goes to the SDK as is, with no signing here.
	 */
	public void aliAuth(final ZhimaFreeEntity entity) {
		if (CommonUtils.checkAliPayInstalled(mContext)) {
			Runnable authRunnable = new Runnable() {
				@Override
				public void run() {
					AuthTask authTask = new AuthTask(mContext);
					Map<String, String> result = authTask.authV2(entity.getOrderStr(), true);
					Message msg = new Message();
					msg.what = SDK_AUTH_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
			Thread authThread = new Thread(authRunnable);
			authThread.start();
		} else {
			ToastUtils toastUtils = new ToastUtils();
			toastUtils.showToastNormal(mContext, "请先安装支付宝APP");
		}
	}

	/**
	 * Builds the parameter map, signs it and appends the signature to the encoded parameters to
	 * form orderInfo.
	 */
	public void payV2(String orderNo, String bizType, String mSubject,
			String amount) {
		Logger.debug("kestrel biztype:" + bizType);
		Logger.debug("kestrel vales:" + amount);
		// Without an app ID or any private key a warning dialog appears, and confirming it
		// finishes the activity; no callback is made.
		if (TextUtils.isEmpty(AlipayAppId)
				|| ((TextUtils.isEmpty(ZhiFuBao_PRIVATE) && TextUtils
						.isEmpty(RSA_PRIVATE)))) {
			new AlertDialog.Builder(mContext)
					.setTitle("警告")
					.setMessage("需要配置APPID | RSA_PRIVATE")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialoginterface,
										int i) {
									mContext.finish();
								}
							}).show();
			return;
		}

		// 有支付宝私钥时按 RSA2 签名，否则使用 RSA_PRIVATE
		boolean rsa2 = (ZhiFuBao_PRIVATE.length() > 0);
		// The same rsa2 flag is passed to both the map builder and getSign so the two calls match.
		Map<String, String> params = AlipayOrderBuilder.buildOrderParamMap(
				AlipayAppId, rsa2, orderNo, amount, bizType, mSubject);
		String orderParam = AlipayOrderBuilder.buildOrderParam(params);

		String privateKey = rsa2 ? ZhiFuBao_PRIVATE : RSA_PRIVATE;
		String sign = AlipayOrderBuilder.getSign(params, privateKey, rsa2);
		final String orderInfo = orderParam + "&" + sign;
		Logger.debug("orderInfo:" + orderInfo);
		final Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(mContext);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Logger.debug("msp" + result.toString());
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Stores this call's data, then fetches the signing settings; the payment itself starts only
	 * in onRequestSuccess.
	 */
	public void pay(String result, String bizType,String mSubject, PayCallback callBack) {
		mRes = result;
		mBizType = bizType;
		this.mSubject = mSubject;
		calBack = callBack;
		initKey();
	}

	public void initKey() {
		PassengerApi.getAuthGetSign(mContext, this);
	}

	@Override
	public boolean onRequestSuccess(Object tag, String code,
			Object http_response) {
		// The response must be a JSON string; fastjson returns null for any key below that the
		// server leaves out.
		JSONObject k = JSON.parseObject((String) http_response);

		AlipayAppId = k.getString("sz_alipay_appId");
		notifyAliPay = k.getString("alipayNotifyUrl");
		weixinAppId = k.getString("sz_wx_appId");
		wexinychId = k.getString("sz_wx_mchid");

		ZhiFuBao_PRIVATE = k.getString("sz_alipay_privateKey");
		WeiXin_PRIVATE = k.getString("sz_wx_apiKey");
		notifyWeXin = k.getString("wxNotifyUrl");
		// mRes must carry orderNo, channel and an integer amount string; a value such as 12.5
		// makes Integer.valueOf throw.
		JSONObject result = JSON.parseObject(mRes);
		String orderId = result.getString("orderNo");
		String payway = result.getString("channel");
		int amount = Integer.valueOf(result.getString("amount"));
		// Only the exact channel alipay goes to Alipay; any other value, null included, takes the
		// WeChat path. Alipay gets the amount divided by 100, so 1250 becomes 12.5, while WeChat
		// gets the text 1250 unchanged.
		if (PAYCHANNEL_ALIPAY.equals(payway)) {
			double s = amount * 1.0 / 100;
			doAliPay(orderId, mBizType, String.valueOf(s), mSubject);
		} else {
			doWexinPay(orderId, mBizType, String.valueOf(amount), mSubject);
		}
		return false;
	}

	@Override
	public boolean onRequestError(Object tag, String error, String errorCode) {
		// Any error from the signing request reaches the caller as a failure with tag 286.
		calBack.onfial(286, "", "支付失败");
		return false;
	}

	/**
	 * WeChat is detected by the package name com.tencent.mm; if it is missing, a
	 * WEIXIN_CHANGE_FAIL event is posted and a toast shown. This class calls calBack on neither
	 * branch.
	 */
	public void doWexinPay(String orderId, String bizType, String amount,
			String mSubject) {
		if (AppInstallChecker.isAvilible(mContext, "com.tencent.mm")) {
			WeixinPayLauncher.pay(mContext, orderId, bizType, mSubject, amount,
					WeiXin_PRIVATE);
		} else {
			EventBusHelper.sendEvent("WEIXIN_CHANGE_FAIL");
			
			ToastUtils toastUtils = new ToastUtils();
			toastUtils.showToastNormal(mContext, "请先安装微信APP");
		}
	}

	// 处理支付宝支付与授权的结果
	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			// The no-argument Handler constructor binds to the looper of the thread that builds
			// this object, so results from the background threads are handled there.
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Status 9000 passes the kept order response mRes to onsuccess; each other listed
				// status sends its own message in the errCode slot with an empty error, and an
				// unknown status falls back to the generic failure text.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					calBack.onsuccess(286,
							mRes);
				} else {
					if (TextUtils.equals(resultStatus, "4000")) {
						calBack.onfial(286,
								"", "支付失败");
					} else if (TextUtils.equals(resultStatus, "6001")) {
						calBack.onfial(286,
								"", "取消支付");
					} else if (TextUtils.equals(resultStatus, "6002")) {
						calBack.onfial(286,
								"", "网络连接出错");
					} else if (TextUtils.equals(resultStatus, "8000")) {
						calBack.onfial(286,
								"", "支付宝处理中");
					} else if (TextUtils.equals(resultStatus, "5000")) {
						calBack.onfial(286,
								"", "重复请求");
					} else {
						calBack.onfial(286,
								"", "支付失败");
					}
				}
				break;
			}
			case SDK_AUTH_FLAG: {
				@SuppressWarnings("unchecked")
				AliAuthResult authResult = new AliAuthResult((Map<String, String>) msg.obj, true);

				String resultStatus = authResult.getResultStatus();
				Logger.error("resultStatus:" + resultStatus + ":getAuthCode:" + authResult.getAuthCode());

				// Authorization reports through AliAuthEvent, not calBack: code 1 for 9000, 3 for
				// the listed statuses, 2 for any other status.
				if (TextUtils.equals(resultStatus, "9000")) {
					EventBusHelper.sendEvent(new AliAuthEvent(1, "授权成功"));
				} else {
					if (TextUtils.equals(resultStatus, "4000")) {
						EventBusHelper.sendEvent(new AliAuthEvent(3, "授权失败"));
					} else if (TextUtils.equals(resultStatus, "6001")) {
						EventBusHelper.sendEvent(new AliAuthEvent(3, "取消授权"));
					} else if (TextUtils.equals(resultStatus, "6002")) {
						EventBusHelper.sendEvent(new AliAuthEvent(3, "网络连接出错"));
					} else if (TextUtils.equals(resultStatus, "8000")) {
						EventBusHelper.sendEvent(new AliAuthEvent(3, "支付宝处理中"));
					} else if (TextUtils.equals(resultStatus, "5000")) {
						EventBusHelper.sendEvent(new AliAuthEvent(3, "重复请求"));
					} else {
						EventBusHelper.sendEvent(new AliAuthEvent(2, "授权失败"));
					}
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
	public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
		return false;
	}

	@Override
	public boolean onRequestFailure(Object tag, HttpException error, String msg) {
		// Network failures of the signing request end the same way as server errors.
		calBack.onfial(286, "", "支付失败");
		return false;
	}

	@Override
	public boolean onRequestCancelled(Object tag) {
		return false;
	}
}
