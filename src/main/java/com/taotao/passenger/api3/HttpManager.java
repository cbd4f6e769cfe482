/*
 * Sends SignedRequest objects over xUtils HttpUtils, attaching a TypedRequestCallBack to each, and
 * keeps every returned HttpHandler in a static list. The callback calls finish with its tag when a
 * request ends, cancel aborts one request by user tag, and exit aborts all of them and resets the
 * shared state. The context, client, singleton and both lists are static, so any constructor call
 * replaces the shared context and client for all users.
 */
package com.taotao.passenger.api3;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.taotao.passenger.network.callback.BaseRequestCallBack;
import com.taotao.passenger.network.callback.TypedRequestCallBack;
import com.taotao.passenger.request.SignedRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HttpManager {
	private static Context mContext;
	private static HttpUtils mHttpUtils;
	/**
	 * Timeout handed to HttpUtils for the shared client, for requestSpecial and for the
	 * three-argument request; requestLong uses 20000 and requestShort uses 2000.
	 */
	private static final int TIMEOUT = 15000;
	private static HttpManager instance;
	private static ArrayList<RequestListener> mListeners = new ArrayList<RequestListener>();
	private static ArrayList<HttpHandler> mHttpHandlers = new ArrayList<HttpHandler>();
	public HttpManager(Context context) {
		mContext = context;
		mHttpUtils = new HttpUtils(TIMEOUT);
	}
	/**
	 * exit() cancels pending handlers and replaces the static lists with empty ones, so the class
	 * can still be used afterwards.
	 */
	public static void exit() {
		for(HttpHandler handler : mHttpHandlers) {
			handler.cancel();
		}
		mHttpHandlers.clear();
		mHttpHandlers = new ArrayList<HttpHandler>();
		mListeners.clear();
		mListeners = new ArrayList<RequestListener>();
		// With mHttpUtils and instance both null, request(SignedRequest, Type) needs getInstance
		// to run again first, because that rebuilds the shared client.
		mHttpUtils = null;
		instance = null;
	}
	
	/**
	 * Removes, without cancelling, the first tracked handler whose callback user tag equals the
	 * boxed tag; null entries are skipped and at most one handler is removed.
	 */
	public static synchronized void finish(int tag) {
		HttpHandler h = null;
		for(HttpHandler handler : mHttpHandlers) {
			if(handler == null) {
				continue;
			}
			if(handler.getRequestCallBack().getUserTag().equals(tag)) {
				h = handler;
				break;
			}
		}
		if(h != null) {
			mHttpHandlers.remove(h);
		}
	}
	public static HttpManager getInstance(Context context) {
		if(null == instance){
			instance = new HttpManager(context);
		}
		return instance;
	}
	private HttpUtils getLongTimeOutHttpUtils(int timeout){
		return new HttpUtils(timeout);
	}
	/**
	 * Cancels and stops tracking only the first handler whose callback user tag equals type;
	 * nothing happens when none matches.
	 */
	public void cancel(String type) {
		HttpHandler b = null;
		for(HttpHandler h : mHttpHandlers) {
			if(h.getRequestCallBack().getUserTag().equals(type)) {
				b = h;
				break;
			}
		}
		if(b != null) {
			b.cancel();
			mHttpHandlers.remove(b);
		}
	}

	public void request(SignedRequest request, Type type){

		// Uses the shared client and the shared listener list; setListeners copies the list's
		// contents at this moment.
		HttpHandler b = mHttpUtils.send(request.getMethod(), request.getUrl(),
				request.getParams(), new TypedRequestCallBack(request, type)
						.setListeners(mListeners));
		mHttpHandlers.add(b);
	}

	public void requestLong(SignedRequest request,Type type,RequestListener listener){
		ArrayList<RequestListener> listeners=new ArrayList<RequestListener>(2);
		listeners.add(listener);
		BaseRequestCallBack callback = new TypedRequestCallBack(request,type).setListeners(listeners);
		// Builds a new client on each call, with a 20000 timeout instead of TIMEOUT; only the
		// given listener is notified.
		HttpHandler b = getLongTimeOutHttpUtils(20000).send(
				request.getMethod(),
				request.getUrl(),
				request.getParams(),
				callback);
		mHttpHandlers.add(b);
	}

	public void requestShort(SignedRequest request,Type type,RequestListener listener){
		ArrayList<RequestListener> listeners=new ArrayList<RequestListener>(2);
		listeners.add(listener);
		BaseRequestCallBack callback = new TypedRequestCallBack(request,type).setListeners(listeners);
		HttpHandler b = getLongTimeOutHttpUtils(2000).send(
				request.getMethod(),
				request.getUrl(),
				request.getParams(),
				callback);
		mHttpHandlers.add(b);
	}

	public void requestSpecial(SignedRequest request,Type type,RequestListener listener){
		ArrayList<RequestListener> listeners=new ArrayList<RequestListener>(2);
		listeners.add(listener);
		BaseRequestCallBack callback = new TypedRequestCallBack(request,type).setListeners(listeners);
		HttpHandler b = new HttpUtils(TIMEOUT).send(
				request.getMethod(),
				request.getUrl(),
				request.getParams(),
				callback);
		mHttpHandlers.add(b);
	}

	public void request(SignedRequest request,Type type,RequestListener listener){
		ArrayList<RequestListener> listeners=new ArrayList<RequestListener>(2);
		listeners.add(listener);
		BaseRequestCallBack callback = new TypedRequestCallBack(request,type).setListeners(listeners);
		HttpHandler b = new HttpUtils(TIMEOUT).send(
				request.getMethod(),
				request.getUrl(),
				request.getParams(),
				callback);
		mHttpHandlers.add(b);
	}
 

}
