/*
 * Shows at most three photo slots in a RecyclerView, each entry being an image URL or path, and an
 * empty string marking an empty slot that offers an add button. Add and delete taps report the
 * slot index to an OnItemClickListener; the adapter only reads the list, so the caller changes the
 * list and refreshes the adapter.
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

public class RentReturnCameraAdapter extends RecyclerView.Adapter<RentReturnCameraAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mData;

    public RentReturnCameraAdapter(Context context, List<String> list) {
        mContext = context;
        mData = list;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_return_camera, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        final String url = mData.get(position);
        // An empty entry clears any recycled image and shows the add button instead of the delete
        // button.
        if (TextUtils.isEmpty(url)) {
            myViewHolder.icon.setImageDrawable(null);
            myViewHolder.iconAdd.setVisibility(View.VISIBLE);
            myViewHolder.iconDelete.setVisibility(View.GONE);
        } else {
            // A filled slot loads its image through Glide and offers only the delete button.
            Glide.with(mContext).load(url).into(myViewHolder.icon);
            myViewHolder.iconAdd.setVisibility(View.GONE);
            myViewHolder.iconDelete.setVisibility(View.VISIBLE);
        }
        // Click handlers are attached only when a listener is already set at bind time; a listener
        // set later takes effect after the rows are bound again.
        if (onItemClickListener != null) {
            myViewHolder.iconAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onInsert(position);
                }
            });
            myViewHolder.iconDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onDelete(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Caps the slot count at three, so a list of five entries shows the first three and a list
        // of two shows both.
        return mData.size() <= 3 ? mData.size() : 3;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onInsert(int index);

        void onDelete(int index);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView iconAdd;
        public ImageView iconDelete;


        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_camera);
            iconAdd = itemView.findViewById(R.id.iv_add);
            iconDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
