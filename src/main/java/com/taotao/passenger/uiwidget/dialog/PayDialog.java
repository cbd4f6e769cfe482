/*
 * Bottom payment sheet for one record passed as JSON in the IllegalDetailBean argument.
 * onViewCreated binds the views, and initData parses the record, fills in the fine, service and
 * total amounts, and waits for the first layout pass to slide the content panel up. Tapping the wx
 * or ali icon sends the total and the record id to PaymentManager with this fragment as the
 * RequestListener. Failure callbacks show a toast, while success posts a MyTravelEvent and closes
 * the sheet.
 */
package com.taotao.passenger.uiwidget.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.R;
import com.taotao.passenger.api2.IllegalDetailBean;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.bean.eventbus.MyTravelEvent;
import com.taotao.passenger.payment.PaymentManager;
import com.taotao.passenger.util.DoubleCalculationUtils;
import com.taotao.passenger.util.EventBusHelper;

import java.math.BigDecimal;

/**
 * @description 支付违章金额Dialog
 */
public class PayDialog extends DialogFragment implements RequestListener, View.OnClickListener {

    ImageView ivClose;
    TextView tvTotalMoney;
    TextView tvFineMoney;
    TextView tvServiceMoney;
    ImageView iv_wx;
    ImageView iv_ali;
    LinearLayout llNormalLayout;
    RelativeLayout rlLayout;
    private IllegalDetailBean entity;
    private Dialog dialog;
    /**
     * Set on each payment tap; starts as WX.
     */
    private PayWay payWayState = PayWay.WX;
    enum PayWay {
        WX,
        ALI
    }

    /**
     * Rounded sum of the fine and the service charge, and the amount sent to PaymentManager, so
     * refreshData must run before any payment tap.
     */
    private Double totalMoney;

    private ObjectAnimator objectAnimator;


    /**
     * Stops the slide-in if it is still running, hides the panel and dismisses the Dialog object
     * itself rather than going through the fragment's dismiss.
     */
    private void closeAnimation() {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        objectAnimator = null;
        llNormalLayout.setVisibility(View.INVISIBLE);
        dialog.dismiss();
    }

    private void initData() {
        String entityJson = getArguments().getString("IllegalDetailBean");
        entity = new Gson().fromJson(entityJson, IllegalDetailBean.class);
        llNormalLayout.setVisibility(View.INVISIBLE);//先隐藏起动画
        ViewTreeObserver observer = llNormalLayout.getViewTreeObserver();//检测View的视图树的观察者
        // The panel's height is zero before layout, so the animation waits for the first global
        // layout and then unregisters the listener, which keeps it to a single run.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llNormalLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);//移除监听
                openAnimation();
            }
        });
        refreshData();
    }

    /**
     * 绑定UI
     */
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

    private void openAnimation() {
        // Slides the panel up over 200 ms from one panel height below its place. It becomes
        // visible only when the animation starts, so it never appears first in its final position.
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

    private void refreshData() {
        // The total comes from addDouble on both parsed amounts and is rounded half-up to two
        // decimals. Both strings must parse as numbers, or parseDouble throws.
        double rawData = DoubleCalculationUtils.Companion.addDouble(Double.parseDouble(entity.getIllegaMoney()), Double.parseDouble(entity.getServiceMoney()));
        this.totalMoney = new BigDecimal(rawData).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Html.fromHtml renders the currency unit smaller than the number.
        String text = totalMoney + "<font><small>元</small></font>";
        tvTotalMoney.setText(Html.fromHtml(text));

        // The double is printed with Double.toString, so a fine of 200 shows as "200.0元" and 20.5
        // shows as "20.5元".
        double doubleRawData1 = Double.parseDouble(entity.getIllegaMoney());
        double doubleData1 = new BigDecimal(doubleRawData1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String feeMoney = doubleData1 + "元";
        tvFineMoney.setText(feeMoney);


        // The service amount goes through BigDecimal's string constructor, so rounding works on
        // the exact decimal text.
        double doubleData2 = new BigDecimal(entity.getServiceMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String serviceMoneyText = doubleData2 + "元";
        tvServiceMoney.setText(serviceMoneyText);
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        PaymentManager mPayTool;
        // The close icon and the backdrop layout both run closeAnimation. Each payment tap creates
        // a new PaymentManager and passes it the total as a string, the record id, the channel
        // name and this fragment as the listener.
        switch (view.getId()) {
            case R.id.iv_close:
                closeAnimation();
                break;
            case R.id.iv_wx:
                mPayTool = new PaymentManager(getActivity());
                payWayState = PayWay.WX;
                mPayTool.illegaPay(getActivity(), String.valueOf(totalMoney), entity.getlId(), "wx", this);
                break;
            case R.id.iv_ali:
                mPayTool = new PaymentManager(getActivity());
                payWayState = PayWay.ALI;
                mPayTool.illegaPay(getActivity(), String.valueOf(totalMoney), entity.getlId(), "alipay", this);
                break;
            case R.id.rl_layout:
                closeAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay);
        // Anchored at the bottom, full width, and cancelled by taps outside.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; binding and loading happen in onViewCreated.
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels a slide-in that is still running so it does not outlive the fragment.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        objectAnimator = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onRequestError(Object tag, String errorNo, String errorInfo) {
        // Error and failure both show their message as a toast; the cancelled, start and loading
        // callbacks do nothing.
        payFailed(errorInfo);
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        payFailed(msg);
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestSuccess(Object tag, String responseInfo, Object obj) {
        paySuccess();
        return false;
    }


    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initData, which writes into the bound views.
        initView(view);
        initData();
    }


    public void payFailed(String errorInfo) {
        ToastUtils.showNormal(getActivity(), errorInfo);
    }

    public void paySuccess() {
        // Posts a MyTravelEvent carrying the record id for event-bus subscribers, then closes the
        // sheet.
        EventBusHelper.sendEvent(new MyTravelEvent(2, "0", entity.getlId(), 3, ""));
        closeAnimation();
    }

}
