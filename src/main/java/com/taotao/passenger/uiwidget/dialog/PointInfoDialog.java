/*
 * Shows a full-screen dialog that describes a pickup point: a strip of images that scrolls
 * sideways and snaps, with a "current/total" counter, plus name, address, tips and fee text.
 * onCreateView inflates the layout and binds the views. onViewCreated then builds the image list
 * before initData reads the fragment arguments and setData fills everything, so the views must be
 * bound before either step runs. mList is shared state: setData fills it, the counter reads its
 * size, and the item decoration uses it to find the last image. The close icon and onDestroyView
 * both end the dialog.
 */
package com.taotao.passenger.uiwidget.dialog;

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

import com.taotao.passenger.R;
import com.taotao.passenger.view.rent.adapter.ShowPointImgListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PointInfoDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Created empty in initImgView and refilled by setData through setNewData.
     */
    private ShowPointImgListAdapter mImgListAdapter;
    private RecyclerView rvPointImg;
    private TextView tvPointName;
    private TextView tvPointAdress;
    private TextView tvPointPrice;
    private TextView tvPointTips;
    private ImageView ivPointClose;
    /**
     * Image URLs for the strip, rebuilt by setData and also read by the item decoration to give
     * the last item its right margin.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Built in onCreateDialog and kept so onDestroyView can dismiss it and drop the reference.
     */
    private Dialog dialog;
    private String mRLName;
    private String mRLAddress;
    private String mRLAddressDescription;
    private String mImageUrl;
    private String mFetchServerFeeStr;
    private TextView tvPointNums;
    /**
     * One-based index shown in the counter, so list position 0 shows as 1.
     */
    private int mImgPosition;
    /**
     * Image count, set once per setData call, so the counter's total stays fixed while scrolling.
     */
    private int mImgNums;

    @Override
    public void dismiss() {
        // Only dismisses while a fragment manager is present; otherwise the call does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter must exist before initData, because setData calls setNewData
        // on it.
        initImgView();
        initData();
    }

    private void initData() {
        // Arguments must have been set with these keys; a missing key gives null, which setData
        // treats as empty and hides that row.
        Bundle bundle = getArguments();
        mRLName = bundle.getString("name");
        mRLAddress = bundle.getString("address");
        mRLAddressDescription = bundle.getString("addressDescription");
        mImageUrl = bundle.getString("imageUrl");
        mFetchServerFeeStr = bundle.getString("fetchServerFeeStr");
        setData();
    }

    /**
     * 初始化图片显示
     */
    private void initImgView() {
        // Horizontal and not reversed; the snap helper below settles the strip on the nearest
        // image after a fling.
        rvPointImg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvPointImg.addItemDecoration(mItemDecoration);
        mImgListAdapter = new ShowPointImgListAdapter(getContext(), new ArrayList<>());
        rvPointImg.setAdapter(mImgListAdapter);
        LinearSnapHelper mHelper = new LinearSnapHelper();
        mHelper.attachToRecyclerView(rvPointImg);
        rvPointImg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The counter updates when a drag starts and when scrolling settles, not on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.LayoutManager layout = rvPointImg.getLayoutManager();
                    if (layout instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layout;
                        //可见位置监听
                        int mLastPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (mLastPosition >= 0) {
                            setNums(mLastPosition);
                        }
                    }
                }

            }
        });
    }

    private void initView(View view) {
        rvPointImg = view.findViewById(R.id.rv_point_img);
        tvPointNums = view.findViewById(R.id.tv_point_nums);
        tvPointName = view.findViewById(R.id.tv_point_name);
        tvPointAdress = view.findViewById(R.id.tv_point_address);
        tvPointPrice = view.findViewById(R.id.tv_point_price);
        ivPointClose = view.findViewById(R.id.iv_point_imgview_close);
        tvPointTips = view.findViewById(R.id.tv_point_tips);
        // The close icon goes through onClick, which dismisses the dialog.
        ivPointClose.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_point_info, container, false);
        // A fully transparent background, so only the layout's own content draws over the dialog
        // window.
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        initView(view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Custom style, with the title removed and the window set to match its parent in both
        // width and height.
        dialog = new Dialog(getActivity(), R.style.point_information_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_point_info);
        // Touches outside the content do not close the dialog; the close icon calls dismiss.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    private void setData() {
        mList.clear();
        if (!TextUtils.isEmpty(mImageUrl)) {
            // Splits on commas, and String.split drops trailing empty pieces: "a,b," gives two
            // entries, while ",a" gives an empty first entry and then "a".
            if (mImageUrl.contains(",")) {
                String[] split = mImageUrl.split(",");
                for (int i = 0; i < split.length; i++) {
                    mList.add(split[i]);
                }
            } else {
                mList.add(mImageUrl);
            }
            tvPointNums.setVisibility(View.VISIBLE);
        } else {
            // With no URL, a single "0" entry keeps one item in the strip and the counter is
            // hidden.
            mList.add("0");
            tvPointNums.setVisibility(View.GONE);
        }
        // Example: "a,b,c" gives 3, so the counter starts at "1/3".
        mImgNums = mList.size();
        setNums(0);
        mImgListAdapter.setNewData(mList);
        // Each text row is hidden when its value is null or empty; the address and tips rows get a
        // label prefix.
        tvPointName.setText(!TextUtils.isEmpty(mRLName) ? mRLName : "");
        tvPointName.setVisibility(TextUtils.isEmpty(mRLName) ? View.GONE : View.VISIBLE);
        tvPointAdress.setText(!TextUtils.isEmpty(mRLAddress) ? "地址:" + mRLAddress : "");
        tvPointAdress.setVisibility(TextUtils.isEmpty(mRLAddress) ? View.GONE : View.VISIBLE);
        tvPointTips.setText(!TextUtils.isEmpty(mRLAddressDescription) ? "提示:" + mRLAddressDescription : "");
        tvPointTips.setVisibility(TextUtils.isEmpty(mRLAddressDescription) ? View.GONE : View.VISIBLE);
        tvPointPrice.setText(!TextUtils.isEmpty(mFetchServerFeeStr) ? mFetchServerFeeStr : "");
        tvPointPrice.setVisibility(TextUtils.isEmpty(mFetchServerFeeStr) ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置当前位置
     *
     * @param position
     */
    private void setNums(int position) {
        // Positions past the end of the list are ignored; position 2 of 3 images shows "3/3".
        if (position < mList.size()) {
            mImgPosition = position + 1;
            tvPointNums.setText(mImgPosition + "/" + mImgNums);
        }
    }

    //分割间隔
    private RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The first image gets a px48 left inset and every later one gets px64, so the outer
            // edge uses the smaller gap and neighbours sit px64+px64 apart.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = getContext().getResources().getDimensionPixelSize(R.dimen.px48);
            } else {
                outRect.left = getContext().getResources().getDimensionPixelSize(R.dimen.px64);
            }
            // The last item, where layout position + 1 equals the list size, gets px48 on the
            // right; a single image therefore gets px48 on both sides.
            if (mList != null && mList.size() > 0 && parent.getChildLayoutPosition(view) + 1 == mList.size()) {
                outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.px48);
            } else {
                outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.px64);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Dismisses the dialog and clears the reference before the base class tears down the view.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the close icon is handled; any other id does nothing.
            case R.id.iv_point_imgview_close:
                dismiss();
                break;
        }
    }
}
