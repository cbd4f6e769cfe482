/*
 * Dialog fragment that shows a long-rent price calendar in a 21-cell grid. The caller passes a
 * JSON list of LongRentDay under the "time" argument and an optional title under "modelName".
 * onCreateDialog builds a title-less, full-width dialog anchored to the bottom that closes on
 * outside touch. onCreateView inflates the content, and onViewCreated binds the views and then
 * fills the adapter from the arguments. Leading blank cells shift the first day into its weekday
 * column, and days that do not fit in the grid are not shown.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.jmessage.support.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.calendar.LongRentDay;
import com.taotao.passenger.utils.CalendarUtils;
import com.taotao.passenger.view.rent.adapter.CostCalenadrAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 长租的价格日历
 */
public class CostCalendarDialog extends DialogFragment implements View.OnClickListener {

    RelativeLayout rlLayout;
    GridView gvCalendar;
    ImageView ivClose;
    TextView tvTitle;
    private Dialog dialog;
    private CostCalenadrAdapter mAdapter;
    private List<LongRentDay> costCalendarList;
    private String modelName;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initData();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calendar_cost);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    private void initView(View view) {
        tvTitle = view.findViewById(com.previewlibrary.R.id.tv_title);
        ivClose = view.findViewById(R.id.iv_close);
        gvCalendar = view.findViewById(R.id.gv_calendar);
        rlLayout = view.findViewById(R.id.rl_layout);

        ivClose.setOnClickListener(this);
    }

    /**
     * Arguments must be set before the dialog is shown.
     */
    private void initData() {
        Bundle arguments = getArguments();
        String time = arguments.getString("time");
        modelName = arguments.getString("modelName");

        // A non-empty model name is followed by a full-width space and the fixed title.
        tvTitle.setText(TextUtils.isEmpty(modelName) ? "价格日历" : modelName + "　价格日历");

        Type type = new TypeToken<List<LongRentDay>>() {
        }.getType();
        costCalendarList = new Gson().fromJson(time, type);

        // An empty or missing list leaves the grid without an adapter.
        if (costCalendarList == null || costCalendarList.size() == 0) return;

        // Example: if getWeekDay returns 3 for the first day, 3 blank cells come before it and 18
        // cells remain. With 20 days only the first 18 appear, and with 10 days the last 8 cells
        // are blank. A weekday value of 7 adds no blanks.
        int totalNum = 21;
        int weekDay = CalendarUtils.getWeekDay(costCalendarList.get(0).getCalendar());
        int blanks = weekDay == 7 ? 0 : weekDay;
        int needs = totalNum - blanks;
        List<String> stringsDate = new ArrayList<>();
        List<String> stringsPrice = new ArrayList<>();

        for (int i = 0; i < blanks; i++) {
            stringsDate.add("");
            stringsPrice.add("");
        }

        for (int i = 0; i < needs; i++) {
            if (i < costCalendarList.size()) {
                // Dates count forward i days from the first entry's date, while prices come from
                // entry i, so the list is read as consecutive days starting at entry 0.
                stringsDate.add(CalendarUtils.getOldDate(costCalendarList.get(0).getCalendar(), i));
                stringsPrice.add(costCalendarList.get(i).getPrice());
            } else {
                stringsDate.add("");
                stringsPrice.add("");
            }
        }

        mAdapter = new CostCalenadrAdapter(getActivity(), stringsDate, stringsPrice);
        gvCalendar.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_calendar_cost, container, false);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog built in onCreateDialog and drops the reference before the view is
        // torn down.
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Skips the base dismissal when getFragmentManager() returns null, that is, when the
        // fragment is not attached.
        if (getFragmentManager() != null)
            super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            this.dismiss();
        }
    }
}
