/*
 * Base for request models: each instance stores the application context from TTApp when it is
 * constructed.
 */
package com.taotao.passenger.base2;

import android.content.Context;

import com.taotao.passenger.TTApp;

public abstract class BaseModel {
    public Context mContext;

    public BaseModel() {
        this.mContext = TTApp.getApplication();
    }
}
