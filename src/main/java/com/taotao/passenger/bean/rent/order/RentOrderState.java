package com.taotao.passenger.bean.rent.order;

/**
 * States are compared as strings with equals, so "10" must match exactly, not as a number.
 */
public class RentOrderState {
     //订单状态00:预定 10：用车中  15：待支付（还车）20：已完成 99：取消
 	public static String CAR_NONE="";//没车状态
 	public static String CAR_SUBSCRIBE="00";//预定
 	public static String CAR_USING="10"; //用车中
 	public static String CAR_NON_PAYMENT="15";  //待支付（还车）
 	public static String CAR_FINISH="20";  //已完成
 	public static String CAR_CANCEL="99";  //取消
 	
 	
 	
}
