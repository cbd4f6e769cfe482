/*
 * Displays one image, fetched from a URL passed in the fragment arguments, in a full-screen dialog
 * fragment with a close button. onCreateDialog builds the window first; then the inflated view is
 * wired up and the image is loaded through Glide using the dialog's context. setData therefore
 * relies on onCreateDialog having already run. onDestroyView dismisses and clears that dialog.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.R;
import com.taotao.passenger.utils.DensityUtil;

public class ElectronDriveImgDialog extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    ImageView ivPointClose;
    ImageView ivElectron;
    private String electronDriveImageUrl;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog); // 样式
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_electron);
        // Taps outside the content do not close it; the close button does.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned here is what the fragment places in the dialog, replacing the content
        // set in onCreateDialog.
        View view = inflater.inflate(R.layout.dialog_electron, container, false);
        // Alpha 00 makes the root view fully transparent.
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView( view);
        initData();

    }

    private void initView(View view) {

        ivPointClose = view.findViewById(R.id.iv_point_close);
        ivElectron = view.findViewById(R.id.iv_electron);
        ivPointClose.setOnClickListener(this);

    }

    private void initData() {
        // Requires arguments holding the key electronDriveImageUrl. Without any arguments,
        // getArguments() is null and this call throws.
        electronDriveImageUrl = getArguments().getString("electronDriveImageUrl");
        setData();
    }


    private void setData() {
        // The image is centre-cropped and then given 10dp rounded corners. The same grey colour is
        // shown while loading, when the URL is null and when loading fails.
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop()
                        , new RoundedCorners(DensityUtil.dip2px(dialog.getContext(), 10))))
                .placeholder(R.color.color_7F7F7F)
                .fallback(R.color.color_7F7F7F)
                .error(R.color.color_7F7F7F);
        Glide.with(dialog.getContext())
                .load(electronDriveImageUrl)
                .apply(requestOptions)
                .into(ivElectron);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_point_close:// 关闭触发
                dismiss();
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // Closes the window before the view goes away and drops the reference, so setData must not
        // run after this point.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Calls super.dismiss() only while the fragment is attached to a fragment manager;
        // otherwise the call is skipped.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
