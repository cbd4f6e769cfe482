/*
 * Shows a sheet anchored to the bottom of the screen, offering take photo, gallery and cancel.
 * onViewCreated finds the three text views and makes this class their click handler. onClick
 * reports the chosen action together with the flag, then closes the Dialog. A tap outside the
 * sheet also closes it.
 */
package com.taotao.passenger.uiwidget.dialog;

import android.annotation.SuppressLint;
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
 * Built on android.app.DialogFragment, not the androidx one. The listener and flag are held only
 * in fields set by the constructor; the system's no-argument one is for a dialog it makes again.
 */
@SuppressLint("ValidFragment")
public class PhotoPickDialog extends DialogFragment implements View.OnClickListener {


    private TextView txtt_takePhoto, txtt_gallery, txtCancle;
    /**
     * Package-private; set in onCreateDialog and used by onClick to close the window directly.
     */
    Dialog dialog;

    private PhotoOperaListener onPhotoOperaListener;

    /**
     * Passed back unchanged with each callback.
     */
    private int flag;

    public PhotoPickDialog() {
    }

    public PhotoPickDialog(PhotoOperaListener onPhotoOperaListener, int flag) {
        this.onPhotoOperaListener = onPhotoOperaListener;
        this.flag = flag;
    }

    public interface PhotoOperaListener {
        void onTakePhoto(View v, int flag);

        void onGallery(View v, int flag);

    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtt_takePhoto:
                if (onPhotoOperaListener != null) {
                    // The listener runs before the window closes and gets the same flag that was
                    // passed to the constructor.
                    onPhotoOperaListener.onTakePhoto(v, flag);
                }
                // Closes through the Dialog itself rather than this class's dismiss override.
                dialog.dismiss();
                break;
            case R.id.txtt_gallery:
                if (onPhotoOperaListener != null) {
                    onPhotoOperaListener.onGallery(v, flag);
                }
                dialog.dismiss();
                break;

            // Cancel closes the sheet without any callback.
            case R.id.txtCancle:
                dialog.dismiss();
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system (a rotation, a restored process): the listener is gone, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dialog_photo);
        // Unlike the full-screen dialogs in this package, a touch outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // BOTTOM gravity combined with full width pins the sheet to the bottom edge; the height
        // keeps the window's current value.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No text or listeners are set here; that wiring happens in onViewCreated, which runs
        // after this view is returned.
        return inflater.inflate(R.layout.item_dialog_photo, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtt_takePhoto = view.findViewById(R.id.txtt_takePhoto);
        txtt_gallery = view.findViewById(R.id.txtt_gallery);
        txtCancle = view.findViewById(R.id.txtCancle);

        // All three buttons share this class's onClick, which tells them apart by view id.
        txtt_takePhoto.setOnClickListener(this);
        txtt_gallery.setOnClickListener(this);
        txtCancle.setOnClickListener(this);

        intdata();
    }

    private void intdata() {
    }
}
