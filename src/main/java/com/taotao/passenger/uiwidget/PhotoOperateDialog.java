/*
 * Offers a bottom sheet with take-photo, gallery and cancel choices, and forwards the choice to an
 * OnPhotoOperaListener together with the caller's flag. The listener and the flag arrive only
 * through the two-argument constructor, so an instance rebuilt by the system has neither, and
 * onCreate closes it at once. Each of the three buttons closes the dialog after any callback has
 * run.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taotao.passenger.R;

/**
 * 选择照片
 */
public class PhotoOperateDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Caller-supplied value, passed back unchanged with both callbacks.
     */
    private int flag;

    private TextView txtt_takePhoto;
    private TextView txtt_gallery;
    private TextView txtCancle;

    private OnPhotoOperaListener onPhotoOperaListener;

    Dialog dialog;

    /**
     * Needed for system re-creation of the fragment; an instance made this way has no listener and
     * a flag of 0.
     */
    public PhotoOperateDialog() {
    }

    public PhotoOperateDialog(OnPhotoOperaListener onPhotoOperaListener, int flag) {
        this.onPhotoOperaListener = onPhotoOperaListener;
        this.flag = flag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system (a rotation, a restored process): the listener is gone, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtt_takePhoto = view.findViewById(R.id.txtt_takePhoto);
        txtt_gallery = view.findViewById(R.id.txtt_gallery);
        txtCancle = view.findViewById(R.id.txtCancle);
        // The fragment handles all three clicks itself, in onClick, by switching on the view id.
        txtt_takePhoto.setOnClickListener(this);
        txtt_gallery.setOnClickListener(this);
        txtCancle.setOnClickListener(this);
        intdata();
    }

    private void intdata() {
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Touching outside closes it. The window sits at the bottom at full width, and its height
        // is left to the layout.
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_choose_photo_type);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // This view replaces the content set in onCreateDialog and is the one that onViewCreated
        // wires up.
        View view = inflater.inflate(R.layout.view_choose_photo_type, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtt_takePhoto:
                if (onPhotoOperaListener != null) {
                    onPhotoOperaListener.onTakePhoto(view, flag);
                }
                // The Dialog is closed only after the callback returns, so the listener runs while
                // the sheet is still showing.
                dialog.dismiss();
                break;
            // Cancel closes the sheet without notifying the listener.
            case R.id.txtCancle:
                dialog.dismiss();
                break;
            case R.id.txtt_gallery:
                if (onPhotoOperaListener != null) {
                    onPhotoOperaListener.onGallery(view, flag);
                }

                dialog.dismiss();
                break;
        }
    }

    public interface OnPhotoOperaListener {
        void onTakePhoto(View view, int flag);

        void onGallery(View view, int flag);
    }

    @Override
    public void dismiss() {
        // Does nothing when the fragment is not attached to a FragmentManager.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

}
