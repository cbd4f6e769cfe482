/*
 * Lists dates with matching prices from two parallel string lists, one row per date. The row count
 * comes from the date list and each price is read at the same index, so a non-empty price list
 * must be at least as long as the date list.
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

public class DatePriceAdapter extends BaseAdapter {

    private static final String TAG = DatePriceAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private List<String> mStringsDate;
    private List<String> mStringsPrice;
    private Context mContext;

    public DatePriceAdapter(Context context, List<String> strings_date, List<String> strings_price) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mStringsDate = strings_date;
        this.mStringsPrice = strings_price;

    }


    @Override
    public int getCount() {
        return mStringsDate.size();
    }

    @Override
    public Object getItem(int i) {
        return mStringsDate.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DatePriceHolder holder = null;
        // A recycled row reuses the holder stored in its tag instead of looking its views up
        // again.
        if (view == null) {
            holder = new DatePriceHolder();
            view = mInflater.inflate(R.layout.item_datetime_picker, null, false);
            holder.tvDate = view.findViewById(R.id.tv_order_time_item);
            holder.tvCost = view.findViewById(R.id.tv_order_cost_item);
            view.setTag(holder);
        } else {
            holder = (DatePriceHolder) view.getTag();
        }
        if (mStringsDate != null && mStringsDate.size() > 0) {
            holder.tvDate.setText(mStringsDate.get(i));
        }

        if (mStringsPrice != null && mStringsPrice.size() > 0) {
            // A blank price shows empty text; any other price is prefixed with the yen sign, so
            // "88" shows as "￥88".
            holder.tvCost.setText(!TextUtils.isEmpty(mStringsPrice.get(i)) ? "￥" + mStringsPrice.get(i) : "");
        }
        return view;
    }


    class DatePriceHolder {
        public TextView tvDate;
        public TextView tvCost;
    }

}
