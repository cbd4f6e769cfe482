/*
 * Lists CarQuestionBean items as checkboxes, in either multi-choice or single-choice mode.
 * Selection lives in each bean's state field, so the passed list itself is the selection model and
 * getData reads the chosen codes back from it. Clicks update state first and then the checkbox; in
 * single-choice mode the whole list is cleared before one item is set.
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

public class QuestionTypeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<CarQuestionBean> mData;
    private boolean isSingleChoice = false;

    public QuestionTypeAdapter(Context context, List<CarQuestionBean> types, boolean isSingleChoice) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = types;
        this.isSingleChoice = isSingleChoice;
    }

    /**
     * Multi-choice joins the selected codes in list order with commas and trims the trailing one,
     * so selecting A and C gives "A,C" and no selection gives "". Single-choice returns the first
     * selected code, or "" if none is selected.
     */
    public String getData() {
        if (!isSingleChoice) {
            StringBuilder sb = new StringBuilder();
            for (CarQuestionBean bean : mData) {
                if (bean.state) {
                    sb.append(bean.code + ",");
                }
            }
            String result = sb.toString();
            if (TextUtils.isEmpty(result)) {
                return "";
            } else {
                result = result.substring(0, result.length() - 1);
            }
            return result;
        } else {
            String result ="";
            for (CarQuestionBean bean : mData) {
                if (bean.state) {
                    result = bean.code;
                    break;
                }
            }
            return result;
        }

    }

    @Override
    public int getCount() {
        return mData.size();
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
        MyViewHolder holder = null;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = mInflater.inflate(R.layout.item_question_type, null);
            holder.cbType = convertView.findViewById(R.id.cb_type);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final CarQuestionBean questionBean = mData.get(position);
        holder.cbType.setText("" + questionBean.name);
        holder.cbType.setChecked(questionBean.state);
        final MyViewHolder holder1 = holder;
        holder.cbType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-choice just flips this bean's state and mirrors it on the checkbox.
                if (!isSingleChoice) {
                    mData.get(position).state = !questionBean.state;
                    holder1.cbType.setChecked(mData.get(position).state);
                } else {
                    // A CheckBox toggles itself on click, so tapping the already selected item
                    // re-checks it to keep one choice; otherwise all states are cleared, this one
                    // is set, and notifyDataSetChanged redraws the other rows so their checks go
                    // away.
                    if (mData.get(position).state) {
                        holder1.cbType.setChecked(mData.get(position).state);
                    } else {
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).state = false;
                        }
                        mData.get(position).state = true;
                        holder1.cbType.setChecked(mData.get(position).state);
                        notifyDataSetChanged();
                    }

                }
            }
        });
        return convertView;
    }

    class MyViewHolder {
        public CheckBox cbType;
    }
}
