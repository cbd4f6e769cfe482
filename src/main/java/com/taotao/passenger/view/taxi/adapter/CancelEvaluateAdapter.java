/*
 * Shows a list of CancelReasonBean rows as a single-choice picker and lets the caller read the
 * chosen one. Each bind styles the row from the bean's checked flag, so the selection lives in the
 * beans and not in the views. A tap on a row clears every flag, sets the tapped one and redraws
 * the whole list. The list passed in is kept by reference, so flag changes are visible to whoever
 * owns it, and getChecked scans that same list for the first checked bean.
 */
package com.taotao.passenger.view.taxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.CancelReasonBean;

import java.util.List;

public class CancelEvaluateAdapter extends RecyclerView.Adapter<CancelEvaluateAdapter.MyViewholder> {
    private Context mContext;
    private List<CancelReasonBean> mData;

    public CancelEvaluateAdapter(Context mContext, List<CancelReasonBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cancel_evaluate, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull MyViewholder holder, final int position) {
        // The bean's checked flag alone picks the background, text color and check icon, and both
        // branches set all three so a recycled view never keeps the previous row's look.
        final CancelReasonBean data = mData.get(position);
        if (data.isChecked()) {
            holder.clLayout.setBackgroundResource(R.drawable.rectangle_solidffd200_radius90);
            holder.tvLabel.setTextColor(Color.parseColor("#04070C"));
            holder.ivCheck.setImageResource(R.mipmap.icon_checked);
        } else {
            holder.clLayout.setBackgroundResource(R.drawable.rectangle_solidf6f9fd_radius90);
            holder.tvLabel.setTextColor(Color.parseColor("#86888F"));
            holder.ivCheck.setImageResource(R.mipmap.icon_un_check);
        }
        holder.tvLabel.setText(data.getName());

        holder.clLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one keeps at most one bean checked, and
                // notifyDataSetChanged then rebinds all rows so the old selection is redrawn
                // unchecked.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setChecked(false);
                }
                mData.get(position).setChecked(true);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the first checked bean, or null when the list is null, is empty or has nothing
     * checked yet.
     */
    public CancelReasonBean getChecked() {
        if (mData == null || mData.size() == 0) {
            return null;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                return mData.get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        public TextView tvLabel;
        public ImageView ivCheck;
        public ConstraintLayout clLayout;

        public MyViewholder(@NonNull View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tv_label);
            ivCheck = itemView.findViewById(R.id.iv_check);
            clLayout = itemView.findViewById(R.id.cl_layout);
        }
    }
}
