/*
 * Turns two rental-point requests into typed ResultCallback results. One is a search that yields a
 * list of RentNearestPointBean, and the other changes the return point and yields a String. Both
 * forward their arguments with mContext to HttpRequestUtils. On success the parsed object is cast
 * and reported with an empty message. Failure and error both give HTTP_CODE.ERROR, null data and
 * the message, while start, loading and cancellation reach no callback.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

import java.util.List;

public class RentPointDataSource extends BaseDataSource {

	/**
	 * la and lo are Strings forwarded without parsing, so the coordinate format is whatever the
	 * caller supplies. cityCode, oldRtPointId and keyword travel alongside them unchanged.
	 */
	public void getSearchPoints(String cityCode, String oldRtPointId, String keyword, String la, String lo,
			final ResultCallback<List<RentNearestPointBean>> callback) {
		HttpRequestUtils.getSearchPoints(mContext, cityCode, oldRtPointId, keyword, la, lo, new ACXResponseListener() {

			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}

			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				if (callback != null) {
					// The List cast is unchecked under erasure, so a mismatched element type would
					// surface only when the caller reads an element.
					callback.onResponse(HTTP_CODE.SUCCESS, (List<RentNearestPointBean>) object, "");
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
	 * Sends jbPointId for the given customer and order. The String result is passed on exactly as
	 * HttpRequestUtils parsed it.
	 */
	public void getJBChangeReturnPoint(String jbCusId, String orderId, String jbPointId,
			final ResultCallback<String> callback) {
		HttpRequestUtils.getJBChangeReturnPoint(mContext, jbCusId, orderId, jbPointId,new ACXResponseListener() {

			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}

			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				if (callback != null) {
					callback.onResponse(HTTP_CODE.SUCCESS, (String) object, "");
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
				// Failure and error give the caller the same ERROR code, so only the message tells
				// them apart.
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

}
