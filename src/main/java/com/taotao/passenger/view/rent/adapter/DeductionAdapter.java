/*
 * Renders each deduction of a rent order as a row holding its name and the amount taken off, one
 * row per entry of the given list.
 */
package com.taotao.passenger.view.rent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;

import java.util.List;

public class DeductionAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<RentOrderDetailBean.DeductionBean> mData;

    public DeductionAdapter(Context context, List<RentOrderDetailBean.DeductionBean> data) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        DeductionHolder holder = null;
        // Views are looked up once per inflated row and cached in the tag for recycling.
        if (convertView == null) {
            holder = new DeductionHolder();
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // list without being added to it here.
            convertView = mInflater.inflate(R.layout.item_rent_deduction, parent, false);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvPrice = convertView.findViewById(R.id.tv_deduction_price);
            convertView.setTag(holder);
        } else {
            holder = (DeductionHolder) convertView.getTag();
        }

        RentOrderDetailBean.DeductionBean bean = mData.get(position);
        holder.tvName.setText(bean.getName());
        // An empty amount shows "0元"; any other amount is shown negative with the yuan suffix, so
        // "15" becomes "-15元".
        holder.tvPrice.setText(TextUtils.isEmpty(bean.getAmount()) ? "0元" : "-" + bean.getAmount() + "元");

        return convertView;
    }


    class DeductionHolder {
        public TextView tvName;
        public TextView tvPrice;
    }
}
