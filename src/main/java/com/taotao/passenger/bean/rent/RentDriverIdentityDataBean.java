package com.taotao.passenger.bean.rent;

/**
 * Data of a driving licence check that needs attention (code "300"). No caller reads a member of
 * it yet.
 */
public class RentDriverIdentityDataBean {
}
