/*
 * Displays order detail entries as simple name and value rows, one per item of the given list,
 * reusing rows through a holder stored in the view's tag.
 */
package com.taotao.passenger.view.rent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.rent.RentOrderDetailTemp;

import java.util.List;

public class OrderDetailTempAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<RentOrderDetailTemp> mData;

    public OrderDetailTempAdapter(Context context, List<RentOrderDetailTemp> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        OrderDetailTempHolder temp = null;
        if (convertView == null) {
            // Inflating with a null root means the layout_ attributes on the row's root view are
            // ignored and the list gives it default layout params.
            convertView = mInflater.inflate(R.layout.item_order_details, null);
            temp = new OrderDetailTempHolder();
            temp.name = convertView.findViewById(R.id.tv_name);
            temp.value = convertView.findViewById(R.id.order_details_lan_item_value);
            convertView.setTag(temp);
        } else {
            temp = (OrderDetailTempHolder) convertView.getTag();
        }

        RentOrderDetailTemp orderDetailTemp = mData.get(position);

        // Prefixing an empty string turns whatever the getter returns into text, so a null name or
        // value shows as the word null.
        temp.name.setText("" + orderDetailTemp.getName());
        temp.value.setText("" + orderDetailTemp.getValue());

        return convertView;
    }

    class OrderDetailTempHolder {
        public TextView name;
        public TextView value;
    }

}
