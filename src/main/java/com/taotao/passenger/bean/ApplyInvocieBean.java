package com.taotao.passenger.bean;

import com.taotao.passenger.bean.rent.RentInvoiceResult;

/**
 * Answer of an invoice application; the same fields as the rent invoice answer (result "1" is
 * success).
 */
public class ApplyInvocieBean extends RentInvoiceResult {
}
