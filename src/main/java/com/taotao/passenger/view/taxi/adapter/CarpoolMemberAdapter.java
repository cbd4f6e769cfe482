/*
 * Lists carpool members for display only. Each row shows the member's mobile number, or a fixed
 * label for the logged-in user, plus a state name coloured by its state code. Binding reads the
 * current user from UserCache, so a cached user with customer info must exist before rows bind.
 */
package com.taotao.passenger.view.taxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.CarpoolMemberEntity;
import com.taotao.passenger.util.UserCache;

import java.util.List;

/**
 * 拼车成员
 */
public class CarpoolMemberAdapter extends RecyclerView.Adapter<CarpoolMemberAdapter.CarpoolMemberViewHolder> {

    private Context mContext;
    private List<CarpoolMemberEntity> mData;

    public CarpoolMemberAdapter(Context context, List<CarpoolMemberEntity> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(CarpoolMemberAdapter.CarpoolMemberViewHolder holder, final int position) {
        CarpoolMemberEntity memberEntity = mData.get(position);
        // TextUtils.equals treats two null ids as equal, so a member with a null id matches a
        // current user whose id is also null.
        if(TextUtils.equals(UserCache.getUser().getCustomerInfo().getId(),memberEntity.getId())){
            holder.tv_mobile.setText("你");
        }else{
            holder.tv_mobile.setText(memberEntity.getMobile());
        }
        // Falls back to a fixed placeholder text when the state name is null or empty.
        holder.tv_state_name.setText(!TextUtils.isEmpty(memberEntity.getCarpoolMemberStateName())?memberEntity.getCarpoolMemberStateName():"未知状态");
        // State codes "1" and "2" get the highlight colour. Any other code, including null or a
        // missing code, gets white.
        if(TextUtils.equals(memberEntity.getCarpoolMemberState(),"1")||TextUtils.equals(memberEntity.getCarpoolMemberState(),"2")){
            holder.tv_state_name.setTextColor(Color.parseColor("#F7635F"));
        }else{
            holder.tv_state_name.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public CarpoolMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(2131493071, parent, false);
        return new CarpoolMemberViewHolder(view);
    }

    class CarpoolMemberViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_mobile;
        public TextView tv_state_name;

        public CarpoolMemberViewHolder(View itemView) {
            super(itemView);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_state_name = itemView.findViewById(R.id.tv_state_name);
        }
    }
}
