/*
 * Gets a BasePresenter subclass from the ViewModelProviders store of an activity or fragment and
 * binds it to that owner through setLifecycleOwner before returning it.
 */
package com.taotao.passenger.viewmodel.provider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

public class ViewModelUtil {

    /**
     * Activity内实例化ViewModel
     *
     * @param activity  宿主activity
     * @param modelClz 具体ViewModel类
     */
    public static <T extends BasePresenter> T of(FragmentActivity activity, Class<T> modelClz) {
        // The provider returns the existing instance for this activity and class if one exists,
        // for example after a rotation, so setLifecycleOwner runs again on a reused object.
        T viewModul = ViewModelProviders.of(activity).get(modelClz);
        viewModul.setLifecycleOwner(activity);
        return (T) viewModul;
    }


    /**
     * Fragment内实例化ViewModel
     *
     * @param fragment   宿主Fragment
     * @param modelClz 具体ViewModel类
     */
    public static <T extends BasePresenter> T of(Fragment fragment, Class<T> modelClz) {
        // Fragment scope is separate from activity scope, so the same class requested here and
        // from the host activity yields two distinct instances.
        T viewModul = ViewModelProviders.of(fragment).get(modelClz);
        viewModul.setLifecycleOwner(fragment);
        return (T) viewModul;
    }
}
