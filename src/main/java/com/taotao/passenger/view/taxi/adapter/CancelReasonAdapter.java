/*
 * Shows cancel reasons as a single-choice list and reads the choice back. Each row's style follows
 * its bean's checked flag. A tap sets the flag on the tapped bean only and redraws the list, and
 * getChecked scans the same list for the choice.
 */
package com.taotao.passenger.view.taxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.CancelReasonBean;

import java.util.List;

/**
 * 取消理由
 */
public class CancelReasonAdapter extends RecyclerView.Adapter<CancelReasonAdapter.CancelReasonViewHolder> {

    private Context mContext;
    /**
     * The caller's list is mutated in place when rows are tapped, and it must not be null, because
     * getItemCount calls size on it directly.
     */
    private List<CancelReasonBean> mData;

    public CancelReasonAdapter(Context context, List<CancelReasonBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Returns the first bean with its checked flag set, in list order. It returns null for a null
     * or empty list, or when nothing is checked yet.
     */
    public CancelReasonBean getChecked(){
        if(mData==null||mData.size()==0){
            return null;
        }
        for(int i = 0;i<mData.size();i++){
            if(mData.get(i).isChecked()){
                return mData.get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(CancelReasonAdapter.CancelReasonViewHolder holder, final int position) {
        final CancelReasonBean bean = mData.get(position);
        if (bean.isChecked()){
            // Checked rows get the highlighted background, dark label and checked icon. The else
            // branch sets the plain style explicitly, so a recycled view never keeps a previous
            // row's look.
            holder.clLayout.setBackgroundResource(2131231152);
            holder.tvLabel.setTextColor(Color.parseColor("#04070C"));
            holder.ivCheck.setImageResource(2131624011);
        } else {
            holder.clLayout.setBackgroundResource(2131231128);
            holder.tvLabel.setTextColor(Color.parseColor("#86888F"));
            holder.ivCheck.setImageResource(2131624163);
        }
        holder.tvLabel.setText(bean.getName());
        holder.clLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one leaves exactly one reason
                // checked. The full refresh rebinds both the old and the new row, so both restyle.
                for(int i=0;i<mData.size();i++){
                    mData.get(i).setChecked(false);
                }
                mData.get(position).setChecked(true);
                CancelReasonAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public CancelReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(2131493069, parent, false);
        return new CancelReasonViewHolder(view);
    }

    class CancelReasonViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout clLayout;
        public TextView tvLabel;
        public ImageView ivCheck;

        public CancelReasonViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            clLayout = itemView.findViewById(R.id.clLayout);
        }
    }
}
