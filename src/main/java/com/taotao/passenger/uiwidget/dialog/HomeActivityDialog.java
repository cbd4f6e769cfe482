/*
 * Shows the home page ads as a banner of picture addresses in a dialog, and turns a tap on a
 * banner page into an onAdsClick call for the ad at the same position. Call setData before the
 * view is created, because onCreateView hands the picture list to the banner only once. The two
 * lists are paired by index, so picture i must belong to ad i. A tap on tv_close, like any other
 * dismissal, ends in onDismiss, which reports onCancel to the listener.
 */
package com.taotao.passenger.uiwidget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.AdsBean;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;

import unnamed.HomeBannerAdapter;
import unnamed.HomeBannerViewHolder;

/**
 * The home page's activity ads: a banner of the ad pictures; a tap opens the ad's page, closing
 * the dialog reports onCancel.
 */
public class HomeActivityDialog extends DialogFragment {

    /**
     * Callbacks to the host: onAdsClick carries the tapped ad's title and turn URL, and onCancel
     * fires after the dialog has gone.
     */
    public interface HomeAdsListener {
        void onAdsClick(String title, String url);

        void onCancel();
    }

    private HomeAdsListener listener;
    /**
     * Paired with adsBeanUrlList by position: a tap on banner page i reads adsBeanList.get(i), so
     * this list needs at least as many entries as there are pictures.
     */
    private ArrayList<AdsBean> adsBeanList = new ArrayList<>();
    private ArrayList<String> adsBeanUrlList = new ArrayList<>();

    public void setOnDialogListener(HomeAdsListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps both lists as given (not copied) and returns this so it can be chained after
     * construction; lists set after onCreateView do not reach the banner.
     */
    public HomeActivityDialog setData(ArrayList<AdsBean> adsBeanList, ArrayList<String> adsBeanUrlList) {
        this.adsBeanList = adsBeanList;
        this.adsBeanUrlList = adsBeanUrlList;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title bar is removed before the content is inflated, because window features
            // must be requested before the dialog's content is set.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_home_activity, container, false);
        BannerViewPager<String, HomeBannerViewHolder> banner = view.findViewById(R.id.banner_home);
        banner.setAdapter(new HomeBannerAdapter());
        banner.setLifecycleRegistry(getLifecycle());
        banner.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                AdsBean adsBean = adsBeanList.get(position);
                // Ads with a null or empty turn URL ignore taps, so the host never gets an empty
                // address.
                if (listener != null && adsBean.getTurnUrl() != null && !adsBean.getTurnUrl().isEmpty()) {
                    listener.onAdsClick(adsBean.getTitle(), adsBean.getTurnUrl());
                }
            }
        });
        banner.create(adsBeanUrlList);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every dismissal, including the one from tv_close, so onCancel follows that tap
        // as well.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
