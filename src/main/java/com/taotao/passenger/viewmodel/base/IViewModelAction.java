/*
 * Declares the UI actions a view model can request, such as a toast, a loading indicator or
 * finishing the screen, plus the LiveData of BaseActionEvent that carries such requests.
 */
package com.taotao.passenger.viewmodel.base;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.event.BaseActionEvent;

public interface IViewModelAction {

    /***************************************** UI-Operation ****************************************/

    void showToast(String message);

    void startLoading();

    void startLoading(String message);

    void dismissLoading();

    void finish();

    void finishWithResultOk();

    /**
     * 发送一个action请求
     *
     * @return
     */
    MutableLiveData<BaseActionEvent> getActionLiveData();
}
