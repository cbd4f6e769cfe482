/*
 * Shows a bottom-anchored payment sheet for a rental violation fine, built from a JSON bean passed
 * in the fragment arguments. Once the view exists, the bean is parsed and the fine, the service
 * fee and their rounded sum are shown. The content panel then slides up after its first layout
 * pass. Tapping a payment icon hands the total and the bean's id to AllPaymentUtils with this
 * fragment as listener. The request callbacks then route success to an event post plus dismissal,
 * and route failures to an error dialog. Closing, by the icon or the outer area, stops any running
 * slide animation before dismissing the Dialog created in onCreateDialog.
 */
package com.taotao.passenger.uiwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.eventbus.MyTravelEvent;
import com.taotao.passenger.datasource.rent.RentIllegalDetailBean;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.utils.DoubleCalculationUtils;
import com.taotao.passenger.utils.EventBusUtil;
import com.taotao.passenger.utils.payment.AllPaymentUtils;

import java.math.BigDecimal;

public class IllegalPayByJiaBeiDialog extends DialogFragment implements ACXResponseListener, View.OnClickListener {

    ImageView ivClose;
    TextView tvTotalMoney;
    TextView tvFineMoney;
    TextView tvServiceMoney;
    ImageView iv_wx;
    ImageView iv_ali;
    LinearLayout llNormalLayout;
    RelativeLayout rlLayout;

    enum PayWay {WX, ALI}

    private PayWay payWayState = PayWay.WX;
    private ObjectAnimator objectAnimator;
    private RentIllegalDetailBean entity;
    private Dialog dialog;
    /**
     * Sum of fine and service fee rounded to two places; null until refreshData runs, and later
     * sent as the payment amount string.
     */
    private Double totalMoney;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Views must be bound before initData, because initData hides llNormalLayout and fills the
        // text views.
        initView(view);

        initData();

    }

    private void initView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        tvTotalMoney = view.findViewById(R.id.tv_total_money);
        tvFineMoney = view.findViewById(R.id.tv_fine_money);
        tvServiceMoney = view.findViewById(R.id.tv_service_money);
        iv_wx = view.findViewById(R.id.iv_wx);
        iv_ali = view.findViewById(R.id.iv_ali);
        llNormalLayout = view.findViewById(R.id.ll_normal_layout);
        rlLayout = view.findViewById(R.id.rl_layout);
        rlLayout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        iv_ali.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
    }

    private void initData() {
        // Requires arguments holding the bean as JSON under this key; missing arguments throw
        // here, and a null string makes Gson return null so refreshData throws.
        String detailEntity = getArguments().getString("IllegalDetailBean");
        entity = new Gson().fromJson(detailEntity, RentIllegalDetailBean.class);
        // Kept invisible until the animator starts, so the panel does not flash at its resting
        // spot before its height is known.
        llNormalLayout.setVisibility(View.INVISIBLE);
        llNormalLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so later layout passes do not restart the
                // slide-in.
                llNormalLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                openAnimation();
            }
        });
        refreshData();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_illegalpay_by_jiabei);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_illegalpay_by_jiabei, container, false);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void refreshData() {

        // Both strings go through Double.parseDouble, so a non-numeric amount throws
        // NumberFormatException. Example: "200" and "15.5" add to 215.5, scale 2 gives 215.50, and
        // doubleValue prints as 215.5 followed by the small 元 suffix.
        double sumMoney = DoubleCalculationUtils.Companion.addDouble(Double.parseDouble(entity.getIllegaMoney()), Double.parseDouble(entity.getServiceMoney()));
        totalMoney = new BigDecimal(sumMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String totalText = totalMoney + "<font><small>" + "元" + "</small></font>";
        tvTotalMoney.setText(Html.fromHtml(totalText));

        double illegaMoney = new BigDecimal(Double.parseDouble(entity.getIllegaMoney())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvFineMoney.setText(illegaMoney + "元");

        // Parsed straight from the string here, unlike the fine; with "15.5" the label reads
        // 15.5元, since a double drops the trailing zero.
        double serviceMoney = new BigDecimal(entity.getServiceMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvServiceMoney.setText(serviceMoney + "元");
    }


    private void openAnimation() {
        // Starts one panel height below its resting spot and slides to 0 in 200 ms; the height is
        // nonzero only because this runs after layout.
        objectAnimator = ObjectAnimator.ofFloat(llNormalLayout, "translationY", llNormalLayout.getHeight(), 0);
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                llNormalLayout.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                closeAnimation();
                break;
            case R.id.iv_ali:
                AllPaymentUtils allPaymentUtilsali = new AllPaymentUtils(getActivity());
                payWayState = PayWay.ALI;
                // The rounded total is sent as text, e.g. "215.5", with the bean id and the
                // channel string; results come back through the ACXResponseListener methods below.
                allPaymentUtilsali.illegaPay(getActivity(), String.valueOf(totalMoney), entity.getlId(), "alipay", this);
                break;

            case R.id.iv_wx:
                AllPaymentUtils allPaymentUtils = new AllPaymentUtils(getActivity());
                payWayState = PayWay.WX;
                allPaymentUtils.illegaPay(getActivity(), String.valueOf(totalMoney), entity.getlId(), "wx", this);
                break;

            case R.id.rl_layout://dialog以外，点击关闭
                closeAnimation();
                break;
        }
    }

    private void closeAnimation() {

        // Cancels a slide-in still in progress so it does not keep moving the panel while the
        // dialog goes away.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        objectAnimator = null;
        llNormalLayout.setVisibility(View.INVISIBLE);
        // Dismisses the Dialog itself, which does not go through this fragment's dismiss override.
        dialog.dismiss();
    }


    @Override
    public void onDestroy() {

        // Same cleanup as closeAnimation, for when the fragment is destroyed without going through
        // the close path.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        objectAnimator = null;

        super.onDestroy();
    }


    public void paySuccess() {
        // Posts a MyTravelEvent carrying this bean's id so subscribers learn of the payment, then
        // closes the sheet.
        EventBusUtil.sendEvent(new MyTravelEvent(2, "0", entity.getlId(), 3, ""));
        closeAnimation();
    }

    public void payFailed(String errcode) {
        // Shows the message in a dialog and leaves this sheet open so the user can pick a channel
        // again.
        DialogUtilNoIv.showNormal(getActivity(), errcode);
    }

    /**
     * ----------------  各种回调，默认设的都是false   ------------------
     */
    @Override
    public boolean onRequestSuccess(Object tag, String code, Object result) {
        // Any success response on this listener counts as paid; tag and code are not checked.
        paySuccess();
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String message) {
        payFailed(message);
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        payFailed(errmsg);
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    /**
     * Only dismisses while attached to a fragment manager.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
