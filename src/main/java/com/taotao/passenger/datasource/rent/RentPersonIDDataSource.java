/*
 * A BaseDataSource subclass that adds no members. All behaviour comes from the parent.
 */
package com.taotao.passenger.datasource.rent;

import com.taotao.passenger.datasource.basic.BaseDataSource;

public class RentPersonIDDataSource extends BaseDataSource {

}
