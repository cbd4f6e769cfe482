package com.taotao.passenger.api;

import com.taotao.passenger.base2.BaseModel;

/**
 * Declares no members of its own; only BaseModel's are available.
 */
public class TripApi extends BaseModel {
}
