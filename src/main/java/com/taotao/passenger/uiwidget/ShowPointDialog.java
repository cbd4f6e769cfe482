/*
 * Shows a full-screen card for a pickup point: a horizontally scrolling, snapping image strip with
 * a "current/total" counter, plus name, address, tip and fee lines. onCreateView looks up the
 * views, then onViewCreated builds the image list and its adapter before reading the fragment
 * arguments, because setData pushes the images into that adapter. The image URLs arrive as one
 * comma-separated string that setData splits into mList. That list is shared by the item
 * decoration, the counter and the adapter. A scroll listener keeps the counter in step with the
 * first fully visible image, and the close icon dismisses the fragment.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.taotao.passenger.R;
import com.taotao.passenger.view.rent.adapter.ShowPointImgListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowPointDialog extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;

    private RecyclerView rvPointImg;
    private TextView tvPointNums;
    private TextView tvPointName;
    private TextView tvPointAdress;
    private TextView tvPointPrice;
    private ImageView ivPointClose;
    private TextView tvPointTips;

    /**
     * mImgNums caches mList.size() when data is set and is the total shown in the counter;
     * mImgPosition is the one-based index shown before the slash.
     */
    private String mImageUrl;
    private int mImgNums;
    private int mImgPosition = 0;
    private List<String> mList = new ArrayList<>();

    private String mRLName;
    private String mRLAddress;
    private String mFetchServerFeeStr;
    private String mRLAddressDescription;

    private ShowPointImgListAdapter mImgListAdapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_showpoint);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // -1 equals MATCH_PARENT, so the window fills the screen.
        wlp.width = -1;
        wlp.height = -1;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_showpoint, container, false);
        // Zero alpha makes the root transparent behind the card.
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));// 设置背景
        initView(view);
        return view;
    }

    /**
     * initImgView must run before initData because setData calls mImgListAdapter.setNewData, which
     * is null until initImgView creates it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImgView();
        initData();
    }

    private void initView(View view) {
        rvPointImg = view.findViewById(R.id.rv_pointimg);
        tvPointNums = view.findViewById(R.id.tv_point_nums);
        tvPointName = view.findViewById(R.id.tv_point_name);
        tvPointAdress = view.findViewById(R.id.tv_point_adress);
        tvPointPrice = view.findViewById(R.id.tv_point_price);
        ivPointClose = view.findViewById(R.id.iv_point_close);
        tvPointTips = view.findViewById(R.id.tv_point_tips);

        ivPointClose.setOnClickListener(this);
    }

    private void initData() {
        // Arguments must be set before the dialog is shown, since a null bundle throws here; a
        // missing key yields null, which setData treats as empty and uses to hide the matching
        // line.
        Bundle bundle = getArguments();
        mRLName = bundle.getString("name");
        mRLAddress = bundle.getString("address");
        mRLAddressDescription = bundle.getString("addressDescription");
        mImageUrl = bundle.getString("imageUrl");
        mFetchServerFeeStr = bundle.getString("fetchServerFeeStr");
        setData();
    }

    private void setData() {

        // Clearing first keeps a repeated call from appending to the previous images.
        mList.clear();

        if (!TextUtils.isEmpty(mImageUrl)){
            // For example, "a.jpg,b.jpg" gives two entries and the counter starts at "1/2";
            // String.split drops trailing empty pieces, so "a.jpg," gives one entry.
            if (mImageUrl.contains(",")){
                String[] split = mImageUrl.split(",");
                for(int i=0;i<split.length;i++) {
                    mList.add(split[i]);
                }
            }else {
                mList.add(mImageUrl);
            }
            tvPointNums.setVisibility(View.VISIBLE);
        }else {
            // With no URL, a single placeholder entry "0" is still added so the strip holds one
            // item, and the counter is hidden.
            mList.add("0");
            tvPointNums.setVisibility(View.GONE);
        }

        mImgNums = mList.size();
        setNums(0);
        mImgListAdapter.setNewData(mList);

        tvPointName.setText(!TextUtils.isEmpty(mRLName) ? mRLName : "");
        tvPointName.setVisibility(!TextUtils.isEmpty(mRLName) ? View.VISIBLE : View.GONE);
        // Address and tip get fixed prefixes; each line is hidden rather than left blank when its
        // value is empty.
        tvPointAdress.setText(!TextUtils.isEmpty(mRLAddress) ? "地址:"+mRLAddress : "");
        tvPointAdress.setVisibility(!TextUtils.isEmpty(mRLAddress) ? View.VISIBLE : View.GONE);
        tvPointTips.setText(!TextUtils.isEmpty(mRLAddressDescription) ? "提示:"+mRLAddressDescription : "");
        tvPointTips.setVisibility(!TextUtils.isEmpty(mRLAddressDescription) ? View.VISIBLE : View.GONE);

        tvPointPrice.setText(!TextUtils.isEmpty(mFetchServerFeeStr) ? mFetchServerFeeStr : "");
        tvPointPrice.setVisibility(!TextUtils.isEmpty(mFetchServerFeeStr) ? View.VISIBLE : View.GONE);
    }

    private void initImgView() {
        rvPointImg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The decoration reads mList at layout time, so the wider edge spacing follows the current
        // list size.
        rvPointImg.addItemDecoration(mItemDecoration);

        mImgListAdapter = new ShowPointImgListAdapter(getContext(),new ArrayList<>());
        rvPointImg.setAdapter(mImgListAdapter);

        // LinearSnapHelper settles a fling on the item nearest the centre, so the strip comes to
        // rest on one image.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvPointImg);

        rvPointImg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The counter is refreshed when scrolling stops and when a new drag begins, not on
                // every scroll frame.
                if(newState == RecyclerView.SCROLL_STATE_IDLE || newState==RecyclerView.SCROLL_STATE_DRAGGING){
                    int mFirstVisiblePosition = 0;
                    LinearLayoutManager linearManager = null;

                    RecyclerView.LayoutManager layoutManager = rvPointImg.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        linearManager = (LinearLayoutManager) layoutManager;
                        // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION
                        // (-1) when no image is fully visible; that case is skipped, so the
                        // counter keeps its last value.
                        mFirstVisiblePosition = linearManager.findFirstCompletelyVisibleItemPosition();
                        if(mFirstVisiblePosition>=0){
                            setNums(mFirstVisiblePosition);
                        }
                    }

                }
            }
        });

    }

    /**
     * 列表间的间隔
     */
    private RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example with three images: item 0 gets dp_32 on the left and dp_8 on the right, item
            // 1 gets dp_8 on both sides, and item 2 gets dp_8 on the left and dp_32 on the right;
            // a single image gets dp_32 on both sides.
            if (parent.getChildLayoutPosition(view) == 0){
                outRect.left = getContext().getResources().getDimensionPixelSize(R.dimen.dp_32);//如果是第一个的话，就空出32
            }else {
                outRect.left = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);//正常8的间隔
            }
            if (mList != null && mList.size()>0 && parent.getChildLayoutPosition(view) + 1 == mList.size()) {
                outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.dp_32);//如果是第最后一个的话，就空出32
            }else {
                outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);//正常8的间隔
            }

        }
    };

    /**
     * Turns a zero-based position into the one-based label, so position 1 of 3 shows "2/3"; a
     * position at or beyond the list size is ignored.
     */
    private void setNums(int position) {
        if (position<mList.size()){
            mImgPosition = position+1;
            tvPointNums.setText(mImgPosition+"/"+mImgNums);
        }

    }


    /**
     * Only the close icon registers this fragment as its click listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_point_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses the Dialog and drops the reference to it before the view is torn down.
        if (null != dialog)
            dialog.dismiss();
        dialog = null;
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Dismisses only while a fragment manager is attached, so a call after detaching does
        // nothing.
        if (getFragmentManager() != null)
            super.dismiss();
    }

}
