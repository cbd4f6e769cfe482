/*
 * Shows a set of image entries where any entry equal to defaultImg is a placeholder tile and every
 * other entry is a loaded photo with a clear button. getView decides per item which way to render
 * it, and clicks on the tile or on the clear button are forwarded to the OnImageClickListener set
 * through setOnImageClickListener; with no listener set, clicks do nothing. The caller owns the
 * list and updates it in response to the callbacks.
 */
package com.taotao.passenger.view.rent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.R;
import com.taotao.passenger.utils.DensityUtil;

import java.util.List;

public class ImageShowAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mData;
    private String defaultImg;
    private int width;
    private int height;

    public ImageShowAdapter(Context context, List<String> list, String defaultImg) {
        mContext = context;
        mData = list;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.defaultImg = defaultImg;
        // Fixed 60dp target size, applied only when loading the placeholder tile.
        width = DensityUtil.dip2px(context, 60f);
        height = DensityUtil.dip2px(context, 60f);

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = mInflater.inflate(R.layout.item_image_type, parent, false);
            holder.ivPhoto = convertView.findViewById(R.id.iv_photo);
            holder.ivClear = convertView.findViewById(R.id.iv_clear_img);
            holder.layout = convertView.findViewById(R.id.rl_single_img_layout);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final String item = mData.get(position);
        // The placeholder entry is a drawable resource id stored as a string and parsed with
        // Integer.parseInt, so defaultImg must hold a numeric string; its clear button is hidden
        // and camera_default covers load failures.
        if (item.equals(defaultImg)) {
            holder.ivClear.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.camera_default)
                    .fallback(R.mipmap.camera_default)
                    .error(R.mipmap.camera_default)
                    .override(width, height);
            Glide.with(mContext)
                    .load(Integer.parseInt(item))
                    .apply(options)
                    .into(holder.ivPhoto);
        } else {
            // Real entries are loaded as a URL or path, center-cropped and then rounded by 8dp,
            // with a promotional default image while loading or on error.
            holder.ivClear.setVisibility(View.VISIBLE);
            RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                            new CenterCrop(),
                            new RoundedCorners(DensityUtil.dip2px(mContext, 8)))
                    )
                    .placeholder(R.mipmap.bg_rent_promote_default)
                    .fallback(R.mipmap.bg_rent_promote_default)
                    .error(R.mipmap.bg_rent_promote_default);
            Glide.with(mContext)
                    .load(item)
                    .apply(options)
                    .into(holder.ivPhoto);
            // Set only for real entries; a recycled row that turns into the placeholder keeps its
            // old listener, but the button is hidden so it cannot be tapped.
            holder.ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClearClick(v, item, position);
                    }
                }
            });
        }
        // Rebound on every call so the callback always gets the item and position this row
        // currently shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(v, item, position);
                }
            }
        });
        return convertView;
    }

    class MyViewHolder {
        public ImageView ivPhoto;
        public ImageView ivClear;
        public RelativeLayout layout;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    private OnImageClickListener listener;

    /**
     * Callbacks receive the entry string and its position, letting the caller remove or replace
     * that entry.
     */
    public interface OnImageClickListener {
        public void onClearClick(View view, String imgUrl, int position);

        public void onImageClick(View view, String imgUrl, int position);
    }
}
