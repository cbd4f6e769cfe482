/*
 * Lists tax items by showing each bean's name in a single text view per row, with rows recycled
 * through a holder kept in the view's tag.
 */
package com.taotao.passenger.view.rent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.rent.TaxBean;

import java.util.List;

public class TaxAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<TaxBean> mData;

    public TaxAdapter(Context context, List<TaxBean> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        TaxHolder holder = null;
        // A holder is built only for a fresh view; a recycled one already carries its holder in
        // the tag.
        if (convertView == null) {
            holder = new TaxHolder();
            // Inflating with a null root ignores the layout_ attributes on the row's root view, so
            // the list supplies default layout params.
            convertView = mInflater.inflate(R.layout.item_rent_tax, null);
            holder.tvTaxName = convertView.findViewById(R.id.tv_rent_item_tax_name);
            convertView.setTag(holder);
        } else {
            holder = (TaxHolder) convertView.getTag();
        }

        TaxBean bean = mData.get(position);
        holder.tvTaxName.setText(bean.getName());

        return convertView;
    }

    class TaxHolder {
        public TextView tvTaxName;
    }

}
