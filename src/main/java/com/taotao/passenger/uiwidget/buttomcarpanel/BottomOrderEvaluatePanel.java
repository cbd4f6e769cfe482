/*
 * Drives a ride rating panel: the star rating picks whether the two-column tag grid shows positive
 * or negative tags, and submit sends the rating rounded up to a whole star plus the checked tag
 * keys joined by commas. One setEvaluteData overload makes the panel editable and reloads the grid
 * whenever the rating crosses above 3. The other shows a past review read-only, pre-checking its
 * tags and locking the rating and tags. setOrderData switches the submit button on or off
 * depending on whether the order already has a review. The grid's adapter reads mEvalateMessage
 * directly, so that list is refilled in place and followed by notifyDataSetChanged.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.EvaluteDataBean;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.uiwidget.GridSpacingItemDecoration;
import com.taotao.passenger.uiwidget.RatingStarFactory;
import com.taotao.passenger.uiwidget.dialog.ToastUtils;
import com.taotao.passenger.util.DensityUtils;
import com.taotao.passenger.view.taxi.adapter.EvaluteAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomOrderEvaluatePanel extends ConstraintLayout implements View.OnClickListener {

    private ImageView iv_close;
    private XLHRatingBar rating;
    private RecyclerView recyclerView;
    private TextView tv_commit;

    private Context mContext;
    private OrderRunBean mOrder;

    private View view;
    private EvaluteAdapter adapter;
    /**
     * The adapter was built on this exact list, so it is cleared and refilled but never
     * reassigned. A new list object would not reach the adapter.
     */
    private List<EvaluteDataBean.MessageBean> mEvalateMessage = new ArrayList<>();
    /**
     * mEvalatePositive and mEvalateNegative collect messages from beans of type 1 and type 0. Both
     * setEvaluteData overloads only add to them.
     */
    private List<EvaluteDataBean.MessageBean> mEvalatePositive = new ArrayList<>();
    private List<EvaluteDataBean.MessageBean> mEvalateNegative = new ArrayList<>();
    private BottomOrderEvaluatePanel.OnOrderEvaluatePanelListener onOrderEvaluatePanelListener;

    /**
     * True while the grid shows positive tags. It lets a rating change inside the same band (above
     * 3, or 3 and below) skip reloading the list.
     */
    private boolean isHighGrade = false;

    public BottomOrderEvaluatePanel(Context context) {
        super(context);
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.bottom_order_evaluate, this, true);

        iv_close = view.findViewById(R.id.iv_close);
        rating = view.findViewById(R.id.rating);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_commit = view.findViewById(R.id.tv_commit);

        rating.setRatingView(new RatingStarFactory());

        adapter = new EvaluteAdapter(mContext, mEvalateMessage);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Two columns with 20dp spacing; the last argument is passed to GridSpacingItemDecoration
        // as its third option.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dip2px(mContext, 20), true));
        recyclerView.setAdapter(adapter);


        iv_close.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

    }

    /**
     * Joins the tag keys with a comma after each one, then cuts off the last comma. Keys 3 and 7
     * give "3,7". A null or empty list gives "".
     */
    private String check(List<EvaluteDataBean.MessageBean> mEvalateMessage) {

        if (mEvalateMessage == null || mEvalateMessage.size() == 0)
            return "";

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mEvalateMessage.size(); i++) {
            builder.append(mEvalateMessage.get(i).getKey() + ",");
        }

        String s = builder.toString();
        return s.substring(0, s.length() - 1);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:

                if (onOrderEvaluatePanelListener != null)
                    onOrderEvaluatePanelListener.onClose(v);

                break;

            case R.id.tv_commit:

                // At least one tag must be checked; otherwise a toast asks for a selection and
                // nothing is sent.
                if (TextUtils.isEmpty(check(adapter.getCheckedEvalute())))
                    ToastUtils.showNormal(mContext, "请选择评价内容");
                else {

                    if (onOrderEvaluatePanelListener != null) {
                        int star;
                        // Rounds the rating up to a whole star between 1 and 5. For example 0.5
                        // gives 1, 3.5 gives 4, and 4.2 gives 5.
                        if (rating.getRating() <= 1) star = 1;
                        else if (rating.getRating() <= 2) star = 2;
                        else if (rating.getRating() <= 3) star = 3;
                        else if (rating.getRating() <= 4) star = 4;
                        else star = 5;
                        // check is run again here to build the comma-separated keys sent with the
                        // rounded star.
                        onOrderEvaluatePanelListener.onSubmitEvaluate(v, star + "", check(adapter.getCheckedEvalute()));
                    }
                }

                break;
        }
    }

    /**
     * Editable overload, skipped if the activity is destroyed. The grid is hidden, messages are
     * sorted by type, and the negative tags are loaded first.
     */
    public void setEvaluteData(List<EvaluteDataBean> socrll, int socre, boolean enableable) {

        if (mContext != null && !((Activity) mContext).isDestroyed()) {

            recyclerView.setVisibility(View.INVISIBLE);

            for (EvaluteDataBean bean : socrll) {
                if (bean.getType() == 1) {
                    mEvalatePositive.addAll(bean.getMessage());
                } else if (bean.getType() == 0) {
                    mEvalateNegative.addAll(bean.getMessage());
                }
            }

            mEvalateMessage.addAll(mEvalateNegative);
            adapter.notifyDataSetChanged();

            // When enableable is set, the given score is applied at once. A score of 4 swaps in
            // the positive tags and 3 keeps the negative ones, then the grid is shown. Otherwise
            // the grid stays hidden until the rating changes.
            if (enableable){
                rating.setRating(socre);
                if (socre > 3) {
                    if (!isHighGrade) {
                        mEvalateMessage.clear();
                        mEvalateMessage.addAll(mEvalatePositive);
                        adapter.notifyDataSetChanged();
                    }
                    isHighGrade = true;
                } else {
                    if (isHighGrade){
                        mEvalateMessage.clear();
                        mEvalateMessage.addAll(mEvalateNegative);
                        adapter.notifyDataSetChanged();
                    }
                    isHighGrade = false;
                }

                if (recyclerView.getVisibility() != View.VISIBLE)
                    recyclerView.setVisibility(View.VISIBLE);
            }else {
                recyclerView.setVisibility(View.INVISIBLE);
            }

            // Tags become tappable. Every later rating change applies the same threshold of 3 to
            // the new value and reveals the grid if it is hidden.
            adapter.setOnClickEnable(true);
            rating.setOnRatingChangeListener((firstRating, rating) -> {
                if (firstRating > 3) {
                    if (!isHighGrade) {
                        mEvalateMessage.clear();
                        mEvalateMessage.addAll(mEvalatePositive);
                        adapter.notifyDataSetChanged();
                    }
                    isHighGrade = true;
                } else {
                    if (isHighGrade){
                        mEvalateMessage.clear();
                        mEvalateMessage.addAll(mEvalateNegative);
                        adapter.notifyDataSetChanged();
                    }
                    isHighGrade = false;
                }

                if (recyclerView.getVisibility() != View.VISIBLE)
                    recyclerView.setVisibility(View.VISIBLE);

            }); //  添加重新选择评分
        }
    }

    public void setOnOrderEvaluatePanelListener(BottomOrderEvaluatePanel.OnOrderEvaluatePanelListener onOrderEvaluatePanelListener) {
        this.onOrderEvaluatePanelListener = onOrderEvaluatePanelListener;
    }

    /**
     * Skipped if the activity is destroyed. An order that already has a review gets a disabled
     * "submitted" button; otherwise the button is enabled for anonymous submission.
     */
    public void setOrderData(OrderRunBean bean) {
        if (mContext != null && !((Activity) mContext).isDestroyed()) {
            this.mOrder = bean;
            if (mOrder != null && mOrder.getReview() != null) {
                tv_commit.setText("已匿名提交");
                tv_commit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_estimate_x));
                tv_commit.setEnabled(false);
            } else {
                tv_commit.setText("匿名提交");
                tv_commit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.menu_blue));
                tv_commit.setEnabled(true);
            }
        }
    }

    /**
     * Read-only overload for a saved review. score is a numeric string read through
     * Integer.decode, so a non-numeric value throws. evaIds is a comma-separated list of keys.
     */
    public void setEvaluteData(List<EvaluteDataBean> socrll, String socre, String evaIds) {
        if (mContext != null && !((Activity) mContext).isDestroyed()) {

            for (EvaluteDataBean bean : socrll) {
                if (bean.getType() == 1) {
                    mEvalatePositive.addAll(bean.getMessage());
                } else if (bean.getType() == 0) {
                    mEvalateNegative.addAll(bean.getMessage());
                }
            }

            // For example, "3,7" gives ["3","7"], and each tag key is compared to these as a
            // string.
            List<String> checkedIds = Arrays.asList(evaIds.split(","));

            // Above 3 the matching positive tags are pre-checked and shown; otherwise the matching
            // negative tags are. The flags are set on the shared message beans themselves.
            if (Integer.decode(socre) > 3) {
                for (EvaluteDataBean.MessageBean evalate : mEvalatePositive) {
                    for (String checked : checkedIds) {
                        if (TextUtils.equals(String.valueOf(evalate.getKey()), checked)) {
                            evalate.setChecked(true);
                        }
                    }
                }
                mEvalateMessage.clear();
                mEvalateMessage.addAll(mEvalatePositive);
            } else {
                for (EvaluteDataBean.MessageBean evalate : mEvalateNegative) {
                    for (String checked : checkedIds) {
                        if (TextUtils.equals(String.valueOf(evalate.getKey()), checked)) {
                            evalate.setChecked(true);
                        }
                    }
                }
                mEvalateMessage.clear();
                mEvalateMessage.addAll(mEvalateNegative);
            }
            adapter.notifyDataSetChanged();
            rating.setRating(Integer.decode(socre));
            // Locks both the rating and the tags, so the saved review cannot be changed.
            rating.setEnabled(false);
            adapter.setOnClickEnable(false);
        }
    }

    /**
     * Implemented by the host; onSubmitEvaluate gets the star as a string such as "4" and keys
     * such as "3,7".
     */
    public interface OnOrderEvaluatePanelListener {
        void onSubmitEvaluate(View v, String score, String evaIds);

        void onClose(View v);
    }

}
