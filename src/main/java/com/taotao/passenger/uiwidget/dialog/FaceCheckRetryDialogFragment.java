/*
 * A dialog fragment shown after a failed face-check submission. An integer "count" in the
 * arguments chooses which of two states it offers. Below 2, it shows the submitted name and
 * driving licence number with a retry button and a "修改身份信息" button. At 2 or more, it hides both
 * and offers only "上传手持身份证照". onCreateView finds the views and then builds the state and click
 * handlers in that order. Every click closes the dialog and forwards to the
 * FaceCheckDialogListener set through the setter, when one is present.
 */
package com.taotao.passenger.uiwidget.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taotao.passenger.R;

/**
 * Des : 人脸识别提交失败
 */

public class FaceCheckRetryDialogFragment extends DialogFragment {
    private TextView tvNextStep;
    private TextView tvRetry;//重试按钮
    private TextView tv_retry_collectname;//姓名
    private TextView tv_retry_collectlicencenum;//驾照
    private LinearLayout tv_retry_collectlinear;
    /**
     * Assigned in onCreateDialog and not read again within this class.
     */
    private Dialog dialog;


    private void initData() {
        Bundle bundles = getArguments();
        // getInt returns 0 for a missing key, so a missing count lands in the retry branch.
        int count = bundles.getInt("count");
        // Example: count 2 hides the info row and the retry button and relabels the next button.
        // count 1 keeps both buttons and fills the name and licence rows.
        if (count >= 2) {
            //为2次则，就不能提交了
            tv_retry_collectlinear.setVisibility(View.GONE);
            tvRetry.setVisibility(View.GONE);
            tvNextStep.setVisibility(View.VISIBLE);
            tvNextStep.setText("上传手持身份证照");
        } else {
            //驾照
            tv_retry_collectlinear.setVisibility(View.VISIBLE);
            // String concatenation turns a missing value into the text "null" after the label.
            tv_retry_collectname.setText("姓    名：" + bundles.getString("name"));
            tv_retry_collectlicencenum.setText("驾照号：" + bundles.getString("driverlicencenum"));
            tvNextStep.setVisibility(View.VISIBLE);
            tvRetry.setVisibility(View.VISIBLE);
            tvNextStep.setText("修改身份信息");

        }
        // The retry handler notifies first and then dismisses, the reverse of the next-step
        // handler below.
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                //重新发送
                if (null != onFaceCheckDialogListener) {
                    onFaceCheckDialogListener.onRetry(v);
                }
                dismiss();

            }
        });
        // count is captured from initData, so the callback chosen here always matches the label
        // set above it.
        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                dismiss();
                //去下一步，上传资料又要干什么操作
                if (null != onFaceCheckDialogListener) {
                    // Example: count 3 calls uploadHoldImg; count 0 calls onRestartUploadDriver.
                    if (count >= 2) {
                        //第2次就只能上传身份证了
                        onFaceCheckDialogListener.uploadHoldImg(v);
                    } else {
                        //再上传识别吧
                        onFaceCheckDialogListener.onRestartUploadDriver(v);
                    }

                }

            }
        });


    }

    private void initView(View view) {
        tvRetry = view.findViewById(R.id.tv_retry);
        tv_retry_collectname = view.findViewById(R.id.tv_retry_collectname);
        tv_retry_collectlicencenum = view.findViewById(R.id.tv_retry_collectlicencenum);
        tvNextStep = view.findViewById(R.id.tv_next_step);
        tv_retry_collectlinear = view.findViewById(R.id.tv_retry_collectlinear);

    }

    @Override
    public void dismiss() {
        // When the fragment is detached from its FragmentManager, dismissing becomes a no-op
        // instead of reaching the super implementation.
        if (getFragmentManager() != null) {// 仅在已关联 FragmentManager 时关闭
            super.dismiss();
        }
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is stretched to fill the screen, and touches outside do not close it.
        dialog = new Dialog(getActivity(), R.style.half_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_deg_check_uploading_retry);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度设置具体大小
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //高度设置具体大小
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_deg_check_uploading_retry, container, false);
        // initView must come first, because initData writes to the views it finds.
        initView(view);
        initData();
        return view;
    }

    /**
     * May be null; both click handlers check it and then only dismiss.
     */
    private FaceCheckDialogListener onFaceCheckDialogListener;

    public void setOnFaceCheckDialogListener(FaceCheckDialogListener onFaceCheckDialogListener) {
        this.onFaceCheckDialogListener = onFaceCheckDialogListener;
    }

    /**
     * onRetry comes from the retry button. The next-step button calls onRestartUploadDriver when
     * count is below 2, and uploadHoldImg otherwise.
     */
    public interface FaceCheckDialogListener {
        void onRetry(View view);

        void onRestartUploadDriver(View view);

        void uploadHoldImg(View view);
    }
}
