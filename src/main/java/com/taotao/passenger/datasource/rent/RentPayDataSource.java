/*
 * Bridges two order-billing and customer requests from HttpRequestUtils to typed ResultCallbacks.
 * Each method passes its strings and the inherited mContext to the matching request and adapts the
 * listener in the same way. On success it casts the parsed object and reports HTTP_CODE.SUCCESS
 * with an empty message. Failure and error both report HTTP_CODE.ERROR with null data. Start,
 * loading and cancellation are ignored, and no state is kept between calls.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

public class RentPayDataSource extends BaseDataSource {

	/**
	 * strPayInfo is forwarded as an opaque String that this class neither builds nor inspects. The
	 * result arrives as RentOrderDetailBean.
	 */
	public void getJBOrderBillTTExpenseInvoice(String jbCusId, String orderId, String strPayInfo,
			final ResultCallback<RentOrderDetailBean> callback) {
		HttpRequestUtils.getJBOrderBillTTExpenseInvoice(mContext, jbCusId, orderId, strPayInfo, new ACXResponseListener() {

			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}

			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				if (callback != null) {
					 callback.onResponse(HTTP_CODE.SUCCESS, (RentOrderDetailBean)object, "");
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
					 // The server's error code is dropped here, leaving only errmsg to tell the
					 // caller what went wrong.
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
	 * Fetches customer data for custId. Success delivers JbUserInfoMDBaen, and a null callback
	 * simply discards the outcome.
	 */
	public void getJbCustomerInfo(String custId, final ResultCallback<JbUserInfoMDBaen> callback) {
		HttpRequestUtils.getJbCustomerInfo(mContext, custId,new ACXResponseListener() {
					@Override
					public boolean onRequestStart(Object tags) {
						return false;
					}

					@Override
					public boolean onRequestSuccess(Object tag, String code, Object object) {
						if (callback != null) {
							 callback.onResponse(HTTP_CODE.SUCCESS, (JbUserInfoMDBaen)object, "");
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

					// Cancellation fires no callback, as in the other request above.
					@Override
					public boolean onRequestCancelled(Object tag) {
						return false;
					}
				});
	}
}
