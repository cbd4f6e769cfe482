package com.taotao.passenger.viewmodel.base;

import com.taotao.passenger.viewmodel.provider.BasePresenter;

/**
 * The old code's name for BasePresenter (made by LViewModelProviders).
 */
public abstract class BaseViewModel<T> extends BasePresenter<T> {
}
