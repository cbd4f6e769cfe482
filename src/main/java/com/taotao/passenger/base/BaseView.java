/*
 * Stores a context and builds the root view by calling the subclass's initView from this
 * constructor, which runs before the subclass's own field initializers.
 */
package com.taotao.passenger.base;

import android.content.Context;
import android.view.View;

public abstract class BaseView {

    public Context mContext;
    public View mRootView;

    public BaseView(Context context) {
        mContext = context;
        mRootView = initView();
    }

    public void initData() {

    }

    public abstract View initView();

}
