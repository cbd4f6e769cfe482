/*
 * Backs a list of dates with a price shown beside each, reading position-matched entries from two
 * parallel lists. The row count comes from the date list alone, so a non-empty price list must be
 * at least as long as the date list, and rows are recycled through a view holder stored in the
 * view's tag.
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

import java.util.List;

public class CostCalenadrAdapter extends BaseAdapter {

    private final static String TAG = CostCalenadrAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private Context mContext;
    private List<String> mStringsDate;
    private List<String> mStringsPrice;

    public CostCalenadrAdapter(Context context, List<String> stringsDate, List<String> stringsPrice) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mStringsDate = stringsDate;
        mStringsPrice = stringsPrice;
    }

    @Override
    public int getCount() {
        // Only the date list sets the row count; the price list is read at the same positions.
        return mStringsDate.size();
    }

    @Override
    public Object getItem(int position) {
        return mStringsDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = mInflater.inflate(R.layout.item_calendar_cost, null, false);
            holder.tvDate = convertView.findViewById(R.id.tv_date);
            holder.tvCost = convertView.findViewById(R.id.tv_cost);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // When a list is empty its text is not set, so a recycled row keeps whatever date or price
        // it showed before.
        if (mStringsDate != null && mStringsDate.size() > 0) {
            holder.tvDate.setText(mStringsDate.get(position));
        }
        // An empty price shows as blank; otherwise the yuan sign is prefixed, so "88" is shown as
        // "￥88".
        if (mStringsPrice != null && mStringsPrice.size() > 0) {
            holder.tvCost.setText(TextUtils.isEmpty(mStringsPrice.get(position)) ? "" : "￥" + mStringsPrice.get(position));
        }

        return convertView;
    }

    class MyViewHolder {
        public TextView tvDate;
        public TextView tvCost;
    }
}
