/*
 * A LinearLayout that inflates a bill layout into itself and fills it from an order detail: fee
 * rows, deductions, total and paid amounts, a deposit line and a parking line. The constructor
 * looks up every child view that setData uses. setData sizes both ListViews to the full height of
 * their rows. It then passes the order info to two helpers that turn state codes into text and
 * colors.
 */
package com.taotao.passenger.uiwidget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;
import com.taotao.passenger.bean.rent.RentOrderDetailTemp;
import com.taotao.passenger.bean.rent.RentOrderInfoBean;
import com.taotao.passenger.view.rent.adapter.DeductionAdapter;
import com.taotao.passenger.view.rent.adapter.OrderDetailTempAdapter;

import java.util.ArrayList;
import java.util.List;

public class BillOrderDetailsView extends LinearLayout {

  /**
   * Backing list for the fee adapter. setData clears and refills it, so the adapter holds this
   * list and not the caller's.
   */
  private List<RentOrderDetailTemp> orderDetailTempList = new ArrayList<>();

  private View view_line;
  private ImageView ivBillIssue;
  private LinearLayout linear_deposit;
  private TextView tv_apply_fordeposit_money;
  private LinearLayout linear_parking;
  private TextView tv_apply_forparking_money;
  private TextView tvtip_parking;
  private ListView lvList;
  private LinearLayout llBillLayout;
  private TextView tvTotalMoney;
  private TextView tvRealMoney;
  private OrderDetailTempAdapter adapter;

  private ListView lvDiscountDetail, lvCostDetail;

  private Context mContext;
  private int height;
  private ObjectAnimator animator;

  public BillOrderDetailsView(Context context) {
    this(context, null);
  }

  /**
   * Maps deposit codes 0 to 5 to status text. Any other code, including null, leaves the text as
   * it was.
   */
  private void checkDepositState(String examSate, TextView deposit_money_tv) {
    if ("0".equals(examSate))// 待审核
    {
      deposit_money_tv.setText("待审核");
    } else if ("1".equals(examSate))// 审核通过
    {
      deposit_money_tv.setText("审核通过");
    } else if ("2".equals(examSate))// 审核拒绝
    {
      deposit_money_tv.setText("审核拒绝");
    } else if ("3".equals(examSate))// 退款中
    {
      deposit_money_tv.setText("退款中");
    } else if ("4".equals(examSate))// 退款成功
    {
      deposit_money_tv.setText("退款成功");
    } else if ("5".equals(examSate))// 退款失败
    {
      deposit_money_tv.setText("退款失败");
    }

  }

  private void checkRealMoneyAndState(TextView parming_money_tv, RentOrderInfoBean orderInfoBean) {
    // Shows the reimbursement amount when reimState is 1, or when it is 0 and examSate is 0, 1 or
    // 2. The branches below then overwrite that text whenever examSate is 0, 1 or 2. For example,
    // reimState 1, examSate 3 and reimMoney 20 leave 20元.
    if ("1".equals(orderInfoBean.getReimState()) || ("0".equals(orderInfoBean.getReimState()) && (
        "0".equals(orderInfoBean.getExamSate()) || "1".equals(orderInfoBean.getExamSate())
        || "2".equals(orderInfoBean.getExamSate())))) {
      if (TextUtils.isEmpty(orderInfoBean.getReimMoney())) {
        parming_money_tv.setText("0元");
      } else {
        parming_money_tv.setText(orderInfoBean.getReimMoney() + "元");
      }
    }

    // Only these three exam states make linear_parking visible. For any other value, its
    // visibility is not touched here.
    if ("0".equals(orderInfoBean.getExamSate()))//待审核
    {

      linear_parking.setVisibility(VISIBLE);
      parming_money_tv.setTextColor(Color.parseColor("#FFEF424D"));
      parming_money_tv.setText("处理中");
    } else if ("1".equals(orderInfoBean.getExamSate()))//审核通过
    {
      linear_parking.setVisibility(VISIBLE);
      // Once approved, a paid order shows realMoney, or 0元 if that is empty. An unpaid order shows
      // 已批准 in red.
      if ("1".equals(orderInfoBean.getIsPay())) {
        if (!TextUtils.isEmpty(orderInfoBean.getRealMoney())) {
          parming_money_tv.setText(orderInfoBean.getRealMoney() + "元");
        } else {
          parming_money_tv.setText("0元");
        }

      } else {
        parming_money_tv.setTextColor(Color.parseColor("#FFEF424D"));
        parming_money_tv.setText("已批准");
      }
    } else if ("2".equals(orderInfoBean.getExamSate())) {
      linear_parking.setVisibility(VISIBLE);
      parming_money_tv.setTextColor(Color.parseColor("#FFEF424D"));
      parming_money_tv.setText("已拒绝");
    }
  }

  public void changeUI() {
    view_line.setVisibility(VISIBLE);
  }

  public void setData(List<RentOrderDetailTemp> mData, RentOrderDetailBean detailBean) {
    view_line.setVisibility(VISIBLE);
    orderDetailTempList.clear();
    orderDetailTempList.addAll(mData);
    // getOrderInfo() must be non-null, because it is read here and below without a check.
    tvTotalMoney.setText(TextUtils.isEmpty(detailBean.getOrderInfo().getAmountInTax()) ? "0元"
        : detailBean.getOrderInfo().getAmountInTax() + "元");  //账单金额
    adapter = new OrderDetailTempAdapter(mContext, orderDetailTempList);
    // Each row is built by the adapter and measured with spec 0, which is MeasureSpec UNSPECIFIED,
    // so it takes its natural height. The heights are summed so the ListView shows every row at
    // once.
    int lvHeight = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      View childView = adapter.getView(i, null, lvList);
      childView.measure(0, 0);
      lvHeight += childView.getMeasuredHeight();
    }

    ViewGroup.LayoutParams params = lvList.getLayoutParams();
    // Dividers sit only between rows, hence count minus one, clamped at zero for an empty list.
    // For example, 3 rows of 40px with a 2px divider give 120 + 2 × 2 = 124px.
    params.height = lvHeight + (lvList.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
    lvList.setLayoutParams(params);
    lvList.setAdapter(adapter);

    //扣除明细
    List<RentOrderDetailBean.DeductionBean> deductionList = detailBean.getDeduction();
    // getDeduction() must return a non-null list. The size check keeps count minus one from going
    // negative. With no deductions, the tip reads 已支付 and lvDiscountDetail keeps its earlier
    // adapter and height.
    if (deductionList.size() > 0) {
      DeductionAdapter deductionAdapter = new DeductionAdapter(mContext, deductionList);

      int lvHeight2 = 0;
      for (int j = 0; j < deductionAdapter.getCount(); j++) {
        View childView = deductionAdapter.getView(j, null, lvDiscountDetail);
        childView.measure(0, 0);
        lvHeight2 += childView.getMeasuredHeight();
      }

      ViewGroup.LayoutParams params2 = lvDiscountDetail.getLayoutParams();
      params2.height = lvHeight2 + (lvDiscountDetail.getDividerHeight() * (
          deductionAdapter.getCount() - 1));
      lvDiscountDetail.setLayoutParams(params2);
      lvDiscountDetail.setAdapter(deductionAdapter);

    } else {
      tvtip_parking.setText("已支付");
    }
    //	实际付款
    tvRealMoney.setText(TextUtils.isEmpty(detailBean.getPayMoney()) ? "" : detailBean.getPayMoney());

    // The deposit line shows only when both businessType and isPay are 1.
    if ("1".equals(detailBean.getOrderInfo().getBusinessType())
        && "1".equals(detailBean.getOrderInfo().getIsPay()))
    {
      if (TextUtils.isEmpty(detailBean.getOrderInfo().getDepositState())) {
        linear_deposit.setVisibility(GONE);
      } else if ("4".equals(detailBean.getOrderInfo().getDepositState())) {
        linear_deposit.setVisibility(VISIBLE);
        tv_apply_fordeposit_money.setText(
            detailBean.getOrderInfo().getDepositMoney() + "元");//只有当退款成功才显示退还的押金
      } else {
        linear_deposit.setVisibility(VISIBLE);
        tv_apply_fordeposit_money.setTextColor(Color.parseColor("#FFEF424D"));
        checkDepositState(detailBean.getOrderInfo().getDepositState(), tv_apply_fordeposit_money);
      }
    } else {
      linear_deposit.setVisibility(GONE);
    }
    checkRealMoneyAndState(tv_apply_forparking_money, detailBean.getOrderInfo());
  }


  public BillOrderDetailsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BillOrderDetailsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.mContext = context;

    // attachToRoot is true, so the layout's views become children of this view.
    View mRootView = LayoutInflater.from(context)
        .inflate(R.layout.item_expandable_lv_group, this, true);

    view_line = mRootView.findViewById(R.id.view_line);
    ivBillIssue = mRootView.findViewById(R.id.iv_bill_issue);
    lvDiscountDetail = mRootView.findViewById(R.id.lv_discount_detail);
    linear_deposit = mRootView.findViewById(R.id.linear_deposit);
    tv_apply_fordeposit_money = mRootView.findViewById(R.id.tv_apply_fordeposit_money);
    linear_parking = mRootView.findViewById(R.id.linear_parking);
    tv_apply_forparking_money = mRootView.findViewById(R.id.tv_apply_forparking_money);

    lvCostDetail = mRootView.findViewById(R.id.lv_cost_detail);
    tvtip_parking = mRootView.findViewById(R.id.tv_tip);

    llBillLayout = mRootView.findViewById(R.id.ll_bill_layout);

    lvList = mRootView.findViewById(R.id.lv_list);

    tvTotalMoney = mRootView.findViewById(R.id.tv_total_money);
    tvRealMoney = mRootView.findViewById(R.id.tv_real_money);

    // The listener removes itself on the first global layout. So height holds only that first
    // measured value, and is 0 until then.
    ViewTreeObserver vto = llBillLayout.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        llBillLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        height = llBillLayout.getHeight();

      }
    });
  }
}
