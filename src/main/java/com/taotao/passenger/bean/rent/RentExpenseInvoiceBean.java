package com.taotao.passenger.bean.rent;

/**
 * One expense line of a rent estimate; the same fields as an order detail's expense line.
 */
public class RentExpenseInvoiceBean extends RentOrderDetailBean.ExpenseInvoiceBean {
}
