/*
 * Shows evaluation messages as a multi-select list whose rows toggle only while clicking is
 * enabled. Each row's style follows its bean's checked flag. A tap flips that flag and redraws the
 * list, and getCheckedEvalute gathers the flagged beans back in list order.
 */
package com.taotao.passenger.view.taxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.EvaluteDataBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluteAdapter extends RecyclerView.Adapter<EvaluteAdapter.EvaluteViewHolder> {

    private Context mContext;
    private List<EvaluteDataBean.MessageBean> mData;
    /**
     * Starts false, so taps are ignored until setOnClickEnable(true) is called. The flag is read
     * at click time, so changing it also affects rows that are already bound, without a rebind.
     */
    private boolean enable;

    public EvaluteAdapter(Context context, List<EvaluteDataBean.MessageBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Always returns a new list. It is empty rather than null when the data is null or empty, or
     * when nothing is checked.
     */
    public List<EvaluteDataBean.MessageBean> getCheckedEvalute(){
        List<EvaluteDataBean.MessageBean> checkedList = new ArrayList<>();
        if(mData==null||mData.size()==0){
            return checkedList;
        }
        for (int i = 0;i<mData.size();i++){
            if (mData.get(i).isChecked()){
                checkedList.add(mData.get(i));
            }
        }
        return checkedList;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnClickEnable(boolean enable){
        this.enable=enable;
    }

    @Override
    public void onBindViewHolder(EvaluteAdapter.EvaluteViewHolder holder, final int position) {
        final EvaluteDataBean.MessageBean bean = mData.get(position);
        if (bean.isChecked()){
            holder.llLayout.setBackgroundResource(2131231152);
            holder.tvText.setTextColor(Color.parseColor("#04070C"));
        } else {
            // The unchecked style is set explicitly because row views are recycled and may still
            // show a previous row's checked style.
            holder.llLayout.setBackgroundResource(2131231174);
            holder.tvText.setTextColor(Color.parseColor("#B9BDC9"));
        }
        holder.tvText.setText(bean.getMessage());
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(enable) {
                    // Toggles from the bean captured at bind time. For example, an unchecked row
                    // tapped twice ends unchecked again, and any number of rows can be checked at
                    // once.
                    mData.get(position).setChecked(!bean.isChecked());
                    EvaluteAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public EvaluteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(2131493077, parent, false);
        return new EvaluteViewHolder(view);
    }

    class EvaluteViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llLayout;
        public TextView tvText;

        public EvaluteViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvText);
            llLayout = itemView.findViewById(R.id.llLayout);
        }
    }
}
