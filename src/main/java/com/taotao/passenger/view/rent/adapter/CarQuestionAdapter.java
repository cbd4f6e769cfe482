/*
 * Shows question options as check boxes and keeps each option's checked flag in the bean's state
 * field, so the list itself is the selection model. The constructor flag decides whether clicks
 * toggle options freely or keep exactly one option checked, and getData reads the same state
 * fields back as a code string.
 */
package com.taotao.passenger.view.rent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.CarQuestionBean;

import java.util.List;

public class CarQuestionAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CarQuestionBean> mData;
    private boolean isSingleChoice = false;

    public CarQuestionAdapter(Context context, List<CarQuestionBean> data, boolean isSingleChoice) {
        super();
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = data;
        this.isSingleChoice = isSingleChoice;

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * 获取选中的值  单选返回String,多选返回字符串,用,号隔开
     */
    public String getData() {
        // In multi-choice mode the codes of all checked options are joined with commas and the
        // trailing comma is dropped, so checked codes "1" and "3" give "1,3," and then "1,3"; with
        // nothing checked the result is "". In single-choice mode the first checked option's code
        // is returned, or "" if none is checked.
        String code = "";
        if (!isSingleChoice) {
            StringBuilder stringBuilder = new StringBuilder();
            for (CarQuestionBean carQuestionBean: mData) {
                if (carQuestionBean.state){
                    stringBuilder.append(carQuestionBean.code + ",");
                }
            }
           code = stringBuilder.toString();
           if (TextUtils.isEmpty(code)){
               return "";
           }else {
               code = code.substring(0, code.length() - 1);
           }
        } else {
            for (CarQuestionBean carQuestionBean: mData) {
                if (carQuestionBean.state){
                    code = carQuestionBean.code;
                    break;
                }
            }
        }
        return code;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CarQuestionHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CarQuestionHolder();
            convertView = mInflater.inflate(R.layout.item_car_question_type, null);
            viewHolder.cbType = convertView.findViewById(R.id.car_question_type_item);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (CarQuestionHolder) convertView.getTag();
        }

        final CarQuestionBean questionBean = mData.get(position);
        viewHolder.cbType.setText("" + questionBean.name);
        viewHolder.cbType.setChecked(questionBean.state);
        final CarQuestionHolder holder = viewHolder;
        // The listener is set again on every bind because a recycled row may now stand for a
        // different position.
        viewHolder.cbType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSingleChoice) {
                    // questionBean is the same object as mData.get(position), so this flips the
                    // current flag and the box is then synced to it.
                    mData.get(position).state = !questionBean.state;
                    holder.cbType.setChecked(mData.get(position).state);
                } else {
                    // A click on a CheckBox has already toggled it, so re-checking an option that
                    // was selected undoes that toggle and keeps one option checked.
                    if (mData.get(position).state){
                        holder.cbType.setChecked(mData.get(position).state);
                    }else{
                        // Clearing every flag and then setting this one keeps exactly one option
                        // selected; notifyDataSetChanged redraws the other rows so their boxes
                        // show the cleared state.
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).state = false;
                        }
                        mData.get(position).state = true;
                        holder.cbType.setChecked(mData.get(position).state);
                        notifyDataSetChanged();
                    }

                }
            }
        });

        return convertView;
    }

    class CarQuestionHolder {
        public CheckBox cbType;
    }
}
