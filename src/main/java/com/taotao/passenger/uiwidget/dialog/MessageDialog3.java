/*
 * Shows a full-screen message dialog with cancel and OK buttons, reading its text from the
 * fragment arguments. The caller must put a "message" string into the arguments before the
 * fragment creates its view, because initView reads it at that point. Both buttons go through
 * onClick: cancel closes the dialog, and OK closes it and then reports the tap to the listener set
 * by setOnDialogClickListener.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taotao.passenger.R;

public class MessageDialog3 extends DialogFragment implements View.OnClickListener {


    private TextView tv_dialog_message, tv_dialog_cancel, tv_dialog_ok;

    private Dialog dialog;

    private DialogClickListener onDialogClickListener;
    /**
     * 初始化数据
     */
    private void initData() {

        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_ok.setOnClickListener(this);

    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        tv_dialog_message = view.findViewById(R.id.tv_dialog_message);
        tv_dialog_cancel = view.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_ok = view.findViewById(R.id.tv_dialog_ok);

        // getArguments must be non-null here. A missing key yields null, which TextView shows as
        // empty text.
        String message = getArguments().getString("message");

        tv_dialog_message.setText(message);

    }

    @Override
    public void dismiss() {
        // A call made while the fragment is not added to a manager does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_ok:
                // With no listener set, an OK tap does nothing and does not even close the dialog.
                // With a listener set, dismiss runs before the callback.
                if (onDialogClickListener != null) {
                    dismiss();
                    onDialogClickListener.onPublicDialogCallback(v, this);
                }
                break;

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This layout is replaced by the view from onCreateView once DialogFragment attaches it;
        // only the window settings remain in effect.
        dialog.setContentView(R.layout.item_dialog_message3);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //高度

        dialogWindow.setAttributes(lp);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_dialog_message3, container, false);
        view.setBackgroundColor(Color.parseColor("#00FFFFFF")); // 透明颜色的背景样式，去掉之后会出现自带的样式。
        // The order matters: initData sets listeners on the views that initView finds.
        initView(view); // 初始化某些东西
        initData(); // 初始化数据和监听
        return view;
    }


    public void setOnDialogClickListener(DialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }


    /**
     * The callback receives the tapped OK view and this fragment.
     */
    public interface DialogClickListener {
        void onPublicDialogCallback(View v, DialogFragment dialog);
    }
}
