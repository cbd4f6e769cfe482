/*
 * Holds one order string, which getOrderStr returns as empty rather than null.
 */
package com.taotao.passenger.bean.rent.pay;

public class ZhimaFreeEntity {

	private String orderStr;

	public String getOrderStr() {
		return orderStr == null ? "" : orderStr;
	}

	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}
}
