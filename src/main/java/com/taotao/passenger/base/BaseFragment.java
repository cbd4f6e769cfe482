/*
 * Provides an abstract fragment base that inflates the subclass layout from getLayoutID once,
 * binds it with ButterKnife and returns the same view on later onCreateView calls. Each view
 * creation then calls initViewModel and initData, and setUserVisibleHint can call initData once
 * more when the fragment first becomes visible after its view exists. Progress-dialog and web-page
 * calls are forwarded to the host, which must be a BaseActivity. onDestroy drops pending handler
 * work and releases the view bindings.
 */
package com.taotao.passenger.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taotao.passenger.util.log.Logger;

import java.util.Objects;

public abstract class BaseFragment extends Fragment {
    private Unbinder bind;
    public View viewContent;
    //视图是否已创建
    private boolean bIsViewCreated;
    //避免重复加载
    private boolean bIsDataLoaded;
    static {
        // Runs once when the class loads and enables AppCompat vector drawables from resources for
        // the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    private Handler baseHandler = new Handler();

    /**
     * Throws NullPointerException when the fragment is detached, and ClassCastException if the
     * host is not a BaseActivity.
     */
    public void hideProgressDialog() {
        ((BaseActivity) Objects.requireNonNull(getActivity())).hideProgressDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates and binds only the first time; a recreated view reuses the held layout and its
        // existing bindings.
        if (viewContent == null) {
            viewContent = inflater.inflate(getLayoutID(), container, false);
            bind = ButterKnife.bind(this, viewContent);
        }
        // These run on every onCreateView, including when the held view is reused.
        initViewModel();
        initData();
        //复用已创建的视图时,需先从原父布局中移除
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        // Lets setUserVisibleHint know the view exists before it calls initData.
        bIsViewCreated = true;
        return viewContent;
    }

    public abstract void initViewModel();

    public abstract void initData();

    public abstract int getLayoutID();

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, so none runs after destruction.
        baseHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // bind is still null if onCreateView never ran.
        if (bind != null) {
            bind.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideProgressDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only sets the flag, because onCreateView has already called initData.
        if (getUserVisibleHint() && !bIsDataLoaded) {
            bIsDataLoaded = true;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For example, with the view created and the flag false, becoming visible calls initData
        // and sets the flag, so later visibility changes do not load again.
        if (isVisibleToUser && bIsViewCreated && !bIsDataLoaded) {
            initData();
            bIsDataLoaded = true;
        }
    }

    public void showProgressDialog() {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showProgressDialog();
    }


    /**
     * 跳转到H5页面
     */
    public void toH5UrlJump(String title, String url) {
        Logger.debug("测试啊 H5Url = " + url);
        ((BaseActivity) Objects.requireNonNull(getActivity())).toH5UrlJump(title, url);
    }
}
