/*
 * Base class that gives each data source a Context field, set from TTApp.getApplication() when the
 * instance is built.
 */
package com.taotao.passenger.datasource.basic;

import android.content.Context;

import com.taotao.passenger.TTApp;

public abstract class BaseDataSource {

    public Context mContext = TTApp.getApplication();

}
