package com.taotao.passenger.bean.rent;

import com.taotao.passenger.bean.AccountStatement;

/**
 * Amount statement of rent invoices; the same fields as the taxi amount statement.
 */
public class RentInvoiceRenderingListBean extends AccountStatement {
}
