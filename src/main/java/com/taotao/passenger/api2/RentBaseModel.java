/*
 * Adds nothing to BaseModel; each instance only picks up the application context.
 */
package com.taotao.passenger.api2;

import com.taotao.passenger.base2.BaseModel;

public class RentBaseModel extends BaseModel {

    public RentBaseModel() {
        super();
    }

}
