/*
 * Adapts two per-customer requests from HttpRequestUtils to ResultCallback. One returns a
 * RentOrderEntity, and the other, also keyed by order, returns a ZhimaFreeEntity. Both use the
 * same translation: success casts the parsed object and reports HTTP_CODE.SUCCESS with an empty
 * message, while failure and error report HTTP_CODE.ERROR with null data and the message. No state
 * is held between calls.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.bean.rent.pay.ZhimaFreeEntity;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

public class RentSubscribeDataSource extends BaseDataSource {

	/**
	 * Only jbCusId is sent. RentOrderEntity must match what HttpRequestUtils parses for this
	 * request, or the cast in onRequestSuccess fails.
	 */
	public void getRunningLongRentOrder(String jbCusId, final ResultCallback<RentOrderEntity> callback) {
		HttpRequestUtils.getRunningLongRentOrder(mContext, jbCusId, new ACXResponseListener() {

			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}

			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				if (callback != null) {
					callback.onResponse(HTTP_CODE.SUCCESS, (RentOrderEntity)object, "");
				}
				return false;
			}

			@Override
			public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
				return false;
			}

			@Override
			public boolean onRequestFailure(Object tag, HttpException exception, String msg) {
				if (callback != null) {
					callback.onResponse(HTTP_CODE.ERROR, null, msg);
				}
				return false;
			}

			@Override
			public boolean onRequestError(Object tag, String code, String errmsg) {
				if (callback != null) {
					callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
				}
				return false;
			}

			@Override
			public boolean onRequestCancelled(Object tag) {
				return false;
			}
		});
	}

	/**
	 * Needs both jbCusId and orderId. On success the outcome is a ZhimaFreeEntity.
	 */
	public void getJbFreeze(String jbCusId, String orderId, final ResultCallback<ZhimaFreeEntity> callback) {
		HttpRequestUtils.getJbFreeze(mContext, jbCusId, orderId, new ACXResponseListener() {

			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}

			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				if (callback != null) {
					callback.onResponse(HTTP_CODE.SUCCESS, (ZhimaFreeEntity)object, "");
				}
				return false;
			}

			@Override
			public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
				return false;
			}

			@Override
			public boolean onRequestFailure(Object tag, HttpException exception, String msg) {
				if (callback != null) {
					callback.onResponse(HTTP_CODE.ERROR, null, msg);
				}
				return false;
			}

			@Override
			public boolean onRequestError(Object tag, String code, String errmsg) {
				// The server's error code is not passed on, so the caller sees only ERROR and
				// errmsg.
				if (callback != null) {
					callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
				}
				return false;
			}

			// Cancellation is swallowed and no callback fires.
			@Override
			public boolean onRequestCancelled(Object tag) {
				return false;
			}
		});
	}
}
