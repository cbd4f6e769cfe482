/*
 * A full-screen dialog fragment that shows one image, loaded with Glide from the URL passed in the
 * arguments under "electronDriveImageUrl", and closes from its close icon. The platform calls
 * onCreateDialog first, which builds the dialog and keeps it in a field. It then calls
 * onCreateView to inflate the layout and onViewCreated to find the views, read the arguments and
 * start the load. The load takes its context from that stored dialog, so it relies on this order.
 * onDestroyView dismisses the dialog and clears the field.
 */
package com.taotao.passenger.uiwidget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.R;
import com.taotao.passenger.util.DensityUtils;

/**
 * 显示电子行驶证图片的对话框
 */

public class ElectronDriveFragment extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;

    private String electronDriveImageUrl;
    ImageView ivElectron;
    ImageView ivPointClose;

    @Override
    public void dismiss() {
        // When the fragment is not attached to a FragmentManager, the call does nothing instead of
        // reaching the super implementation.
        if (getFragmentManager() != null) {// 仅在已关联 FragmentManager 时关闭
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_point_close) {
            dismiss();
        }
    }

    private void initData() {
        Bundle arguments = getArguments();
        // Arguments are required: when none were set, getArguments returns null and this line
        // throws. A missing key yields a null URL, which Glide shows with the fallback drawable.
        electronDriveImageUrl = arguments.getString("electronDriveImageUrl");
        setData();
    }


    private void initView(View view) {
        ivPointClose = view.findViewById(R.id.iv_point_close);
        ivElectron = view.findViewById(R.id.iv_electron);
        ivPointClose.setOnClickListener(this);
    }


    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_eletron);
        // Outside touches do not close it. The back key still cancels, because cancelable keeps
        // its default.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both dimensions are set to MATCH_PARENT so the window covers the whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_eletron, container, false);
        //背景
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        return view;
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared after dismissing so the fragment keeps no reference to a window whose view is
        // gone.
        dialog = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void setData() {
        // Center-crops the image and then rounds its corners by 10dp, converted to pixels for the
        // screen density. The same color shows while loading, for a null URL (fallback) and on a
        // failed load (error).
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
                new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(DensityUtils.dip2px(dialog.getContext(), 10))))
                .placeholder(R.color.image_default)
                .fallback(R.color.image_default)
                .error(R.color.image_default);
        // Bound to the dialog's context, so the stored dialog must exist when setData runs, which
        // it does after onCreateDialog.
        Glide.with(dialog.getContext())
                .load(electronDriveImageUrl)
                .apply(requestOptions)
                .into(ivElectron);
    }
}
