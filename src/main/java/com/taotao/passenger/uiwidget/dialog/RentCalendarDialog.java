/*
 * Shows a price calendar as a bottom sheet that closes on an outside tap. It reads a JSON list of
 * LongRentDay and a model name from its arguments. The list is laid out as a 21-cell grid of three
 * weeks, with blank cells in front so the first day falls in its weekday column. Cells past the
 * data are blank, and the close icon or a touch outside dismisses it.
 */
package com.taotao.passenger.uiwidget.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.calendar.LongRentDay;
import com.taotao.passenger.util.DateUtils;
import com.taotao.passenger.view.rent.adapter.DatePriceAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RentCalendarDialog extends DialogFragment implements View.OnClickListener {
    RelativeLayout rlLayout;
    TextView tvTitle;
    GridView gvCalendar;
    ImageView ivClose;
    private Dialog dialog;
    private String modelName;
    private List<LongRentDay> costCalendarList;
    private DatePriceAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rent_calendar, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivClose = view.findViewById(R.id.iv_close);
        gvCalendar = view.findViewById(R.id.gv_calendar);
        rlLayout = view.findViewById(R.id.rl_layout);
        ivClose.setOnClickListener(this);
    }

    private void initData() {
        Bundle arguments = getArguments();
        // The arguments must contain "time" (the JSON list) and may contain "modelName"; a missing
        // Bundle is not handled.
        String timeStr = arguments.getString("time");
        modelName = arguments.getString("modelName");
        tvTitle.setText(TextUtils.isEmpty(modelName) ? "价格日历" : (modelName + "　价格日历"));
        Type type = new TypeToken<List<LongRentDay>>() {
        }.getType();
        // Gson gives null for null input; a null or empty list leaves the grid without an adapter.
        costCalendarList = new Gson().fromJson(timeStr, type);
        if (costCalendarList == null || costCalendarList.size() == 0) return;
        int day = DateUtils.getWeekDay(costCalendarList.get(0).getCalendar());
        // A weekday value of 7 becomes 0, so Sunday takes the first column with no blanks before
        // it.
        if (day == 7) {
            //周日
            day = 0;
        }
        // For example, a first day with weekday 3 gives 3 blank cells and 18 data cells, 21 cells
        // in all.
        int count = 7 * 3 - day;
        List<String> date = new ArrayList<>();
        List<String> price = new ArrayList<>();
        for (int i = 0; i < day; i++) {
            date.add("");
            price.add("");
        }
        for (int j = 0; j < count; j++) {
            if (j < costCalendarList.size()) {
                // Dates count forward j days from the first entry's calendar value, while prices
                // come from entry j. Entries beyond the 21 grid cells are dropped.
                date.add(DateUtils.getOldDate(costCalendarList.get(0).getCalendar(), j));
                price.add(costCalendarList.get(j).getPrice());
            } else {
                date.add("");
                price.add("");
            }

        }
        // The date and price lists run in parallel, one pair per grid cell.
        mAdapter = new DatePriceAdapter(getActivity(), date, price);
        gvCalendar.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CommonDialogTheme_Bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        dialog.setContentView(R.layout.dialog_rent_calendar);
        // Unlike the other dialogs, this one closes when the user touches outside it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Pinned to the bottom at full width, with its height left to the style and content.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog and drops the reference when the view is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Calls super.dismiss only when the fragment has a FragmentManager; otherwise the call
        // does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
