/*
 * Shows the assigned driver and car while the passenger waits, and keeps the listener informed
 * through the shared DriverLocationPoller singleton. When isFirst is set, setOrderData fills the
 * static driver fields and starts the poller; every call refreshes the unread count, notice text
 * and star score. Poll results arrive in onQuerySuccess, which forwards driver locations for
 * states "4" and "5" and asks for a fresh order otherwise. Hiding or detaching the panel stops the
 * poller and sets isFirst again, so the next setOrderData restarts it.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.RealDriverBean;
import com.taotao.passenger.util.DateUtils;
import com.taotao.passenger.util.DriverLocationPoller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BottomWaitForDriverPanel extends ConstraintLayout implements View.OnClickListener,
    DriverLocationPoller.DriverQueryListener {

  public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
  /**
   * Set once the poller first reports state "5", so the notice text and pickup title are pushed
   * only once; setOrderData clears it again.
   */
  private boolean isUpOrderStatus = false;

  public interface DriverPanelListener {

    void onCall(String phone);

    void onNeedRequestOrder();

    void onOrderCancelCallback(OrderRunBean mOrder);

    void onUpdateDriverLocation(RealDriverBean.LocationBean location, String state);

    void onSetSafeText(String text);

    void onSetMainTitlePickUp();

    void onSendMsg(OrderRunBean mOrder);
  }

  private OrderRunBean mOrder;
  private Context mContext;
  private DriverPanelListener listener;
  private ImageView iv_avatar;
  private TextView tv_name, tv_star;
  private TextView tv_license;
  private TextView tv_brandname;
  private TextView tv_police;
  private TextView tv_share;
  private TextView tv_phone;
  private TextView tv_send_msg, tv_msg_nums;
  private TextView tv_cancel;
  private String orderState;

  @Override
  protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // INVISIBLE or GONE stops polling here. Resetting isFirst makes the next
    // setOrderData refill the views and restart the job.
    if (visibility != View.VISIBLE) {
      DriverLocationPoller.getInstance().stopJob();
      isFirst = true;
    }
  }

  public BottomWaitForDriverPanel(Context context) {
    super(context);
    this.mContext = context;
    View inflate = LayoutInflater.from(context).inflate(R.layout.bottom_wait_driver_contents, this, true);

    tv_license = inflate.findViewById(R.id.tv_license);
    tv_brandname = inflate.findViewById(R.id.tv_brandname);
    tv_police = inflate.findViewById(R.id.tv_police);
    tv_share = inflate.findViewById(R.id.tv_share);
    tv_phone = inflate.findViewById(R.id.tv_phone);
    tv_cancel = inflate.findViewById(R.id.tv_cancel);
    iv_avatar = inflate.findViewById(R.id.iv_avatar);
    tv_name = inflate.findViewById(R.id.tv_name);
    tv_send_msg = inflate.findViewById(R.id.tv_send_msg);
    tv_msg_nums = inflate.findViewById(R.id.tv_msg_nums);
    tv_star = inflate.findViewById(R.id.tv_star);
    tv_msg_nums.setVisibility(View.GONE);

    tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
    tv_phone.setSelected(true);
    tv_phone.setOnClickListener(this);
    tv_police.setOnClickListener(this);
    tv_cancel.setOnClickListener(this);
    tv_send_msg.setOnClickListener(this);
    // The field defaults to false, so this makes the first setOrderData fill the driver views and
    // start polling.
    isFirst = true;
    Drawable drawable = ContextCompat
        .getDrawable(mContext, R.mipmap.ic_share);
    tv_share.setTextColor(Color.parseColor("#86888F"));
    tv_share.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_police:
        if (listener != null) {
          listener.onCall("110");
        }
        break;
      case R.id.tv_cancel:
        if (listener != null) {
          listener.onOrderCancelCallback(mOrder);
        }

        break;
      case R.id.tv_phone:
        if (listener != null) {
          listener.onCall("");
        }
        break;
      case R.id.tv_send_msg:
        if (listener != null) {
          listener.onSendMsg(mOrder);
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Same reset as for a non-visible state: the singleton poller stops, and isFirst is set so a
    // reattached panel restarts it on its next setOrderData.
    DriverLocationPoller.getInstance().stopJob();
    isFirst = true;
  }

  /**
   * Chooses the notice text. State "5" always gives the arrival message; otherwise order type "1"
   * formats the apply time through DateUtils.checkFormat1, and other types parse getFreeCancelTime
   * with FORMAT and name its hour and minute as the free-cancel deadline. Needs mOrder set; a
   * ParseException is printed and no text reaches the listener.
   */
  private void SetSafeText() {
    try {
      if (TextUtils.equals(mOrder.getOrder().getOrderType(), "1")) {
        if (listener != null) {
          if (TextUtils.equals("5", orderState)) {
            listener.onSetSafeText("车主已到达上车点，请您尽快上车。");
          } else {
            listener.onSetSafeText(DateUtils.checkFormat1(mOrder.getOrder().getApplyTime()));
          }
        }
      } else {
        if (listener != null) {
          if (TextUtils.equals("5", orderState)) {
            listener.onSetSafeText("车主已到达上车点，请您尽快上车。");
          } else {
            // A new formatter on each call, parsing in the default time zone; text that does not
            // match FORMAT ends in the catch below.
            SimpleDateFormat timeFormat = new SimpleDateFormat(FORMAT);
            Date cancelDate = timeFormat.parse(mOrder.getOrder().getFreeCancelTime());
            String time = checkFreeTime(cancelDate);
            listener.onSetSafeText("您的顺风车车主即将到达，请提前到路边等候，若您改变行程，可在" + time + "前免费取消");
          }

        }
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  /**
   * Formats the hour of day and minute with zero padding in the default calendar, e.g. hour 9 and
   * minute 5 give "09:05", and hour 21 and minute 30 give "21:30".
   */
  private String checkFreeTime(Date cancelDate) {
    String orderTime = "";
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(cancelDate);
    String hh = String.format("%02d:", calendar.get(Calendar.HOUR_OF_DAY));
    String mm = String.format("%02d", calendar.get(Calendar.MINUTE));
    orderTime = hh + mm;
    return orderTime;
  }

  @Override
  public void onQuerySuccess(RealDriverBean realDriverBean, String tag) {
    // The tag must match the one passed to startJob in setOrderData; results for other tags, and
    // null results, are ignored.
    if (tag.equals(BottomWaitForDriverPanel.class.getSimpleName()) && realDriverBean != null) {
      String orderStatus = realDriverBean.getOrderStatus();
      // Only states "4" and "5" stay on this panel's polling path; any other state asks the
      // listener to reload the order.
      if ("4".equals(orderStatus) || "5".equals(orderStatus)) {
        this.orderState = orderStatus;
        // The first "5" after setOrderData refreshes the notice to the arrival message and
        // switches the main title; later "5" results skip this because isUpOrderStatus stays true.
        if ("5".equals(orderStatus) && !isUpOrderStatus) {
          isUpOrderStatus = true;
          SetSafeText();
          if (listener != null) {
            listener.onSetMainTitlePickUp();
          }
        }
        // Locations are sent, together with the status, on every "4" or "5" result that carries
        // one.
        if (this.listener != null && realDriverBean.getLocation() != null) {
          listener.onUpdateDriverLocation(realDriverBean.getLocation(), orderStatus);
        }
      } else {
        if (listener != null) {
          listener.onNeedRequestOrder();
        }
      }
    }
  }




  public void setOrderData(OrderRunBean data, int count) {
    // mContext must be an Activity; a destroyed one makes the call a no-op, so Glide and the views
    // are not touched.
    if (this.mContext == null || ((Activity) this.mContext).isDestroyed()) {
      return;
    }
    this.mOrder = data;
    // Seeds orderState from the order itself; poll results may overwrite it in onQuerySuccess.
    orderState = mOrder.getOrder().getState();
    // Cleared so that the next "5" from the poller triggers the arrival notice again for this
    // data.
    isUpOrderStatus = false;
    upUnHaveCount(count);
    // Car, driver name, avatar and polling are set once per visible lifetime; later calls only
    // refresh the count, notice and star.
    if (isFirst) {
      tv_license.setText(mOrder.getCar().getLicense());
      tv_brandname.setText(mOrder.getCar().getColor() + "·" + mOrder.getCar().getBrandName());
      tv_name.setText(mOrder.getDriver().getName());
      // Circle-cropped avatar, with the default head picture used as placeholder, when the URL is
      // null, and on error.
      RequestOptions options = RequestOptions
          .bitmapTransform(new CircleCrop())
          .placeholder(R.mipmap.head_pic)
          .fallback(R.mipmap.head_pic)
          .error(R.mipmap.head_pic);
      Glide.with(mContext).load(mOrder.getDriver().getAvatar())
          .apply(options)
          .into(iv_avatar);
      // This panel becomes the poller's listener, and its class name is the tag that
      // onQuerySuccess checks.
      DriverLocationPoller.getInstance().setOnMyQueryDriverBeanListener(this);
      DriverLocationPoller.getInstance()
          .startJob(getContext(), 5, mOrder.getOrder().getId(),
              BottomWaitForDriverPanel.class.getSimpleName());
      isFirst = false;
    }
    SetSafeText();
    // A score such as "4.9" shows as "x 4.9"; an empty or null score clears the text.
    tv_star.setText(
        !TextUtils.isEmpty(mOrder.getDriver().getStarScore()) ? "x " + mOrder.getDriver()
            .getStarScore() : "");
  }

  private boolean isFirst;

  public void setListener(DriverPanelListener listener) {
    this.listener = listener;
  }

  /**
   * Unread badge capped at two digits: 5 shows "5" and 150 shows "99"; zero or a negative count
   * hides it and resets the text to "0".
   */
  public void upUnHaveCount(int count) {
    if (count > 0) {
      tv_msg_nums.setText(count > 99 ? "99" : String.valueOf(count));
      tv_msg_nums.setVisibility(View.VISIBLE);
    } else {
      tv_msg_nums.setText("0");
      tv_msg_nums.setVisibility(View.GONE);
    }
  }

}
