/*
 * Declares an empty subclass of BaseModel that adds no members.
 */
package com.taotao.passenger.api2;

import com.taotao.passenger.base2.BaseModel;

public class JbExtraApi extends BaseModel {
}
