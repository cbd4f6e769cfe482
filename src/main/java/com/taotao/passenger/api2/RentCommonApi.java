/*
 * An empty BaseModel subclass that adds no fields or methods.
 */
package com.taotao.passenger.api2;

import com.taotao.passenger.base2.BaseModel;

public class RentCommonApi extends BaseModel {
}
