/*
 * Bottom-anchored picker dialog for choosing a licence-plate province abbreviation. onViewCreated
 * wires the two buttons and fills the PickerView from evcString. Each selection the picker reports
 * is kept in tempEvp. The confirm button posts that value as an EvcCarBean through EventBusUtil
 * and then closes; the reset button only closes.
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
import android.widget.Button;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.rent.EvcCarBean;
import com.taotao.passenger.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

public class EvcLicenseDialog extends DialogFragment implements View.OnClickListener {
    Dialog dialog;
    PickerView minutePv;
    Button reportorderTiemReset;
    Button reportorderTimeQueding;

    /**
     * Value posted on confirm. It changes only when the picker reports a selection, so confirming
     * without touching the picker sends this initial value.
     */
    String tempEvp = "粤";
    //全国车牌省简称
    char[] evcString = new char[]{'辽','吉','黑','冀','晋',
                                    '陕','鲁','皖','苏','浙',
                                    '豫','鄂','湘','赣','台',
                                    '闽', '云','粤','川','贵',
                                   '琼','甘','青','渝','沪','津',
                                   '京','宁','蒙','藏', '新','桂','港','澳'};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_customersuge_evdialog, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        minutePv = (PickerView) view.findViewById(R.id.minute_pv);
        reportorderTiemReset = (Button) view.findViewById(R.id.reportorder_tiem_reset);
        reportorderTimeQueding = (Button) view.findViewById(R.id.reportorder_time_queding);

        reportorderTiemReset.setOnClickListener(this);
        reportorderTimeQueding.setOnClickListener(this);

        intdata();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog); // 样式
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_customersuge_evdialog);
        // A tap outside the panel closes it without posting anything.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Pinned to the bottom edge and stretched to the full screen width.
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // 重置触发
            case R.id.reportorder_tiem_reset:
                // Closes the Dialog object directly rather than through this fragment's dismiss();
                // nothing is posted.
                dialog.dismiss();
                break;
            // 确定触发
            case R.id.reportorder_time_queding:
                // Posted before the dialog closes, carrying whichever abbreviation was last
                // selected.
                EventBusUtil.sendEvent(new EvcCarBean(tempEvp));
                dialog.dismiss();
                break;
        }
    }

    private void intdata() {
        List<String> data = new ArrayList<>();


        for(int i=0;i<evcString.length;i++){
            // Concatenating with an empty string turns each char into a one-character String. The
            // list keeps the array's order, so the picker's entries follow that order.
            data.add(evcString[i]+"");
        }
        minutePv.setData(data);

        minutePv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Overwrites the pending choice on every selection; nothing is sent until confirm.
                tempEvp = text;
            }
        });
    }
    @Override
    public void dismiss() {
        // Calls super.dismiss() only while the fragment is attached to a fragment manager.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
