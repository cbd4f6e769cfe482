/*
 * A bottom-anchored picker of single-character province abbreviations for a licence plate.
 * onCreateDialog builds a full-width window at the bottom of the screen. onViewCreated then finds
 * the picker and the two buttons, wires the clicks and fills the picker. Each selection overwrites
 * tempEvp. The confirm button posts an EvcCarBean carrying it through EventBusHelper and closes
 * the dialog. The reset button and outside touches close it without posting anything.
 */
package com.taotao.passenger.uiwidget.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.rent.EvcCarBean;
import com.taotao.passenger.uiwidget.PickerView;
import com.taotao.passenger.util.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

public class ProvincePickerDialogFragment extends DialogFragment implements View.OnClickListener {
    Dialog dialog;
    PickerView minutePv;
    Button reportorderTiemReset;
    Button reportorderTimeQueding;

    /**
     * This value is the one sent when confirm is pressed before the picker reports any selection.
     */
    String tempEvp = "粤";
    /**
     * The picker shows these 34 characters in this order, one entry per character.
     */
    char[] evcString = new char[]{'辽', '吉', '黑', '冀', '晋', '陕', '鲁', '皖'
            , '苏', '浙', '豫', '鄂', '湘', '赣', '台', '闽', '云'
            , '粤', '川', '贵', '琼', '甘', '青', '渝', '沪', '津', '京', '宁'
            , '蒙', '藏', '新', '桂', '港', '澳'};

    /**
     * 初始化数据
     */
    private void intdata() {

        List<String> data = new ArrayList<>();
        for (int i = 0; i < evcString.length; i++) {
            // Appending an empty string turns each char into a one-character String for the
            // picker.
            data.add(evcString[i] + "");
        }
        minutePv.setData(data);
        minutePv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only the most recent selection is kept; earlier ones are overwritten.
                tempEvp = text;
            }
        });


    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {// 仅在已关联 FragmentManager 时关闭
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes without posting an event, so the caller receives no value.
            case R.id.tv_potiner_reset:
                dialog.dismiss();
                break;
            case R.id.tv_potiner_qureding:
                // The event is posted before the dialog closes, carrying whatever tempEvp holds at
                // that moment.
                EventBusHelper.sendEvent(new EvcCarBean(tempEvp));
                dialog.dismiss();
                break;
        }
    }


    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_province_picker);
        // Tapping outside closes the dialog without an event, the same as the reset button.
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Anchors the window to the bottom at full width and leaves its height to the layout.
            // The window is only adjusted when getWindow returns non-null.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度设置具体大小
            dialogWindow.setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_province_picker, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Adds nothing beyond the default teardown.
        super.onDestroyView();
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        minutePv = view.findViewById(R.id.pv_evc);
        reportorderTiemReset = view.findViewById(R.id.tv_potiner_reset);
        reportorderTimeQueding = view.findViewById(R.id.tv_potiner_qureding);
        reportorderTiemReset.setOnClickListener(this);
        reportorderTimeQueding.setOnClickListener(this);
        // Runs after the views are found, because it fills minutePv and sets its selection
        // listener.
        intdata();
    }
}
