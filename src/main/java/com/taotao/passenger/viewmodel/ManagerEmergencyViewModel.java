/*
 * View model typed to ManagerEmergencyDataSource that declares no requests or LiveData of its own,
 * and its initDataSource returns null.
 */
package com.taotao.passenger.viewmodel;

import com.taotao.passenger.datasource.ManagerEmergencyDataSource;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class ManagerEmergencyViewModel extends BaseViewModel<ManagerEmergencyDataSource> {

    @Override
    public ManagerEmergencyDataSource initDataSource() {
        return null;
    }
}
