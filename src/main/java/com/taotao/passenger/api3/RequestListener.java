/*
 * Callback contract for HttpManager requests, plus the response codes the callbacks compare
 * against; all codes are held as strings and matched against the response's "code" text.
 */
package com.taotao.passenger.api3;

import com.lidroid.xutils.exception.HttpException;

public interface RequestListener {
	//正常响应状态码
	static final String HTTP_SUCCESS_CODE = "200";
	/**
	 * Codes 30005 and 30017 make TypedRequestCallBack pass the whole raw response as the error
	 * message.
	 */
	static final String HTTP_SUCCESS_30005_CODE = "30005";
	//带数据错误响应码
	static final String HTTP_SUCCESS_FEE_CODE = "30017";
	static final String HTTP_CODE_300 = "300";
	//登录冲突错误码
	static final String ERROR_CODE_DUPLICATE_LOGIN = "999";

	//解析json出错时使用该错误码
	static final String ERROR_CODE_JSON = "0000";

	/**
	 * 开始请求
	 */
	boolean onRequestStart(Object reqId);
	/**
	 * 请求状态
	 */
	boolean onRequestLoading(Object reqId,long total, long current,
			boolean isUploading);
	/**
	 * 请求失败
	 */
	boolean onRequestFailure(Object reqId,HttpException error, String msg);
	/**
	 * 请求取消
	 */
	boolean onRequestCancelled(Object reqId);
	/**
	 * 请求成功
	 */
	boolean onRequestSuccess(Object reqId, String errCode, Object data);
	/**
	 * 错误处理
	 */
	boolean onRequestError(Object reqId, String errCode, String errMsg);

}
