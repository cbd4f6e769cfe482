/*
 * Polls the server for an order's driver location on a schedule and passes each result to one
 * registered listener. A lazily built singleton owns a one-thread scheduled executor, and startJob
 * queues a QueryDriverLocation task that calls HttpRequestUtils.queryDriverLocation. On success
 * the callbacks pass on a RealDriverBean, and on failure or error they pass null, each time with
 * the tag given to startJob. stopJob shuts the executor down and drops the singleton, so the next
 * getInstance call builds a fresh one.
 */
package com.taotao.passenger.utils;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.RealDriverBean;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HttpRequestUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class MyExecutorServiceUtils {
	private static final String TAG = MyExecutorServiceUtils.class.getSimpleName();
	private static MyExecutorServiceUtils instance = null;
	private ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
	private WeakReference<Context> refContext;
	private String mTag;

	private MyExecutorServiceUtils() {
	}

	public static MyExecutorServiceUtils getInstance() {
		if (instance == null) {
			synchronized (MyExecutorServiceUtils.class) {
				if (instance == null)
					instance = new MyExecutorServiceUtils();
			}

		}
		return instance;
	}

	/**
	 * The first query runs after time seconds, and each later one runs time seconds after the
	 * previous run ends; with time 5, that is at 5s and then 5s after each run. Another call adds
	 * a second task and overwrites the tag and context that all tasks use.
	 */
	public void startJob(Context context, int time, String orderId, String tag) {
		this.mTag = tag;
		refContext = new WeakReference<Context>(context);
		QueryDriverLocation queryDriverLocation = new QueryDriverLocation(orderId);
		service.scheduleWithFixedDelay(queryDriverLocation, time, time, TimeUnit.SECONDS);

	}

	/**
	 * This nulls both the executor and the singleton. Afterwards, get a new object from
	 * getInstance before calling startJob, since this one has no executor left.
	 */
	public void stopJob() {
		if (!service.isShutdown()) {
			service.shutdown();
		}
		service = null;
		instance = null;
	}

	class QueryDriverLocation implements Runnable {

		private String mOrderId;

		public QueryDriverLocation(String orderId) {
			this.mOrderId = orderId;
		}

		@Override
		public void run() {
			HttpRequestUtils.queryDriverLocation(refContext.get(), mOrderId, new ACXResponseListener() {
				@Override
				public boolean onRequestStart(Object tag) {
					return false;
				}

				@Override
				public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
					return false;
				}

				@Override
				public boolean onRequestSuccess(Object tag, String code, Object result) throws JSONException {
					RealDriverBean driverBean = (RealDriverBean) result;
					if (onMyQueryDriverBeanListener != null) {
						onMyQueryDriverBeanListener.onQuerySuccess(driverBean, mTag);
					}
					return false;
				}

				@Override
				public boolean onRequestFailure(Object tag, HttpException e, String responseInfo) {
					// Failure and error both go through onQuerySuccess with a null bean, so a
					// listener must handle null.
					if (onMyQueryDriverBeanListener != null) {
						onMyQueryDriverBeanListener.onQuerySuccess(null, mTag);
					}
					return false;
				}

				@Override
				public boolean onRequestError(Object tag, String errcode, String errmsg) {
					if (onMyQueryDriverBeanListener != null) {
						onMyQueryDriverBeanListener.onQuerySuccess(null, mTag);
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

	private OnMyQueryDriverBeanListener onMyQueryDriverBeanListener;

	public void setOnMyQueryDriverBeanListener(OnMyQueryDriverBeanListener onMyQueryDriverBeanListener) {
		this.onMyQueryDriverBeanListener = onMyQueryDriverBeanListener;
	}

	public interface OnMyQueryDriverBeanListener {
		public void onQuerySuccess(RealDriverBean driverBean, String tag);
	}
}
