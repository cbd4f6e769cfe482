/*
 * Tracks the passenger's current long-rent order in memory and in UserCache, and drives three
 * server calls: fetch the running order, start using the car, and cancel. mLongState starts at -1
 * (not yet fetched). It becomes 0 (no order), 1 (order present but not in use) or 2 (in use) as
 * responses arrive. getRunningLongRentOrder returns null only in state 0; otherwise it falls back
 * to the cached order. mActivity and mCancelType hold the context of the latest cancel or start
 * call for toasts, and reset clears them after a successful cancel.
 */
package com.taotao.passenger.bean.rent.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.TTApp;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.uiwidget.dialog.ToastUtils;
import com.taotao.passenger.util.UserCache;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;

public class OrderController extends OrderAbs {

	// 无分时订单
	private final int STATE_NONE = 0;
	// 搜索车辆
	private final int STATE_SEARCH = STATE_NONE + 1;
	// 使用中
	private final int STATE_USEING = 2;
	// 改一下通讯的抛去1-8的状态
	private final int STATE_TIMEOUT = 9;

	private int mState;
	// 无订单
	private final int LONG_STATE_NONE = 0;
	// 搜索车辆
	private final int LONG_STATE_SEARCH = STATE_NONE + 1;
	// 使用中
	private final int LONG_STATE_USEING = 2;
	// 改一下通讯的抛去1-8的状态
	private final int LONG_STATE_TIMEOUT = 9;
	/**
	 * Set to 0, 1 or 2 by updateLongRentRunningOrder, to 0 by a successful cancel and to 2 once a
	 * start request succeeds.
	 */
	private int mLongState;
	/**
	 * Guards the read-and-fill in getRunningLongRentOrder and the assign-and-persist in
	 * setLongRentOrderEntity.
	 */
	private final Object mLock = new Object();
	private String mCalling;
	/**
	 * Context of the most recent cancel or start call, used for its toasts; reset sets it to null.
	 */
	private Context mActivity;
	private Context mAppContext;
	private String mCancelType;
	private LocalBroadcastManager localBroadcastManager;
	private HashSet<OrderCallBack> mCallBacks;
	private HashSet<Activity> mHodingActivitys;
	private RentOrderEntity mLongOrder;
	/**
	 * Stored only when a cancel is sent with a non-empty order id; cancelLongOrder and the error
	 * paths call it.
	 */
	private CancelEVCCallBack cancelEVCCallBack;

	/**
	 * Both states begin at -1, which getRunningLongRentOrder treats like a live order and answers
	 * from the cache.
	 */
	public OrderController(Context mAppContext) {
		localBroadcastManager = LocalBroadcastManager
				.getInstance(TTApp.getApplication());
		mState = -1;
		mLongState = -1;
		mCallBacks = new HashSet<OrderController.OrderCallBack>();
		mHodingActivitys = new HashSet<Activity>();
		this.mAppContext = mAppContext;
	}



	

	/**
	 * Shows the message unless the action is ACTION_GETRUNNING or the current cancel type is "1".
	 */
	private void notifyFailure(int action, String errorMsg) {

		if (action != OrderCallBack.ACTION_GETRUNNING &&!"1".equalsIgnoreCase(mCancelType)) {
			ToastUtils.showNormal(mActivity, errorMsg);
		}
	}

	/**
	 * mCalling and mCancelType become empty strings, not null, so later equalsIgnoreCase checks on
	 * them stay false.
	 */
	private void reset() {
	
		mActivity = null;
		mCalling = "";
		mCancelType = "";
	}

	/**
	 * 保存到本地
	 */
	private void saveLongRentOrderData(){
		UserCache.saveRentOrder(mLongOrder);
	}
	/**
	 * 移除保存的数据
	 */
	private void deleteLongRentOrderData(){
		UserCache.clearRentOrder();
	}

	private void getRunningLongRentOrderFromRemote(){
		// Fetches only when both user checks in UserCache pass; otherwise nothing is requested and
		// the state stays as it is.
		if(UserCache.isJbValid()&&UserCache.isValid()){
			updateLongRentRunningOrder(mAppContext);
		}
	}
	
	/**
	 * An order whose info has an empty id counts as no order: memory is set to null and the cache
	 * is cleared. Any other non-null order, including one with null info, is saved. A null
	 * argument leaves the cache untouched.
	 */
	private void setLongRentOrderEntity(Object object) {
		synchronized (mLock) {
			mLongOrder = (RentOrderEntity) object;
			if(mLongOrder!=null&&mLongOrder.getOrderInfo()!=null&&TextUtils.isEmpty(mLongOrder.getOrderInfo().getId())){
				mLongOrder=null;
				deleteLongRentOrderData();
			}
			if (mLongOrder != null) {
				saveLongRentOrderData();
			}
		}
	}

	@Override
	public void cancelLongRentOrder(Context activity,String orderId,String state,String type,CancelEVCCallBack cancelEVCCallBack) {
		mActivity = activity;
		mCancelType=type;
		if(!TextUtils.isEmpty(orderId)){
			this.cancelEVCCallBack=cancelEVCCallBack;
			PassengerApi.getJBCancelOrder(mAppContext, UserCache.getJbUser().getId(), orderId, new RequestListener() {
				@Override
				public boolean onRequestStart(Object tag) {
					return false;
				}
				@Override
				public boolean onRequestLoading(Object tag, long count, long current, boolean uploading) {
					return false;
				}
				@Override
				public boolean onRequestError(Object tag, String errorCode, String errorMsg) {
					// On error or network failure the state and the cached order stay as they
					// were; only the toast and cancelFail happen.
					ToastUtils.showNormal(mActivity, errorMsg);
					OrderController.this.cancelEVCCallBack.cancelFail();
					return false;
				}
				@Override
				public boolean onRequestFailure(Object tag, HttpException error, String msg) {
					ToastUtils.showNormal(mActivity, msg);
					OrderController.this.cancelEVCCallBack.cancelFail();
					return false;
				}
				@Override
				public boolean onRequestSuccess(Object tag, String errorMsg, Object result) {

					// setLongRentOrderEntity(null) does not touch the cache, so the explicit
					// delete is what removes the saved order. Setting state 0 then makes
					// getRunningLongRentOrder return null.
					setLongRentOrderEntity(null);
					deleteLongRentOrderData();
					cancelLongOrder();
					reset();

					return false;
				}
				@Override
				public boolean onRequestCancelled(Object tag) {
					return false;
				}
			});
		}else{
			notifyFailure(OrderCallBack.ACTION_CANCEL, "订单数据异常，请稍后重试");
			getRunningLongRentOrderFromRemote();
		}
	}


    private void cancelLongOrder(){
    	mLongState = LONG_STATE_NONE;
    	cancelEVCCallBack.cancelSuccess();
	}


	/**
	 * For example, right after start-up the state is -1, so this returns whatever UserCache holds;
	 * once the server reports no order, the state is 0 and it returns null.
	 */
	@Override
	public RentOrderEntity getRunningLongRentOrder() {
		synchronized (mLock) {
			if(mLongState == LONG_STATE_NONE){
				return  null;
			}
			if (mLongOrder == null) {
				mLongOrder = UserCache.getRentOrder();
			}
			return mLongOrder;
		}
	}



	@Override
	public void updateLongRentRunningOrder(Context context) {
		// On success, a response with a non-empty order id gives state 2 if its state equals
		// RentOrderState.CAR_USING ("10"), and state 1 for any other value, such as "00". A
		// response without a valid id gives state 0 and clears the cache.
		PassengerApi.getRunningLongRentOrder(context, UserCache.getJbUser().getId(), new RequestListener() {

			@Override
			public boolean onRequestSuccess(Object tag, String errorMsg, Object result) {
				mLongOrder = (RentOrderEntity) result;
				setLongRentOrderEntity(mLongOrder);
				// Reset to 0 first so that every response lacking a valid order ends in state 0.
				mLongState = LONG_STATE_NONE;
				if (mLongOrder != null &&mLongOrder.getOrderInfo()!=null&& !TextUtils.isEmpty(mLongOrder.getOrderInfo().getId())) {
					if(RentOrderState.CAR_USING.equals(mLongOrder.getOrderInfo().getState())){
						mLongState = LONG_STATE_USEING;
					}else{
						mLongState = LONG_STATE_SEARCH;
					}
				}else{
					deleteLongRentOrderData();
				}
				return false;
			}

			@Override
			public boolean onRequestStart(Object tag) {
				return false;
			}

			@Override
			public boolean onRequestLoading(Object tag, long count, long current, boolean uploading) {
				return false;
			}

			@Override
			public boolean onRequestError(Object tag, String errorCode, String errorMsg) {
				// Errors only show a toast; the order and the state are left unchanged.
				ToastUtils.showNormal(mAppContext, errorMsg);
				return false;
			}

			@Override
			public boolean onRequestFailure(Object tag, HttpException error, String msg) {
				ToastUtils.showNormal(mAppContext, "网络错误");
				return false;
			}

			@Override
			public boolean onRequestCancelled(Object tag) {
				return false;
			}
		});
	}

	/****开始使用长租车*******/
	@Override
	public void startUseLongRentCar(Context context) {
		// A start request goes out only in state 1; in any other state this only reads the running
		// order and sends nothing.
		this.mActivity=context;
		if(mLongState==LONG_STATE_SEARCH){
			startUseLongRentCar();
		}else{
			getRunningLongRentOrder();
		}
	}


	private void startUseLongRentCar() {
		// State 1 is set only when mLongOrder has order info with a non-empty id, so the
		// dereference here depends on that state check.
		PassengerApi.getJBStartOrder(mAppContext, UserCache.getJbUser().getId(),
				mLongOrder.getOrderInfo().getId(),new RequestListener() {

					@Override
					public boolean onRequestSuccess(Object tag, String errorMsg,
													Object result) {
						dealWithStartLongRentOrder();
						return false;
					}

					@Override
					public boolean onRequestStart(Object tag) {
						return false;
					}

					@Override
					public boolean onRequestLoading(Object tag,
													long count, long current, boolean uploading) {
						return false;
					}

					@Override
					public boolean onRequestError(Object tag,
												  String errorCode, String errorMsg) {
						ToastUtils.showNormal(mActivity, errorMsg);
						return false;
					}

					@Override
					public boolean onRequestFailure(Object tag,
													HttpException error, String msg) {
						ToastUtils.showNormal(mActivity, "网络错误");
						return false;
					}

					@Override
					public boolean onRequestCancelled(Object tag) {
						return false;
					}
				});
	}
	/**
	 * The refresh is asynchronous: its response arrives later and can replace the state 2 set here
	 * with what the server reports. Deleting and then re-saving leaves the cache holding the
	 * current mLongOrder.
	 */
	private void dealWithStartLongRentOrder() {

		getRunningLongRentOrderFromRemote();
		deleteLongRentOrderData();
		mLongState = LONG_STATE_USEING;
		setLongRentOrderEntity(mLongOrder);
	}





	/**
	 * cancelSuccess follows a server-confirmed cancel; cancelFail follows an error or a network
	 * failure. Neither is called for an empty order id or a cancelled request.
	 */
	public interface CancelEVCCallBack{
		void cancelSuccess();
		void cancelFail();
	}
}
