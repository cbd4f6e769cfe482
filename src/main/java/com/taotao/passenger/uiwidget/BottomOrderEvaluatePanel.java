/*
 * Lets the passenger rate a finished order with a star bar and tick comment tags in a two-column
 * grid. Tags come from EvaluteDataBean groups: type 1 fills the positive list, type 0 the negative
 * list. A rating above 3 shows the positive tags and any other rating the negative ones. The
 * four-argument setEvaluteData sets up editable mode with a rating listener, while the
 * three-argument one shows an already submitted review read-only. On submit, at least one checked
 * tag is required, and the keys are joined with commas.
 */
package com.taotao.passenger.uiwidget;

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
import com.taotao.passenger.utils.DensityUtil;
import com.taotao.passenger.view.taxi.adapter.EvaluteAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomOrderEvaluatePanel extends ConstraintLayout implements View.OnClickListener {

    private OrderRunBean mOrder;

    private ImageView iv_close;
    private XLHRatingBar rating;
    private RecyclerView recyclerView;
    private TextView tv_commit;
    private EvaluteAdapter adapter;

    /**
     * This is the same list instance the adapter displays, so it is cleared and refilled in place,
     * with notifyDataSetChanged after each change.
     */
    private List<EvaluteDataBean.MessageBean> mEvalateMessage = new ArrayList<>();
    /**
     * Filled by both setEvaluteData overloads, which append without clearing these lists first.
     */
    private List<EvaluteDataBean.MessageBean> mEvalatePositive = new ArrayList<>();
    private List<EvaluteDataBean.MessageBean> mEvalateNegative = new ArrayList<>();
    /**
     * Records which list is showing, so the grid is rebuilt only when the rating crosses the
     * threshold of 3.
     */
    private boolean isHighGrade = false;

    private Context mContext;
    private View view;

    public BottomOrderEvaluatePanel(Context context) {
        super(context);

        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.ui_bottom_order_evaluate, this, true);
        iv_close = view.findViewById(R.id.iv_close);
        rating = view.findViewById(R.id.rating);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_commit = view.findViewById(R.id.tv_commit);

        rating.setRatingView(new CustomRatingView());

        adapter = new EvaluteAdapter(context, mEvalateMessage);

        //设置GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Two columns with 20dp spacing converted to pixels.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, DensityUtil.dip2px(context, 20f), true));
        recyclerView.setAdapter(adapter);

        iv_close.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }


    /**
     * Appends each key followed by a comma, then drops the last comma: keys 3 and 7 give "3,7,"
     * and then "3,7". A null or empty list returns "".
     */
    private String check(List<EvaluteDataBean.MessageBean> checkedEvalute) {
        if(checkedEvalute == null || checkedEvalute.size() == 0){
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checkedEvalute.size(); i++) {
            sb.append(checkedEvalute.get(i).getKey() + ",");
        }

        String strBuffer = sb.toString();
        return strBuffer.substring(0, strBuffer.length() - 1);
    }

    /**
     * Starts with the negative tags hidden. When home is true, the rating is set to NumStars and
     * the list is chosen by the threshold (4 picks the positive tags), and the grid is revealed.
     * When home is false, the grid stays invisible until the user changes the rating. The listener
     * applies the same threshold on every change and shows the grid.
     */
    public void setEvaluteData(List<EvaluteDataBean> evaluteBean, int NumStars,boolean home) {

        recyclerView.setVisibility(View.INVISIBLE);

        for (EvaluteDataBean evaluteDataBean : evaluteBean) {
            if (evaluteDataBean.getType() == 1) {
                mEvalatePositive.addAll(evaluteDataBean.getMessage());
            } else if (evaluteDataBean.getType() == 0) {
                mEvalateNegative.addAll(evaluteDataBean.getMessage());
            }
        }

        // Appended rather than replaced, so the negative tags are the initial content while
        // isHighGrade is still false.
        mEvalateMessage.addAll(mEvalateNegative);
        adapter.notifyDataSetChanged();

        if (home) {
            rating.setRating(NumStars);
            if (NumStars > 3) {
                if (!isHighGrade) {
                    mEvalateMessage.clear();
                    mEvalateMessage.addAll(mEvalatePositive);
                    adapter.notifyDataSetChanged();
                }
                isHighGrade = true;
            } else {
                if (isHighGrade) {
                    mEvalateMessage.clear();
                    mEvalateMessage.addAll(mEvalateNegative);
                    adapter.notifyDataSetChanged();
                }
                isHighGrade = false;
            }
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
        }


        adapter.setOnClickEnable(true);
        rating.setOnRatingChangeListener((ratingCount, itemCount) -> {
            if (ratingCount > 3) {
                if (!isHighGrade) {
                    mEvalateMessage.clear();
                    mEvalateMessage.addAll(mEvalatePositive);
                    adapter.notifyDataSetChanged();
                }
                isHighGrade = true;
            } else {
                if (isHighGrade) {
                    mEvalateMessage.clear();
                    mEvalateMessage.addAll(mEvalateNegative);
                    adapter.notifyDataSetChanged();
                }
                isHighGrade = false;
            }

            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Read-only display. numStars goes through Integer.decode, which throws NumberFormatException
     * on non-numeric text. rates is a comma-separated list of keys, and each tag in the chosen
     * list whose key text equals one of them is checked. For example, "5" with "2,4" shows the
     * positive tags with keys 2 and 4 ticked. The star bar and tag clicks are then disabled.
     */
    public void setEvaluteData(List<EvaluteDataBean> evaluteBean, String numStars, String rates) {
        for (EvaluteDataBean evaluteDataBean : evaluteBean) {
            if (evaluteDataBean.getType() == 1) {
                mEvalatePositive.addAll(evaluteDataBean.getMessage());
            } else if (evaluteDataBean.getType() == 0) {
                mEvalateNegative.addAll(evaluteDataBean.getMessage());
            }
        }

        List<String> split = Arrays.asList(rates.split(","));

        if (Integer.decode(numStars) > 3) {
            for (EvaluteDataBean.MessageBean evaluteDataBean : mEvalatePositive) {
                for (String key : split) {
                    if (TextUtils.equals(String.valueOf(evaluteDataBean.getKey()), key))
                        evaluteDataBean.setChecked(true);
                }
            }
            mEvalateMessage.clear();
            mEvalateMessage.addAll(mEvalatePositive);
        } else {
            for (EvaluteDataBean.MessageBean evaluteDataBean : mEvalateNegative) {
                for (String key : split) {
                    if (TextUtils.equals(String.valueOf(evaluteDataBean.getKey()), key))
                        evaluteDataBean.setChecked(true);
                }
            }
            mEvalateMessage.clear();
            mEvalateMessage.addAll(mEvalateNegative);
        }

        adapter.notifyDataSetChanged();
        rating.setRating(Integer.decode(numStars));
        rating.setEnabled(false);
        adapter.setOnClickEnable(false);
    }

    /**
     * An order that already has a review gets the submitted label, the submitted background and a
     * disabled button. Otherwise, or when the order is null, the button is enabled for submission.
     */
    public void setOrderData(OrderRunBean orderData) {
        this.mOrder = orderData;

        if(mOrder!= null && mOrder.getReview() != null) {
            tv_commit.setText("已匿名提交");
            tv_commit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_solidd4d6dc_radius90));
            tv_commit.setEnabled(false);
        }else{
            tv_commit.setText("匿名提交");
            tv_commit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_solid04070c_radius90));
            tv_commit.setEnabled(true);
        }
    }

    /**
     * Host callbacks: closing the panel, and submitting the star count with the joined tag keys.
     */
    public interface OnOrderEvaluatePanelListener {
        void onClose(View view);

        void onSubmitEvaluate(View view, String rating, String message);
    }

    private OnOrderEvaluatePanelListener onOrderEvaluatePanelListener;

    public void setOnOrderEvaluatePanelListener(OnOrderEvaluatePanelListener onOrderEvaluatePanelListener) {
        this.onOrderEvaluatePanelListener = onOrderEvaluatePanelListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (onOrderEvaluatePanelListener != null) {
                    onOrderEvaluatePanelListener.onClose(view);
                }
                break;
            case R.id.tv_commit:
                // With no tag checked, a dialog asks the user to choose content and the listener
                // is not called. Otherwise the rating is truncated to an int string, so 4.0
                // becomes "4".
                if(TextUtils.isEmpty(check(adapter.getCheckedEvalute()))){
                    DialogUtilNoIv.showNormal(mContext,"请选择评价内容");
                }else{
                    if(onOrderEvaluatePanelListener != null) {
                        onOrderEvaluatePanelListener.onSubmitEvaluate(view,(int)rating.getRating() +"",check(adapter.getCheckedEvalute()));
                    }
                }
                break;
        }
    }
}
