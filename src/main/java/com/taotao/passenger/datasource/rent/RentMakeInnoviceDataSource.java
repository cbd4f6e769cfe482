/*
 * Wraps invoice requests from HttpRequestUtils so callers get a typed ResultCallback instead of a
 * raw ACXResponseListener. Each public method passes its arguments and the inherited mContext to
 * the matching request and adapts the listener the same way. On success it casts the parsed object
 * to the method's result type and reports HTTP_CODE.SUCCESS with an empty message. A failure or an
 * error both report HTTP_CODE.ERROR with null data and the message text. Start, progress and
 * cancellation events are ignored, and the methods share no state beyond mContext, so they can be
 * called in any order.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.RentInnoviceHistoryListBean;
import com.taotao.passenger.bean.rent.RentInnoviceListBean;
import com.taotao.passenger.bean.rent.RentInovicedDetailBean;
import com.taotao.passenger.bean.rent.RentInvoiceRenderingListBean;
import com.taotao.passenger.bean.rent.RentInvoiceResult;
import com.taotao.passenger.bean.rent.TaxBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

import java.util.List;

/**
 * Holds no fields of its own, so each call builds a fresh anonymous listener and nothing carries
 * over between requests.
 */
public class RentMakeInnoviceDataSource extends BaseDataSource {

	/**
	 * pageNum and pageSize are Strings forwarded without parsing or range checks here. A null
	 * callback is allowed and turns the call into fire-and-forget.
	 */
	public void getJBInvoiceList(final String pageNum, final String pageSize,final ResultCallback<RentInnoviceListBean> callback) {
		HttpRequestUtils.getJBInvoiceList(mContext, pageNum,pageSize, new ACXResponseListener() {
			
			// Not passed to the callback, so a caller that wants a loading indicator must start it
			// before calling.
			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}
			
			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				// Every hook null-checks because the callback is optional. The cast assumes
				// HttpRequestUtils parsed this response into RentInnoviceListBean.
				if (callback != null) {
					// On success the message is an empty string rather than null, so callers
					// should branch on the code, not the message.
					callback.onResponse(HTTP_CODE.SUCCESS, (RentInnoviceListBean)object, "");
				}
				return false;
			}
			
			@Override
			public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
				return false;
			}
			
			@Override
			public boolean onRequestFailure(Object tag, HttpException exception, String msg) {
				// Transport failure: the HttpException is dropped and only msg reaches the caller,
				// with null data, so the result must not be dereferenced when the code is ERROR.
				if (callback != null) {
					callback.onResponse(HTTP_CODE.ERROR, null, msg);
				}
				return false;
			}
			
			@Override
			public boolean onRequestError(Object tag, String code, String errmsg) {
				// The server's code is discarded and mapped to the same HTTP_CODE.ERROR as a
				// transport failure, so the caller cannot tell the two apart except by errmsg.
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
	 * Takes the same paging arguments and uses the same adapter as getJBInvoiceList, but calls
	 * getJBInvoiceInvoicedList and delivers RentInnoviceHistoryListBean.
	 */
	public void getJBInvoiceInvoicedList(final String pageNum, final String pageSize,final ResultCallback<RentInnoviceHistoryListBean> callback) {
		HttpRequestUtils.getJBInvoiceInvoicedList(mContext, pageNum,pageSize, new ACXResponseListener() {
			
			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}
			
			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				// The cast target differs from getJBInvoiceList. Using the other bean type here
				// would throw at runtime.
				if (callback != null) {
					callback.onResponse(HTTP_CODE.SUCCESS, (RentInnoviceHistoryListBean)object, "");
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
	 * orderId is forwarded as-is, with no null or empty check in this class.
	 */
	public void getJBInvoiceDetail(final String orderId, final ResultCallback<RentInovicedDetailBean> callback) {
		HttpRequestUtils.getJBInvoiceDetail(mContext, orderId, new ACXResponseListener() {
			
			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}
			
			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				if (callback != null) {
					// Success yields RentInovicedDetailBean. Failures still deliver null data with
					// the message.
					callback.onResponse(HTTP_CODE.SUCCESS, (RentInovicedDetailBean)object, "");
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
	 * ids is one String passed through unchanged. No splitting or validation happens here.
	 */
	public void getJBInvoiceRendering(final String ids, final ResultCallback<RentInvoiceRenderingListBean> callback) {
		HttpRequestUtils.getJBInvoiceRendering(mContext, ids, new ACXResponseListener() {
			
			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}
			
			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				if (callback != null) {
					callback.onResponse(HTTP_CODE.SUCCESS, (RentInvoiceRenderingListBean)object, "");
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
	
	public void getInvoiceSearchCompanyTaxCode(final String companyOrTaxCode, final ResultCallback<List<TaxBean>> callback) {
		HttpRequestUtils.getInvoiceSearchCompanyTaxCode(mContext, companyOrTaxCode, new ACXResponseListener() {
			
			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}
			
			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				if (callback != null) {
					// Under erasure this List<TaxBean> cast is unchecked, so a list of another
					// element type would fail only when an element is read.
					callback.onResponse(HTTP_CODE.SUCCESS, (List<TaxBean>)object, "");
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
	 * Uses the same result type and adapter as getInvoiceSearchCompanyTaxCode, but is keyed by
	 * taxCode alone and sent through getInvoiceAutoCompanyInfo.
	 */
	public void getInvoiceAutoCompanyInfo(final String taxCode, final ResultCallback<List<TaxBean>> callback) {
		HttpRequestUtils.getInvoiceAutoCompanyInfo(mContext, taxCode, new ACXResponseListener() {
			
			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}
			
			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				if (callback != null) {
					callback.onResponse(HTTP_CODE.SUCCESS, (List<TaxBean>)object, "");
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
	 * The eight String fields go to HttpRequestUtils.getJBInvoiceApplyInvoice in exactly this
	 * order, so reordering them would send values under the wrong names. Only callback is final
	 * because it is the one value the anonymous listener captures.
	 */
	public void getJBInvoiceApplyInvoiceAutoCompanyInfo(String invoiceMoney, String invoiceType, String invoiceContent,
			String headType, String company, String invoiceCode, String email, String ids , final ResultCallback<RentInvoiceResult> callback) {
		HttpRequestUtils.getJBInvoiceApplyInvoice(mContext, invoiceMoney, invoiceType, invoiceContent, headType, company, invoiceCode, email, ids,  new ACXResponseListener() {
			
			@Override
			public boolean onRequestStart(Object tags) {
				return false;
			}
			
			@Override
			public boolean onRequestSuccess(Object tag, String code, Object object) {
				if (callback != null) {
					// Success yields RentInvoiceResult. A failed application gives null data, so
					// callers must check the code before reading it.
					callback.onResponse(HTTP_CODE.SUCCESS, (RentInvoiceResult)object, "");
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
	
}
