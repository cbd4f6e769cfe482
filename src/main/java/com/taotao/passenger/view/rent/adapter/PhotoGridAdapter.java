/*
 * Shows a grid of photos from a list of strings, in which any entry equal to defaultImg is an add
 * tile and every other entry is an image source loaded with Glide. Add tiles show a fixed icon at
 * a fixed size with no clear button, while photo tiles are center-cropped with rounded corners and
 * get a clear button. Taps on a tile or its clear button go to the listener set through
 * setOnImageClickListener, along with the tile's string and position.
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
import com.taotao.passenger.util.DensityUtils;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mData;
    private String defaultImg;
    private int width;
    private int height;

    private OnPhotoActionListener listener;

    public PhotoGridAdapter(Context context, List<String> data, String defaultImg) {
        super();
        this.mContext = context;
        this.mData = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.defaultImg = defaultImg;
        // Both sizes are 60dp converted to pixels and are used only to size the add tile's image.
        width = DensityUtils.dip2px(mContext, 60);
        height = DensityUtils.dip2px(mContext, 60);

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
        PhotoGridHolder holder;
        if (convertView == null) {
            holder = new PhotoGridHolder();
            convertView = mInflater.inflate(R.layout.item_photo_grid, parent, false);
            holder.ivPhoto = convertView.findViewById(R.id.iv_photo);
            holder.ivClear = convertView.findViewById(R.id.iv_clear);
            holder.layout = convertView.findViewById(R.id.layout_photo_selected_root);
            convertView.setTag(holder);
        } else {
            holder = (PhotoGridHolder) convertView.getTag();
        }

        final String url = mData.get(position);
        // Entries are compared with equals, so a null entry cannot be shown.
        if (url.equals(defaultImg)) {//选择框
            holder.ivClear.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_rent_add_logo).
                    fallback(R.mipmap.ic_rent_add_logo).
                    error(R.mipmap.ic_rent_add_logo).
                    override(width, height);
            // The add-tile string must hold a decimal integer, because it is parsed and handed to
            // Glide as a resource id; any other text throws NumberFormatException here.
            Glide.with(mContext).load(Integer.parseInt(url)).apply(options).into(holder.ivPhoto);
        } else {//图片
            holder.ivClear.setVisibility(View.VISIBLE);
            // Center crop runs before rounding, so the 8dp corners are cut on the already cropped
            // image.
            RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                    new RoundedCorners(DensityUtils.dip2px(mContext, 8))))
                    .placeholder(R.mipmap.ic_rent_default_icon)
                    .fallback(R.mipmap.ic_rent_default_icon)
                    .error(R.mipmap.ic_rent_default_icon);

            Glide.with(mContext).load(url).apply(options).into(holder.ivPhoto);
            // The listener field is read at click time, so a listener set after binding still
            // receives clear clicks.
            holder.ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClearClick(v, url, position);
                    }
                }
            });
        }

        // The whole tile is clickable in both branches, so onImageClick also fires for the add
        // tile, with defaultImg as the path.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(v, url, position);
                }
            }
        });

        return convertView;
    }

    public void setOnImageClickListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }


    class PhotoGridHolder {
        public ImageView ivPhoto;
        public ImageView ivClear;
        public RelativeLayout layout;
    }


    public interface OnPhotoActionListener {
        /**
         * 点击图片触发
         *
         * @param path
         */
        void onImageClick(View v, String path, int position);

        /**
         * 点击清除按钮触发
         *
         * @param path
         */
        void onClearClick(View v, String path, int position);
    }
}
