/*
 * Supplies no data source: its hook returns null, so it makes no remote calls of its own.
 */
package com.taotao.passenger.viewmodel;

import com.taotao.passenger.api.AccountApi;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class NullSourceViewModel extends BasePresenter<AccountApi> {


    @Override
    public AccountApi initDataSource() {
        return null;
    }
}
