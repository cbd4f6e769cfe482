/*
 * Submits a payment or recharge request to the server and, when the server returns an order still
 * to be paid, passes it to AlipayWeixinPayer to open the Alipay or WeChat app. payMoney and
 * illegaPay each store the caller's listener, business type and subject, build a JSON list of
 * PayInfo entries and a Gson-serialized Payment, and call PassengerApi.getRechargeAndConsume with
 * the shared mListener. mListener decides from the response's id whether a third-party payment is
 * still needed and routes every outcome back to the caller's listener. The stored fields belong to
 * the latest call, so a second call on one instance before the first answers replaces them.
 */
package com.taotao.passenger.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.bean.rent.pay.PayInfo;
import com.taotao.passenger.bean.rent.pay.Payment;
import com.taotao.passenger.uiwidget.dialog.ToastUtils;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.util.log.Logger;
import com.taotao.passenger.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager {
	public static int PAY_RESULT_VALUSE_SUCCESS = 1;
	public static int PAY_RESULT_VALUSE_FAILED = 2;
	public static int PAY_RESULT_VALUSE_CANCLE = 3;

	public static final String PAYCHANNEL_ALIPAY = "alipay";
	public static final String PAYCHANNEL_WEIXIN = "wx";
	public static final String PAYCHANNEL_BALANCE = "balance";

	/**
	 * Business type codes; illegaPay sends 03 as bizType and as the suffix of the order number
	 * H03.
	 */
	public static final String PAYWAY_RECHARGE = "01";
	public static final String PAYWAY_PAY = "02";
	public static final String PAYWAY_ILLEGAL = "03";

	private static final String TAG = "a";

	/**
	 * Sent with every request, but only payMoney sets it, so illegaPay sends the last value set on
	 * this instance, or 0.
	 */
	private int mBalanceType;
	private float mMoney;
	private Context mContext;
	private String mPayInfo;
	private String mBizType;
	private String mSubject;
	private Payment mPayment;
	private Activity mActivity;
	/**
	 * The caller's listener; every outcome, including the later payment result, is forwarded to it
	 * when it is not null.
	 */
	private RequestListener mActlistener;

	public static final int REQUEST_CODE_PAYMENT = 101;

	public PaymentManager(Activity activity) {
		mActivity = activity;
	}

	/**
	 * bizType 06 builds long-rent pay info with the relet note, and every other type uses the
	 * discount and voucher form. channel shapes the pay info and the Payment, while payway is
	 * passed to the API on its own.
	 */
	public void payMoney(Context context, float money, String bizType,
			int balanceType, String ids, String prefIds, String vids,
			String vPartAmount, String payway, String channel,
			RequestListener listener, String reletNote) {
		mActlistener = listener;
		mContext = context;
		mMoney = money;
		mBalanceType = balanceType;
		mBizType = bizType;
		if ("06".equals(bizType)) {
			mPayInfo = initLongRentPayInfo(money, channel, reletNote);
		} else {
			mPayInfo = initPayInfo(money, channel, ids, prefIds, vids,
					vPartAmount);
		}
		// refId is empty, so the subject stays empty unless bizType is 03, 05 or 06; initPayment
		// also stores the subject in mSubject for the Alipay order.
		mPayment = initPayment(bizType, money, channel, "");
		Logger.debug("mPayInfo:" + mPayInfo);
		Logger.debug("mPayment:" + new Gson().toJson(mPayment));
		PassengerApi.getRechargeAndConsume(context, UserCache.getJbUser()
				.getId(), bizType, payway, mPayInfo,
				new Gson().toJson(mPayment) + "", mBalanceType + "",
				mListener);
	}

	/**
	 * The order number becomes H03 and the pay info holds one entry keyed by the raw channel
	 * string with the whole amount. vPartAmount goes in the argument slot that payMoney fills with
	 * payway.
	 */
	public void illegaPay(Context context, String money, String vPartAmount,
			String channel, RequestListener listener) {
		mActlistener = listener;
		mBizType = PAYWAY_ILLEGAL;
		Payment payment = initIllegaPayment(context);
		payment.setAmount(money);
		payment.setChannel(channel);
		payment.setOrder_no("H" + PAYWAY_ILLEGAL);
		// money must parse as a float; initPayinfoWithIllegal parses it again.
		mAmount = Float.parseFloat(money);
		String payInfo = initPayinfoWithIllegal(money, channel);
		PassengerApi.getRechargeAndConsume(context, UserCache.getJbUser()
				.getId(), PAYWAY_ILLEGAL, vPartAmount, payInfo, new Gson()
				.toJson(payment)
				+ "", mBalanceType + "", mListener);
	}

	/**
	 * Shared by both request methods; it reports only through mActlistener and shows a toast for
	 * errors and failures when no listener is set.
	 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public boolean onRequestStart(Object tag) {
			return false;
		}

		@Override
		public boolean onRequestError(Object tag, String error,
				String errorCode) {
			if (mActlistener != null)
				mActlistener.onRequestError(tag, error, errorCode);
			else
				ToastUtils.showNormal(mActivity, errorCode);
			return false;
		}

		@Override
		public boolean onRequestLoading(Object tag, long total, long current,
				boolean isUploading) {
			return false;
		}

		@Override
		public boolean onRequestSuccess(Object tag, String code, Object res) {
			// The body is expected as a String; an empty or unparsable body, or one without an id
			// key, ends in onRequestError with the payment error message.
			String result = (String) res;
			
			Logger.debug("pay:" + result);
			// Tag 286 takes this branch and any other tag the one after it; both apply the same
			// rule.
			if (tag.equals(286)) {
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// org.json getString throws when id is absent and returns the text null
						// for a JSON null, hence both checks. A real id means a third-party
						// payment is still due; otherwise the raw response goes to the caller as
						// success.
						String str = jsonObject.getString("id");
						if (!TextUtils.isEmpty(str)
								&& !"null".equalsIgnoreCase(str)) {
							// The payer's results come back with tag 286 and this response's code;
							// on success payResult is the same response text the payer kept, and
							// on failure the message arrives as errorCode. Returning true only
							// means the hand-off started.
							new AlipayWeixinPayer(mActivity).pay(result,mBizType,mSubject, new PayCallback() {
										@Override
										public void onfial(Object tag, String error,
												String errorCode) {
											if (mActlistener != null) {
												mActlistener.onRequestError(tag,
														"", errorCode);
											}
										}
					
										@Override
										public void onsuccess(Object tag, String payResult) {
											if (mActlistener != null)
												try {
													mActlistener.onRequestSuccess(
															tag,
															code,
															payResult);
												} catch (Exception e) {
													e.printStackTrace();
												}
										}
									});
							return true;
						} else {
							if (mActlistener != null)
								mActlistener.onRequestSuccess(tag, code, res);
							return true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (mActlistener != null)
					mActlistener.onRequestError(tag, "", "支付异常");
				return false;
			}
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String str = jsonObject.getString("id");
					if (!TextUtils.isEmpty(str)
							&& !"null".equalsIgnoreCase(str)) {
						new AlipayWeixinPayer(mActivity).pay(result,mBizType,mSubject,
								new PayCallback() {
									@Override
									public void onfial(Object tag, String error,
											String errorCode) {
										if (mActlistener != null) {
											mActlistener.onRequestError(tag,
													"", errorCode);
										}
									}
				
									@Override
									public void onsuccess(Object tag, String payResult) {
										if (mActlistener != null)
											try {
												mActlistener.onRequestSuccess(
														tag,
														code,
														payResult);
											} catch (Exception e) {
												e.printStackTrace();
											}
									}
								});
						return true;
					} else {
						if (mActlistener != null)
							mActlistener.onRequestSuccess(tag, code, res);
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (mActlistener != null)
				mActlistener.onRequestError(tag, "", "支付异常");
			return false;
		}

		@Override
		public boolean onRequestFailure(Object tag, HttpException error,
				String msg) {
			// Failures fall back to a timeout toast when no caller listener is set.
			if (mActlistener != null)
				mActlistener.onRequestFailure(tag, error, msg);
			else
				ToastUtils.showNormal(mActivity, "网络请求超时，请检查网络");
			return false;
		}

		@Override
		public boolean onRequestCancelled(Object tag) {
			return false;
		}
	};
	/**
	 * Set only by illegaPay, from the parsed money.
	 */
	public float mAmount;

	/**
	 * Also copies the subject into mSubject so the Alipay order carries it; illegaPay replaces the
	 * order number H with H03.
	 */
	private Payment initIllegaPayment(Context context) {
		Payment payment = new Payment();
		payment.setClient_ip("110.110.12.12");
		payment.setOrder_no("H");
		payment.setSubject(context.getString(R.string.app_name) + "违章支付");
		mSubject = payment.getSubject();
		payment.setBody(" 违章付款 with Android");
		return payment;
	}

	/**
	 * Order number H, an empty body and the refId subject are the defaults, and bizType 03, 05 and
	 * 06 replace them. WX or 0 map to wx, ALI or 1 to alipay, YUE to balance, anything else to an
	 * empty channel; bizType 05 with payway 1 gives order H05 and channel alipay.
	 */
	private Payment initPayment(String bizType, float money, String payway,
			String refId) {
		Payment payment = new Payment();
		payment.setClient_ip("110.110.12.12");
		payment.setOrder_no("H");
		String subject = refId;
		String body = "";
		if ("03".equals(bizType)) {
			payment.setOrder_no("H03");
			subject = "畅行违章支付";
			body = "违章支付 by with Android";
		} else if ("05".equals(bizType)) {
			payment.setOrder_no("H05");
			subject = "畅行长租";
			body = "长租 by with Android";
		} else if ("06".equals(bizType)) {
			payment.setOrder_no("H06");
			subject = "畅行长租续费";
			body = "长租续费 by with Android";
		}
		String channel = "";
		if ("WX".equals(payway)) {
			channel = "wx";
		} else if ("ALI".equals(payway)) {
			channel = "alipay";
		} else if ("YUE".equals(payway)) {
			channel = "balance";
		} else if ("0".equals(payway)) {
			channel = PAYCHANNEL_WEIXIN;
		} else if ("1".equals(payway)) {
			channel = PAYCHANNEL_ALIPAY;
		}
		mSubject = subject;
		payment.setSubject(subject);
		payment.setBody(body);
		// Float to text, so 30f becomes 30.0.
		payment.setAmount(money + "");
		payment.setChannel(channel);
		return payment;
	}

	/**
	 * Entries in order: a balance entry with the full money when payway is empty, otherwise one
	 * entry keyed by the mapped channel, with its key left unset for an unknown payway; then
	 * optional discount and voucher entries. Example: payway ALI, money 30, ids 7, prefIds 5 gives
	 * an alipay entry of 30 and a discountActivity entry of 5 with id 7.
	 */
	private String initPayInfo(float money, String payway, String ids,
			String prefIds, String vids, String vPartAmount) {
		List<PayInfo> payInfos = new ArrayList<PayInfo>();
		if (TextUtils.isEmpty(payway)) {
			PayInfo yuePayInfo = new PayInfo();
			yuePayInfo.setKey(PAYCHANNEL_BALANCE);
			yuePayInfo.setMoney(money);
			payInfos.add(yuePayInfo);
		}
		if (!TextUtils.isEmpty(payway)) {
			PayInfo wxPayInfo = new PayInfo();
			if ("WX".equals(payway) || "0".equals(payway)) {
				wxPayInfo.setKey(PAYCHANNEL_WEIXIN);
			} else if ("ALI".equals(payway) || "1".equals(payway)) {
				wxPayInfo.setKey(PAYCHANNEL_ALIPAY);
			} else if ("YUE".equals(payway)) {
				wxPayInfo.setKey(PAYCHANNEL_BALANCE);
			}
			wxPayInfo.setMoney(money);
			payInfos.add(wxPayInfo);
		}
		if (!TextUtils.isEmpty(ids)) {
			PayInfo yhPayInfo = new PayInfo();
			yhPayInfo.setKey("discountActivity");
			// prefIds holds the discount amount and must parse as a float whenever ids is
			// non-empty, or Float.valueOf throws.
			yhPayInfo.setMoney(Float.valueOf(prefIds));
			yhPayInfo.addPrefID(ids);
			payInfos.add(yhPayInfo);
		}
		if (!TextUtils.isEmpty(vids)) {
			PayInfo yhjPayInfo = new PayInfo();
			yhjPayInfo.setKey("vouchers");
			// Same rule for vPartAmount whenever vids is set.
			yhjPayInfo.setMoney(Float.valueOf(vPartAmount));
			yhjPayInfo.addPrefID(vids);
			payInfos.add(yhjPayInfo);
		}
		return new Gson().toJson(payInfos);
	}

	/**
	 * Same channel entry as initPayInfo; a non-empty relet note adds a relet entry that repeats
	 * the full money, with an empty pref id and the note.
	 */
	private String initLongRentPayInfo(float money, String payway,
			String reletNote) {

		List<PayInfo> payInfos = new ArrayList<PayInfo>();
		if (TextUtils.isEmpty(payway)) {
			PayInfo yuePayInfo = new PayInfo();
			yuePayInfo.setKey(PAYCHANNEL_BALANCE);
			yuePayInfo.setMoney(money);
			payInfos.add(yuePayInfo);
		}
		if (!TextUtils.isEmpty(payway)) {
			PayInfo wxPayInfo = new PayInfo();
			if ("WX".equals(payway) || "0".equals(payway)) {
				wxPayInfo.setKey(PAYCHANNEL_WEIXIN);
			} else if ("ALI".equals(payway) || "1".equals(payway)) {
				wxPayInfo.setKey(PAYCHANNEL_ALIPAY);
			} else if ("YUE".equals(payway)) {
				wxPayInfo.setKey(PAYCHANNEL_BALANCE);
			}
			wxPayInfo.setMoney(money);
			payInfos.add(wxPayInfo);
		}

		if (!TextUtils.isEmpty(reletNote)) {
			PayInfo renewCar = new PayInfo();
			renewCar.setKey("relet");
			renewCar.setMoney(money);
			renewCar.addPrefID("");
			renewCar.setNote1(reletNote);
			payInfos.add(renewCar);
		}
		return new Gson().toJson(payInfos);
	}

	/**
	 * illegaPay passes the total money as vPartAmount, and the channel becomes the key without
	 * mapping.
	 */
	private String initPayinfoWithIllegal(String vPartAmount, String payway) {
		List<PayInfo> payInfos = new ArrayList<PayInfo>();
		
		PayInfo wxPayInfo = new PayInfo();
		wxPayInfo.setKey(payway);
		wxPayInfo.setMoney(Float.valueOf(vPartAmount));
		payInfos.add(wxPayInfo);
		
		return new Gson().toJson(payInfos);
	}
}
