package com.taotao.passenger.viewmodel.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

/**
 * ViewModelProviders
 * LViewModelProviders
 * You can easily use the following two static methods to obtain ViewModel in Activity and Fragment.
 * You can easily handle the Lifecycle
 */
public class LViewModelProviders {
    /**
     * Defaults to LViewModelProviders
     * of(@NonNull FragmentActivity activity, @NonNull Class<T> modelClass) in activity
     * @param activity  activity，Add default Lifecycle
     * @param modelClass  BaseViewModel
     * @param <T>  T extends BaseViewModel
     * @return
     */
    public static <T extends BaseViewModel> T of(@NonNull FragmentActivity activity, @NonNull Class<T> modelClass) {
        // ViewModelProviders returns the same instance for the same activity and class, so
        // setLifecycleOwner is called again on that shared instance on every call.
        T viewModel = ViewModelProviders.of(activity).get(modelClass);
        viewModel.setLifecycleOwner(activity);
        return viewModel;
    }
    /**
     * of(@NonNull Fragment activity, @NonNull Class<T> modelClass) in fragment
     * @param activity
     * @param modelClass
     * @param <T>
     * @return
     */
    public static <T extends BaseViewModel> T of(@NonNull Fragment activity, @NonNull Class<T> modelClass) {
        // This instance is scoped to the fragment, so it is separate from the instance obtained
        // through the fragment's activity.
        T viewModel = ViewModelProviders.of(activity).get(modelClass);
        viewModel.setLifecycleOwner(activity);
        return viewModel;
    }

}
