/*
 * Declares the long-rent order operations that screens call through one shared object, with the
 * action codes for order callbacks. getInstance creates an OrderController on its first call and
 * returns that same object on every later call, so the context passed first is the one the
 * controller keeps. Cancelling reports back through OrderController.CancelEVCCallBack rather than
 * through OrderCallBack.
 */
package com.taotao.passenger.bean.rent.order;

import android.content.Context;

import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.bean.rent.RentTimeOrderEntity;

public abstract class OrderAbs {

	/**
	 * The codes are not consecutive: they are 1, 2, 3, 4, 6 and 7, with 5 unassigned, so compare
	 * against the constants rather than counting.
	 */
	public static interface OrderCallBack {
		/***
		 * 获取进行中的订单
		 */
		public static final int ACTION_GETRUNNING = 1;
		/***
		 * 创建成功
		 */
		public static final int ACTION_CREATE = ACTION_GETRUNNING + 1;
		/***
		 * 开始使用
		 */
		public static final int ACTION_USECAR = ACTION_GETRUNNING + 2;
		/***
		 * 取消成功
		 */
		public static final int ACTION_CANCEL = ACTION_GETRUNNING + 3;
		/***
		 * 还车完成
		 */
		public static final int ACTION_RETURN = ACTION_GETRUNNING + 5;
		/***
		 * 支付结束
		 */
		public static final int ACTION_PAY = ACTION_GETRUNNING + 6;

		public void onCallBack(int action, boolean success,
				RentTimeOrderEntity result, String errorMsg);
	}

	private static OrderAbs instance;
	/**
	 * Once the instance exists, the context argument is ignored.
	 */
	public static OrderAbs getInstance(Context context){
		if(instance==null){
			instance=new OrderController(context);
		}
		return instance;
	}


	/**
	 * In OrderController, a type of "1" (case-insensitive) suppresses the toast for a failed
	 * cancel.
	 */
	public abstract  void cancelLongRentOrder(Context activity,String orderId,String state,String type,OrderController.CancelEVCCallBack cancelEVCCallBack);
	
	/***************************************定制车-开始*************************************************/
	public abstract  RentOrderEntity getRunningLongRentOrder();
	public abstract void startUseLongRentCar(Context context);
	public abstract void updateLongRentRunningOrder(Context context);

}
