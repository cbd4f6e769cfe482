/*
 * Declares the screen operations: toasts, loading indicators with or without a message, an
 * action-event LiveData, and finishing, optionally with an OK result.
 */
package com.taotao.passenger.viewmodel.provider;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.event.BaseActionEvent;

public interface BaseView {

    void showToast(String msg);

    void startLoading(String msg);

    void startLoading();

    void dismissLoading();

    MutableLiveData<BaseActionEvent> getActionLiveData();

    void finish();

    void finishWithResultOk();
}
