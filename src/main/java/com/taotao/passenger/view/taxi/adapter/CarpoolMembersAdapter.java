/*
 * Binds carpool members to rows that show either a mobile number or a fixed self label, plus a
 * member state name. On each bind, the logged-in user's id read from UserCacheUtils decides which
 * of the two labels a row shows, and the state code picks the text color of the state name.
 */
package com.taotao.passenger.view.taxi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.CarpoolMemberEntity;
import com.taotao.passenger.utils.UserCacheUtils;

import java.util.List;

public class CarpoolMembersAdapter extends RecyclerView.Adapter<CarpoolMembersAdapter.MyViewHolder> {
    private Context mContext;
    private List<CarpoolMemberEntity> mData;

    public CarpoolMembersAdapter(Context mContext, List<CarpoolMemberEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_carpool_members, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, final int position) {
        final CarpoolMemberEntity data = mData.get(position);
        // TextUtils.equals is null-safe, so a member with no id simply shows its mobile. The chain
        // through getUser and getCustomerInfo expects a cached user to be present.
        if (TextUtils.equals(UserCacheUtils.getUser().getCustomerInfo().getId(), data.getId())) {
            holder.tv_mobile.setText("你");
        } else {
            holder.tv_mobile.setText(data.getMobile());
        }
        // TextUtils.isEmpty treats null and empty alike, so either one falls back to the fixed
        // unknown-state label.
        holder.tv_state_name.setText(TextUtils.isEmpty(data.getCarpoolMemberStateName()) ? "未知状态" : data.getCarpoolMemberStateName());
        // Only state codes "1" and "2" get the highlight color, and any other code, including
        // null, gets the plain color. Both branches set a color so recycled rows don't keep a
        // stale one.
        if (TextUtils.equals(data.getCarpoolMemberState(), "1")
                || TextUtils.equals(data.getCarpoolMemberState(), "2")) {
            holder.tv_state_name.setTextColor(Color.parseColor("#F7635F"));
        } else {
            holder.tv_state_name.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_mobile, tv_state_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_state_name = itemView.findViewById(R.id.tv_state_name);
        }
    }
}
