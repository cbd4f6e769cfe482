/*
 * Receives the outcome of one payment started through AlipayWeixinPayer.
 */
package com.taotao.passenger.payment;

public interface PayCallback {
	public void onfial(Object tag, String error, String errCode);

	public void onsuccess(Object tag, String result);
}
