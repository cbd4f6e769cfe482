/*
 * Full-screen dialog fragment that offers a retry or another next step, depending on an attempt
 * count passed in its arguments. onCreateView looks up the views and then configures them from the
 * arguments count, name and driverlicencenum. Button presses dismiss the dialog and forward to an
 * optional OnFaceCheckDialogListener. That listener must be set before the user taps for the
 * caller to learn the choice.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taotao.passenger.R;

public class FaceCheckErrorDialog extends DialogFragment {
    private Dialog dialog;
    private TextView tvRetry;
    private TextView tv_retry_collectname,tv_retry_collectlicencenum;
    private OnFaceCheckDialogListener onFaceCheckDialogListener;
    private TextView tvNextStep;
    private LinearLayout tv_retry_collectlinear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_face_check_error, container, false);
        // initView must run first because initData uses the fields it fills.
        initView(view);
        initData();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.MyDialog); // 样式
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_face_check_error);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    private void initData() {
        // A missing count key yields 0 and takes the early-attempt branch. getArguments() itself
        // must not be null.
        int count = getArguments().getInt("count");
        // From count 2 upward, the retry button and the name and licence details are hidden, and
        // the only action is uploading a hand-held ID photo. Count 0 or 1 shows the details with
        // retry and an edit-identity action.
        if (count >= 2) {
            tv_retry_collectlinear.setVisibility(View.GONE);
            tvRetry.setVisibility(View.GONE);
            tvNextStep.setVisibility(View.VISIBLE);
            tvNextStep.setText("上传手持身份证照");
        } else {
            tv_retry_collectlinear.setVisibility(View.VISIBLE);
            // Labels are prefixed to the argument values. A missing key shows as the text null
            // after the prefix.
            tv_retry_collectname.setText("姓    名：" + getArguments().getString("name"));
            tv_retry_collectlicencenum.setText("驾照号：" + getArguments().getString("driverlicencenum"));
            tvNextStep.setVisibility(View.VISIBLE);
            tvRetry.setVisibility(View.VISIBLE);
            tvNextStep.setText("修改身份信息");
        }
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFaceCheckDialogListener != null) {
                    onFaceCheckDialogListener.onRetry(v);
                }
                // Here the listener is notified before the dialog is dismissed, while the
                // next-step button dismisses first.
                dismiss();
            }
        });
        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onFaceCheckDialogListener != null) {
                    // Uses the same count as the visibility choice above, so the callback matches
                    // the label shown.
                    if (count >= 2) {
                        onFaceCheckDialogListener.uploadHoldImg(v);
                    } else {
                        onFaceCheckDialogListener.onRestartUploadDriver(v);
                    }
                }
            }
        });
    }

    private void initView(View view) {
        tvRetry = view.findViewById(R.id.tv_retry_collect);
        tv_retry_collectname = view.findViewById(R.id.tv_retry_collectname);
        tv_retry_collectlicencenum = view.findViewById(R.id.tv_retry_collectlicencenum);
        tvNextStep = view.findViewById(R.id.tv_next_step);
        tv_retry_collectlinear = view.findViewById(R.id.tv_retry_collectlinear);
    }

    public void setOnFaceCheckDialogListener(OnFaceCheckDialogListener onFaceCheckDialogListener) {
        this.onFaceCheckDialogListener = onFaceCheckDialogListener;
    }

    public interface OnFaceCheckDialogListener {
        void onRetry(View view);

        void onRestartUploadDriver(View view);

        void uploadHoldImg(View view);
    }

    @Override
    public void dismiss() {
        // Calls super.dismiss() only while the fragment is attached to a fragment manager.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
