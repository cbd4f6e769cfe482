package com.taotao.passenger.viewmodel.provider;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

/**
 * A screen's view model: made by ViewModelUtil for its activity or fragment, it sends requests through
 * the data source that initDataSource gives, made once.
 */
public abstract class BasePresenter<T> extends ViewModel {
    private T dataSource;
    private LifecycleOwner lifecycleOwner;

    public abstract T initDataSource();

    public T getDataSource() {
        if (dataSource == null) {
            dataSource = initDataSource();
        }
        return dataSource;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Called by a screen when it is done with this view model; subclasses release what they hold.
     */
    public void finish() {
    }
}
