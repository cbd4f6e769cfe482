/*
 * Shows a bottom picker for the passenger count and a departure date/time slot, backed by a map
 * from date to time-slot beans. setData stores the inputs and starts a background thread that runs
 * dealData once. dealData builds the date list and the matching time-label lists, finds the
 * preselected position and posts a message. PickerHandler then calls showPickerView on the Looper
 * of the thread that called setData. The commit button makes the library call onOptionsSelect,
 * which maps the chosen label back to a bean and reports to OnSelectNumsListener.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.intercity.IntercityLineInfoTimeListBean;
import com.taotao.passenger.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 乘车人数和时间弹窗
 */

public class NumsPickerDialog implements View.OnClickListener {
    private ImageView ivCancel, ivLess, ivAdd;
    private TextView tvNums, tvFullPrice, tvNoFullPrice, tvCommit;
    private Context context;
    private OnSelectNumsListener listener;
    private ViewGroup mViewGrop;
    /**
     * These are the initial wheel positions that dealData works out. When no match is found, both
     * stay at 0.
     */
    private int datePosition = 0, timePosition = 0;
    private int peopleNums = 1;                     //初始人数默认是1人
    private int maxPeopleNums = 4;                  //最多乘车人数
    private String fullPrice = "0";                 //满员单价
    private String noFullPrice = "0";               //未满员单价
    private String selectStartTime = "";            //初始选中的发车时刻
    private String routeTimeId = "";              //所选发车时刻的id

    private ArrayList<IntercityLineInfoTimeListBean> lineInfoTimeList = new ArrayList<>();
    private ArrayList<String> options1Items = new ArrayList<>();                //存放所有日期
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();     //存放当前日期下的多个时间段
    /**
     * setData replaces this with the caller's LinkedHashMap. Dates appear in the picker in the
     * map's iteration order.
     */
    private HashMap<String, ArrayList<IntercityLineInfoTimeListBean>> optionsItems = new LinkedHashMap<>();         //存放所有日期和对应的多个时间段
    private com.bigkoo.pickerview.view.OptionsPickerView pvOptions;
    /**
     * Only one worker thread is ever created per instance, so calling setData again does not rerun
     * dealData or show the picker again.
     */
    private Thread thread;
    private PickerHandler mMyHandler;
    private static final int SELECTNUMS_LOAD_SUCCESS = 2;

    private void dealData() {
        // 清空数组
        options1Items.clear();
        options2Items.clear();
        for (String date : optionsItems.keySet()) {
            options1Items.add(date);
            ArrayList<String> subOptionsList = new ArrayList<>();
            // A date with no slots gets a single "" label, so options2Items stays index-aligned
            // with options1Items. Picking that "" later gives the "no time slot" toast.
            if (optionsItems.get(date) != null && optionsItems.get(date).size() > 0) {
                for (int i = 0; i < optionsItems.get(date).size(); i++) {
                    IntercityLineInfoTimeListBean infoTimeListBean = optionsItems.get(date).get(i);
                    // Characters 11–15 of each time are taken as HH:mm. For start "…08:00…" and
                    // end "…09:30…" the label is "08:00至09:30 出发", with the start at characters
                    // 0–4 and the end at characters 6–10.
                    String time = infoTimeListBean.getStartTime().substring(11, 16) + "至" + infoTimeListBean.getEndTime().substring(11, 16) + " 出发";
                    subOptionsList.add(time);
                }
            } else {
                subOptionsList.add("");
            }
            options2Items.add(subOptionsList);
        }

        // The first 10 characters are the date key and everything from index 11 on is the time.
        // selectStartTime must be at least 11 characters long, or substring throws.
        String newDate = selectStartTime.substring(0, 10);
        String newTime = selectStartTime.substring(11);
        // These are reset to 0 so that an unmatched date or time falls back to the first entry.
        datePosition = 0;
        timePosition = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            if (TextUtils.equals(newDate, options1Items.get(i))) {
                datePosition = i;
                for (int j = 0; j < options2Items.get(i).size(); j++) {
                    // The length guard skips the "" placeholders, and the last matching label
                    // wins. The match only works when newTime is exactly HH:mm, so the start time
                    // must end right after the minutes.
                    if (options2Items.get(i).get(j).length() >= 5 && TextUtils.equals(newTime, options2Items.get(i).get(j).substring(0, 5))) {
                        timePosition = j;
                    }
                }
            }
        }

        // UI work is handed to the handler because this method runs on the worker thread.
        mMyHandler.sendEmptyMessage(SELECTNUMS_LOAD_SUCCESS);
    }

    /**
     * Fills in the count text and the two price lines, then enlarges, bolds and colours the part
     * from after the first "人" up to "元". For "拼满4人 30元/人" that is indices 4 to 7, the text " 30".
     */
    private void initData() {
        tvNums.setText(String.format(context.getString(R.string.passengernums), peopleNums));

        String fullPriceStr = "拼满" + maxPeopleNums + "人 " + fullPrice + "元/人";
        SpannableString fullPriceSpannableString = new SpannableString(fullPriceStr);

        fullPriceSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#04070C")), fullPriceStr.indexOf("人") + 1, fullPriceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fullPriceSpannableString.setSpan(new RelativeSizeSpan(1.5f), fullPriceStr.indexOf("人") + 1, fullPriceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fullPriceSpannableString.setSpan(new StyleSpan(Typeface.BOLD), fullPriceStr.indexOf("人") + 1, fullPriceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFullPrice.setText(fullPriceSpannableString);

        String noFullPriceStr = "拼不满" + maxPeopleNums + "人 " + noFullPrice + "元/人";
        SpannableString noFullPriceSpannableString = new SpannableString(noFullPriceStr);
        noFullPriceSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#04070C")), noFullPriceStr.indexOf("人") + 1, noFullPriceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noFullPriceSpannableString.setSpan(new RelativeSizeSpan(1.5f), noFullPriceStr.indexOf("人") + 1, noFullPriceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noFullPriceSpannableString.setSpan(new StyleSpan(Typeface.BOLD), noFullPriceStr.indexOf("人") + 1, noFullPriceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNoFullPrice.setText(noFullPriceSpannableString);
    }

    /**
     * The views come from the custom layout that the picker library inflates. customLayout calls
     * this before initData, which needs tvNums and the price views.
     */
    private void initView(View v) {
        ivCancel = v.findViewById(R.id.iv_cancel);
        ivLess = v.findViewById(R.id.iv_less);
        tvNums = v.findViewById(R.id.tv_nums);
        ivAdd = v.findViewById(R.id.iv_add);
        tvFullPrice = v.findViewById(R.id.tv_full_price);
        tvNoFullPrice = v.findViewById(R.id.tv_nofull_price);
        tvCommit = v.findViewById(R.id.tv_commit);

        ivCancel.setOnClickListener(this);
        ivLess.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    /**
     * Drops any SELECTNUMS_LOAD_SUCCESS still queued, so a dismissed dialog will not reopen the
     * picker.
     */
    public void destroy() {
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 显示条件选择器
     */
    private void showPickerView() {
        // This must run on a thread with a Looper that can touch views, so it is only reached
        // through PickerHandler.
        pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context,
                new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, int position2, int options3, View v) {
                        // position indexes options1Items, and position2 indexes that date's list
                        // in options2Items. The two lists were built in the same order.
                        String dateStr = options2Items.get(position).get(position2);

                        if (NumsPickerDialog.this.listener != null) {
                            // An empty label means the chosen date had no slots.
                            if (!TextUtils.isEmpty(dateStr)) {
                                boolean isContainsTime = false;
                                for (int i = 0; i < optionsItems.get(options1Items.get(position)).size(); i++) {
                                    IntercityLineInfoTimeListBean infoTimeListBean = optionsItems.get(options1Items.get(position)).get(i);
                                    // Chars 0–4 (the start HH:mm) of the label are matched against
                                    // the start time's HH:mm, and chars 6–10 (the end HH:mm) against
                                    // the end time's. The
                                    // last matching bean sets selectStartTime and routeTimeId.
                                    if (TextUtils.equals(infoTimeListBean.getStartTime().substring(11, 16), dateStr.substring(0, 5)) && TextUtils.equals(infoTimeListBean.getEndTime().substring(11, 16), dateStr.substring(6, 11))) {
                                        isContainsTime = true;
                                        selectStartTime = infoTimeListBean.getStartTime();
                                        routeTimeId = infoTimeListBean.getLineInfoTimeId();
                                    }
                                }
                                // The listener gets peopleNums as it stands at commit time,
                                // together with the matched start time and id.
                                if (isContainsTime) {
                                    NumsPickerDialog.this.listener.onSelectNumsCommit(peopleNums, selectStartTime, routeTimeId);
                                } else {
                                    ToastUtils.show(context, "未匹配到所选时间段");
                                    listener.onSelectNumsCancel();
                                }
                            } else {
                                ToastUtils.show(context, "当前无可选时间段");
                                listener.onSelectNumsCancel();
                            }
                        }
                    }
                }).setLayoutRes(R.layout.customerpv_layout_passengernums, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(final View v) {
                initView(v);
                initData();
            }
        }).setDecorView(mViewGrop)
                .setDividerColor(context.getResources().getColor(R.color.common_line_1))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .setCyclic(false, false, false)
                .setSelectOptions(datePosition, timePosition, 1)
                .setOutSideCancelable(false)
                .isDialog(false)
                .isRestoreItem(true)
                .setLineSpacingMultiplier(2.0f)
                .setItemVisibleCount(5)
                .isAlphaGradient(true)
                .build();

        // The window and layout changes below only apply when the library supplies a Dialog for
        // the picker.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        // The data is attached after build, as two levels: the inner list at index i holds the
        // time labels for date i.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
        // Closing the picker clears the handler queue through destroy.
        pvOptions.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                destroy();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:        //取消
                if (listener != null) {
                    listener.onSelectNumsCancel();
                }
                // The listener is told about the cancel before the picker closes.
                pvOptions.dismiss();
                break;
            case R.id.iv_less:
                // The count never goes below 1. A value of 1 stays at 1.
                if (peopleNums < 2) {
                    peopleNums = 1;
                } else {
                    peopleNums = peopleNums - 1;
                }
                tvNums.setText(String.format(context.getString(R.string.passengernums), peopleNums));
                break;
            case R.id.iv_add:
                // The count is capped at maxPeopleNums. With a cap of 4, 3 becomes 4 and 4 stays
                // 4, and a larger starting value drops to the cap.
                if (peopleNums > maxPeopleNums - 1) {
                    peopleNums = maxPeopleNums;
                } else {
                    peopleNums = peopleNums + 1;
                }
                tvNums.setText(String.format(context.getString(R.string.passengernums), peopleNums));
                break;
            case R.id.tv_commit:        //确定
                // returnData makes the library call onOptionsSelect with the current wheel
                // positions, and this happens before the dismiss.
                pvOptions.returnData();
                pvOptions.dismiss();
                break;
        }
    }

    /**
     * This must be called before anything else, because it sets the context, data and handler that
     * every other method uses. The handler is created with the no-argument Handler constructor, so
     * it binds to the calling thread's Looper, and that thread must have one.
     */
    public void setData(Context context, ViewGroup viewGroup, String selectStartTime, int peopleNums, int maxPeopleNums, String fullPrice, String noFullPrice, LinkedHashMap<String, ArrayList<IntercityLineInfoTimeListBean>> list) {
        this.selectStartTime = selectStartTime;
        this.peopleNums = peopleNums;
        this.maxPeopleNums = maxPeopleNums;
        this.fullPrice = fullPrice;
        this.noFullPrice = noFullPrice;
        this.optionsItems = list;
        this.context = context;
        this.mViewGrop = viewGroup;
        mMyHandler = new PickerHandler(this);

        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    dealData();
                }
            });
            thread.start();
        }
    }

    public void setOnDialogListener(OnSelectNumsListener onSelectNumsListener) {
        this.listener = onSelectNumsListener;
    }

    /**
     * onSelectNumsCancel fires for the cancel button, for an empty slot label, or when no bean
     * matches the label. onSelectNumsCommit receives the passenger count, the chosen start time
     * string and the bean's line info time id.
     */
    public interface OnSelectNumsListener {
        //取消
        void onSelectNumsCancel();

        //提交
        void onSelectNumsCommit(int passengerNums, String departureTime, String lineInfoTimeId);
    }

    /**
     * The dialog is held weakly so that a queued message does not keep it alive. If it has been
     * collected, the message does nothing.
     */
    private static class PickerHandler extends Handler {
        private WeakReference<NumsPickerDialog> mWeakReference;

        public PickerHandler(NumsPickerDialog pickerDialog) {
            this.mWeakReference = new WeakReference<NumsPickerDialog>(pickerDialog);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NumsPickerDialog pickerDialog = mWeakReference.get();
            if (msg.what == SELECTNUMS_LOAD_SUCCESS) {
                if (pickerDialog != null) {
                    pickerDialog.showPickerView();
                }
            }
        }
    }
}
