/*
 * Subclasses BaseDataSource without adding anything. Its behaviour is entirely inherited.
 */
package com.taotao.passenger.datasource.rent;

import com.taotao.passenger.datasource.basic.BaseDataSource;

public class RentReturnCameraDataSource extends BaseDataSource {

}
