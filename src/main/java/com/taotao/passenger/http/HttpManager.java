/*
 * Sends HTTP requests through xUtils and keeps the returned handlers so they can be cancelled or
 * dropped later. All state is static: the context, a shared HttpUtils with a 15 second timeout, a
 * shared listener list, the handler list and the single instance. Constructing a second
 * HttpManager therefore replaces the context and HttpUtils seen by every caller. The two-argument
 * request uses the shared HttpUtils and listener list, while the listener-taking variants build a
 * fresh HttpUtils and a one-element list per call. exit cancels everything and nulls the lists, so
 * getInstance must run again before any further request.
 */
package com.taotao.passenger.http;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.taotao.passenger.http.callback.ACXHttpRequsetCallback;
import com.taotao.passenger.http.request.ACXHttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HttpManager {

	private static Context mContext;

	/**
	 * In milliseconds, as passed to HttpUtils.
	 */
	private static final int TIMEOUT = 15 * 1000;

	private static ArrayList<ACXResponseListener> mListeners = new ArrayList<>();

	private static ArrayList<HttpHandler> mHttpHandlers = new ArrayList<>();

	private static HttpManager instance;

	private static HttpUtils mHttpUtils;

	public HttpManager(Context context) {
		mContext = context;
		mHttpUtils = new HttpUtils(TIMEOUT);
		// Re-creates the lists that exit set to null, which is what makes getInstance usable again
		// after exit.
		if (mHttpHandlers == null) {
			mHttpHandlers = new ArrayList<>();
		}
		if (mListeners == null) {
			mListeners = new ArrayList<>();
		}
	}

	/**
	 * Lazily creates the instance on the first call; contexts passed on later calls are ignored
	 * until exit clears it.
	 */
	public static HttpManager getInstance(Context context) {
		if (instance == null) {
			instance = new HttpManager(context);
		}
		return instance;
	}

	/**
	 * Removes the first handler whose callback user tag equals the boxed Integer tag, without
	 * cancelling it; a handler tagged with a String never matches here.
	 */
	public synchronized static void finish(int tag) {
		HttpHandler removeData = null;
		for (HttpHandler httpHandler : mHttpHandlers) {
			if (httpHandler != null) {
				// Requires every stored handler's callback to carry a non-null user tag, since
				// equals is called on it directly.
				if (httpHandler.getRequestCallBack().getUserTag().equals(tag)) {
					removeData = httpHandler;
					break;
				}
			}
		}
		if (removeData != null) {
			mHttpHandlers.remove(removeData);
		}
	}

	public static void exit() {
		for (HttpHandler httpHandler : mHttpHandlers) {
			httpHandler.cancel();
		}
		mHttpHandlers.clear();
		mHttpHandlers = null;

		mListeners.clear();
		mListeners = null;

		mHttpUtils = null;
		instance = null;
	}

	private HttpUtils getLongTimeOutHttpUtils(int time) {
		return new HttpUtils(time);
	}

	/**
	 * 网络请求
	 * 
	 * @param request
	 *            请求
	 * @param type
	 *            返回类型
	 */
	@SuppressWarnings("deprecation")
	public void request(ACXHttpRequest request, Type type) {
		HttpHandler handler = mHttpUtils
				.send(request.getMethod(),
						request.getUrl(),
						request.getParams(),
						new ACXHttpRequsetCallback(request,
								type).setListeners(mListeners));
		// Every sent request is tracked until finish, cancel or exit removes it.
		mHttpHandlers.add(handler);
	}

	@SuppressWarnings("deprecation")
	public void request(ACXHttpRequest request, Type type,
			ACXResponseListener listenerForOne) {
		ArrayList<ACXResponseListener> listeners = new ArrayList<>(2);
		listeners.add(listenerForOne);
		ACXHttpRequsetCallback cb = new ACXHttpRequsetCallback(request, type);
		cb.setListeners(listeners);
		// Uses its own HttpUtils with the standard 15000 ms timeout rather than the shared one.
		HttpUtils hu = new HttpUtils(TIMEOUT);
		HttpHandler handler = hu.send(request.getMethod(), request.getUrl(),
				request.getParams(), cb);
		mHttpHandlers.add(handler);
	}
	/**
	 * Same steps as the three-argument request.
	 */
	@SuppressWarnings("deprecation")
	public void requestSpecial(ACXHttpRequest request, Type type,
			ACXResponseListener listenerForOne) {
		ArrayList<ACXResponseListener> listeners = new ArrayList<>(2);
		listeners.add(listenerForOne);
		ACXHttpRequsetCallback cb = new ACXHttpRequsetCallback(request, type);
		cb.setListeners(listeners);
		HttpUtils hu = new HttpUtils(TIMEOUT);
		HttpHandler handler = hu.send(request.getMethod(), request.getUrl(),
				request.getParams(), cb);
		mHttpHandlers.add(handler);
	}

	@SuppressWarnings({ "deprecation", "unused" })
	public void requestLong(ACXHttpRequest request, Type type,
			ACXResponseListener listenerForOne) {
		ArrayList<ACXResponseListener> listeners = new ArrayList<>(2);
		listeners.add(listenerForOne);
		ACXHttpRequsetCallback cb = new ACXHttpRequsetCallback(request, type);
		cb.setListeners(listeners);
		// 20 * 15000 / 15 = 20000 ms, a 20 second timeout.
		HttpUtils hu = getLongTimeOutHttpUtils(20 * TIMEOUT / 15);
		HttpHandler handler = hu.send(request.getMethod(), request.getUrl(),
				request.getParams(), cb);
		mHttpHandlers.add(handler);
	}

	@SuppressWarnings({ "deprecation", "unused" })
	public void requestShort(ACXHttpRequest request, Type type,
			ACXResponseListener listenerForOne) {
		ArrayList<ACXResponseListener> listeners = new ArrayList<>(2);
		listeners.add(listenerForOne);
		ACXHttpRequsetCallback cb = new ACXHttpRequsetCallback(request, type);
		cb.setListeners(listeners);
		// 2 * 15000 / 15 = 2000 ms, a 2 second timeout.
		HttpUtils hu = getLongTimeOutHttpUtils(2 * TIMEOUT / 15);
		HttpHandler handler = hu.send(request.getMethod(), request.getUrl(),
				request.getParams(), cb);
		mHttpHandlers.add(handler);
	}

	/**
	 * Unlike finish, this cancels the matched handler before removing it, and it matches on a
	 * String tag; only the first match is handled.
	 */
	public void cancel(String tag) {
		HttpHandler removeData = null;
		for (HttpHandler httpHandler : mHttpHandlers) {
			if (httpHandler.getRequestCallBack().getUserTag().equals(tag)) {
				removeData = httpHandler;
				break;
			}
		}
		if (removeData != null) {
			removeData.cancel();
			mHttpHandlers.remove(removeData);
		}
	}
}
