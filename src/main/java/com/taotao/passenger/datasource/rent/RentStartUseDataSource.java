/*
 * Wraps one request, getJBStartOrder, so a caller receives a ResultCallback<String>. On success it
 * delivers the parsed String with HTTP_CODE.SUCCESS, and on failure or error it delivers
 * HTTP_CODE.ERROR with null data and the message. Start, loading and cancellation are ignored.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

public class RentStartUseDataSource extends BaseDataSource {

	/**
	 * jbCusId and orderId are forwarded unchanged with mContext. A null callback is allowed and
	 * just drops the result.
	 */
	public void getJBStartOrder(String jbCusId, String orderId, final ResultCallback<String> callback) {
		HttpRequestUtils.getJBStartOrder(mContext, jbCusId, orderId, new ACXResponseListener() {

			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}

			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				if (callback != null) {
					callback.onResponse(HTTP_CODE.SUCCESS, (String)object, "");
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

			// A cancelled start request never reaches the callback.
			@Override
			public boolean onRequestCancelled(Object tag) {
				return false;
			}
		});
	}

}
