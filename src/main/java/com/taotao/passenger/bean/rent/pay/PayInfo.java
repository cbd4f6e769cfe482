/*
 * Describes one payment channel entry: the channel code, channel type, account ID, discount IDs
 * and amount. The KEY_ constants give the channel and discount codes. Discount IDs can be built up
 * one at a time with addPrefID or replaced whole with setPrefID.
 */
package com.taotao.passenger.bean.rent.pay;

import android.text.TextUtils;

public class PayInfo {

	/**
	 * 余额支付
	 */
	public static final String KEY_BALANCE = "balance";
	/**
	 * 优惠券
	 */
	public static final String KEY_COUPON = "discountActivity";
	/**
	 * 代金券
	 */
	public static final String KEY_VOUCHERS = "vouchers";
	/**
	 * 微信
	 */
	public static final String KEY_WEIXIN = "wx";
	/**
	 * 银联
	 */
	public static final String KEY_UNION = "unionpay";
	/**
	 * 支付宝
	 */
	public static final String KEY_ALIPAY = "alipay";

	/**
	 * 渠道代码
	 */
	private String Key;
	/**
	 * 渠道类型
	 */
	private String Note2;
	/**
	 * 账户ID
	 */
	private String Note1;
	/**
	 * 优惠ID
	 */
	private String PrefID;
	/**
	 * 金额
	 */
	private float Money;

	public PayInfo() {
		super();
	}

	/**
	 * Empty input is ignored. The first ID is stored as is and later ones are appended with a
	 * comma, so adding "12" and then "34" gives "12,34".
	 */
	public void addPrefID(String prefID) {
		if (TextUtils.isEmpty(prefID)) {
			return;
		}
		if (TextUtils.isEmpty(PrefID)) {
			PrefID = prefID;
		} else {
			PrefID += ("," + prefID);
		}
	}

	public String getKey() {
		return Key;
	}

	public float getMoney() {
		return Money;
	}

	public String getNote1() {
		return Note1;
	}

	public String getNote2() {
		return Note2;
	}

	public String getPrefID() {
		return PrefID;
	}

	public void setKey(String key) {
		Key = key;
	}

	public void setMoney(float money) {
		Money = money;
	}

	public void setNote1(String note1) {
		Note1 = note1;
	}

	public void setNote2(String note2) {
		Note2 = note2;
	}

	public void setPrefID(String prefID) {
		PrefID = prefID;
	}

	/**
	 * Takes note2 (channel type) before note1 (account ID).
	 */
	public PayInfo(String key, String note2, String note1, String prefID,
			float money) {
		super();
		Key = key;
		Note2 = note2;
		Note1 = note1;
		PrefID = prefID;
		Money = money;
	}
}
