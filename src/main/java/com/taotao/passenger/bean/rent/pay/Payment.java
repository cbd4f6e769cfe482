/*
 * Plain holder for a payment request's channel, order number, amount, subject, body, client IP and
 * app ID, all kept as strings with getters and setters.
 */
package com.taotao.passenger.bean.rent.pay;

public class Payment {

	private String Channel;
	private String Order_no;
	/**
	 * Stored as a String, so no numeric parsing or formatting happens here.
	 */
	private String Amount;
	private String Subject;
	private String Body;
	private String Client_ip;
	private String AppID;
	public String getAmount() {
		return Amount;
	}
	public String getAppID() {
		return AppID;
	}
	public String getBody() {
		return Body;
	}
	public String getChannel() {
		return Channel;
	}
	public String getClient_ip() {
		return Client_ip;
	}
	public String getOrder_no() {
		return Order_no;
	}
	public String getSubject() {
		return Subject;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public void setAppID(String appID) {
		AppID = appID;
	}
	public void setBody(String body) {
		Body = body;
	}
	public void setChannel(String channel) {
		Channel = channel;
	}
	public void setClient_ip(String client_ip) {
		Client_ip = client_ip;
	}
	public void setOrder_no(String order_no) {
		Order_no = order_no;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	
	
	

}
