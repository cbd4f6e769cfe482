/*
 * Shows up to three image slots from a list of URL strings in a RecyclerView. An empty string
 * marks a free slot that shows an add button, while a filled slot loads its URL with Glide and
 * shows a delete button. Taps on these buttons are passed to the registered listener together with
 * the slot's position.
 */
package com.taotao.passenger.view.rent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taotao.passenger.R;

import java.util.List;

public class ImageStripAdapter extends RecyclerView.Adapter<ImageStripAdapter.ImageStripHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mData;
    private OnStripActionListener onItemClickListener;

    public ImageStripAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // At most three slots are shown whatever the list length, so five URLs still give three
        // items and the rest are never bound.
        return mData.size() <= 3 ? mData.size() : 3;
    }

    public void setOnItemClickListener(OnStripActionListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ImageStripHolder holder, final int position) {
        String url = mData.get(position);
        if (TextUtils.isEmpty(url)) {
            // Clearing the drawable removes any picture left from a recycled holder before the add
            // icon is shown.
            holder.icon.setImageDrawable(null);
            holder.iconAdd.setVisibility(View.VISIBLE);
            holder.iconDelete.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(url).into(holder.icon);
            holder.iconAdd.setVisibility(View.GONE);
            holder.iconDelete.setVisibility(View.VISIBLE);
        }

        // Listeners are attached only during binding, so a listener set after items are bound
        // reaches them only once they are bound again.
        if (onItemClickListener != null) {
            holder.iconAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onInsert(position);
                }
            });
            holder.iconDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onDelete(position);
                }
            });
        }
    }

    @Override
    public ImageStripHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = mInflater.inflate(R.layout.item_img_strip_view, parent, false);
        return new ImageStripHolder(v);
    }

    class ImageStripHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView iconAdd;
        public ImageView iconDelete;

        public ImageStripHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_strip_img);
            iconAdd = itemView.findViewById(R.id.iv_strip_img_add);
            iconDelete = itemView.findViewById(R.id.iv_strip_img_delete);
        }
    }

    public interface OnStripActionListener {

        /**
         * 增加图片
         *
         * @param position
         */
        void onInsert(int position);

        /**
         * 删除图片
         *
         * @param position
         */
        void onDelete(int position);
    }
}
