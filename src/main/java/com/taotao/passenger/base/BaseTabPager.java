package com.taotao.passenger.base;

import android.content.Context;

/**
 * A page of a pager built from its own view: BaseView under the name the pagers use.
 */
public abstract class BaseTabPager extends BaseView {

    public BaseTabPager(Context context) {
        super(context);
    }
}
