/*
 * Declares the callbacks an HTTP request reports through, one per stage from start to
 * cancellation, plus the string codes shared across the http package. ACXJsonObject checks a
 * response's code field against HTTP_SUCCESS_CODE and HTTP_CODE_300.
 */
package com.taotao.passenger.http;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public interface ACXResponseListener {

	/** 已登录其他设备 */
	public final static String ERROR_CODE_DUPLICATE_LOGIN = "999";

	/**
	 * Compared case-insensitively with the response code in ACXJsonObject.isSucceed.
	 */
	public final static String HTTP_SUCCESS_CODE = "200";

	public final static String HTTP_SUCCESS_FEE_CODE = "30017";

	/** json错误 */
	public final static String ERROR_CODE_JSON = "0000";
	/** 请求状态为300可能出现的 */
	public final static String HTTP_CODE_300 = "300";

	/**
	 * 网络请求开始
	 */
	public boolean onRequestStart(Object tag);

	/**
	 * 网络请求成功
	 * 
	 * @param data
	 * @throws JSONException
	 */
	public boolean onRequestSuccess(Object tag, String errorId, Object data)
			throws JSONException;

	/**
	 * 网络请求加载中
	 */
	public boolean onRequestLoading(Object tag, long total, long current,
			boolean isUploading);

	/**
	 * 网络请求失败
	 * 
	 * @param error
	 * @param msg
	 */
	public boolean onRequestFailure(Object tag, HttpException error, String msg);

	/**
	 * 网络请求错误
	 * 
	 * @param errorId
	 * @param msg
	 */
	public boolean onRequestError(Object tag, String errorId, String msg);

	/**
	 * 网络请求取消
	 */
	public boolean onRequestCancelled(Object tag);
}
