/*
 * Declares a BaseDataSource subclass with no members. Everything it offers is inherited.
 */
package com.taotao.passenger.datasource.rent;

import com.taotao.passenger.datasource.basic.BaseDataSource;

public class RentParkExpenseAccountDataSource extends BaseDataSource {
}
