/*
 * Fills a card about one rental network point (name, address, tip, distance from the cached
 * current location, and a picture) in one of three modes, and forwards clicks to a
 * MapNavigationListener. setLookPickCarData shows a point read-only and stores its id.
 * setChoosePickCarData offers a point as a pick-up choice unless its id matches that stored id.
 * setReturnCarData offers a point as a return choice, gated by its free parking spaces. Each mode
 * rewrites the same child views and re-registers click handlers that capture that call's data, so
 * the most recent call decides what the card shows and reports.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.R;
import com.taotao.passenger.base.BaseActivity;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.util.DensityUtils;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.utils.map.AMapUtil;
import com.taotao.passenger.uiwidget.dialog.NormalDialog;

public class NetPointView extends RelativeLayout {

    /**
     * Static, so one handler is shared by every instance of this view.
     */
    private static Handler handler = new Handler();

    LinearLayout llDistanceNavigation;
    ImageView ivNetPicture;
    TextView tvName, tvAddress, tvTips, tvDistance, tvSubmit;

    /**
     * The inflating context, also used for Glide, for dp conversion and, in return mode, cast to
     * BaseActivity to show a dialog.
     */
    private Context mContext;
    private View mView;
    private int height;

    /**
     * Id of the point last shown through setLookPickCarData. setChoosePickCarData compares against
     * it to hide its submit button for that same point, so look mode must run first for that
     * hiding to happen.
     */
    private String pointID;
    /**
     * May be null; every click handler checks it at click time, so clicks do nothing until a
     * listener is set, and it may be set before or after the data.
     */
    private MapNavigationListener onMapNavigationClickListener;

    public NetPointView(@NonNull Context context) {
        this(context, null);
    }

    public NetPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflated with attachToRoot true, so the layout's views become children of this
        // RelativeLayout and the lookups below search inside it.
        this.mView = LayoutInflater.from(context).inflate(R.layout.point_info_layout, this, true);
        tvName = mView.findViewById(R.id.tv_name);
        tvAddress = mView.findViewById(R.id.tv_address);
        tvTips = mView.findViewById(R.id.tv_tips);
        tvDistance = mView.findViewById(R.id.tv_distance);
        llDistanceNavigation = mView.findViewById(R.id.ll_distance_navigation);
        ivNetPicture = mView.findViewById(R.id.iv_net_picture);
        tvSubmit = mView.findViewById(R.id.tv_submit);
    }

    /**
     * Which callback a submit click raises depends on the mode last applied: onNetSubmitClick for
     * look mode, onNetSubmitLongRentClick for choose mode, onChangeReturnNetPoint for return mode.
     */
    public interface MapNavigationListener {
        //显示地图导航
        void onMapNavigationClick(View view, LatLng latLng);

        //网点图片
        void onNetImageClick(View view, String url, String pointName, String pointAddress, String pointAddressDescription);

        //点击选择该取车网点
        void onNetSubmitClick(View view, String pointId);

        //点击选择该长租网点
        void onNetSubmitLongRentClick(View view, RentNearestPointBean rentNearestPointBean);

        //点击选择该归还网点
        void onChangeReturnNetPoint(View view, RentNearestPointBean rentNearestPointBean);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes all pending callbacks and messages on the shared handler, including
        // any queued by other instances.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows a point as a pick-up candidate. The submit button is hidden when the bean's id equals
     * pointID; otherwise it is shown, enabled and labelled for choosing, and its click reports the
     * whole bean through onNetSubmitLongRentClick.
     */
    public void setChoosePickCarData(RentNearestPointBean rentNearestPointBean) {
        //设置名称
        tvName.setText(rentNearestPointBean.getName());
        // An empty or null address becomes the label followed by a placeholder, so the address row
        // always has text.
        String pointAddress = "";
        if (!TextUtils.isEmpty(rentNearestPointBean.getAddress())) {
            pointAddress = "地址:" + rentNearestPointBean.getAddress();
        } else {
            pointAddress = "地址:无";
        }
        SpannableString ss = new SpannableString(pointAddress);
        // Colours only characters 0 to 2, the two-character label before the colon, leaving the
        // colon and value in the view's own colour; a label of another length needs the end index
        // changed.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2E2E2E")), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAddress.setText(ss);

        String pointAddressDescription = "";
        if (!TextUtils.isEmpty(rentNearestPointBean.getAddressDescription())) {
            pointAddressDescription = "提示:" + rentNearestPointBean.getAddressDescription();
        } else {
            pointAddressDescription = "提示:无";
        }
        SpannableString ss2 = new SpannableString(pointAddressDescription);
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#2E2E2E")), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTips.setText(ss2);

        // The point's coordinates arrive as strings and are parsed here, while the current
        // location is passed back as strings; AMapUtil.getDistanceConvert turns the pair into the
        // text shown.
        tvDistance.setText(AMapUtil.getDistanceConvert(Double.parseDouble(rentNearestPointBean.getLatitude()), Double.parseDouble(rentNearestPointBean.getLongitute()),
                String.valueOf(LocationCache.getLocation().getLatitude()), String.valueOf(LocationCache.getLocation().getLongitude())));

        // With the bean's id on the left, the comparison still runs while pointID is null and
        // simply fails, so the button is shown.
        if (rentNearestPointBean.getId().equals(pointID)) {
            tvSubmit.setVisibility(GONE);
        } else {
            tvSubmit.setVisibility(VISIBLE);
            tvSubmit.setText("选择为取车网点");
            tvSubmit.setEnabled(true);
        }

        String picture = "";
        // The image field may hold several URLs separated by commas, and only the first is
        // displayed; for example "a.jpg,b.jpg" shows a.jpg, while the image click below still
        // passes the full string.
        if (rentNearestPointBean.getImageUrl().contains(",")) {
            try {
                picture = rentNearestPointBean.getImageUrl().split(",")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            picture = rentNearestPointBean.getImageUrl();
        }
        // Centre-crops, then rounds the corners with a radius of 8 converted through DensityUtils.
        // The default car image stands in while loading, when the model is null (fallback) and
        // when loading fails.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                new CenterCrop(), new RoundedCorners(DensityUtils.dip2px(mContext, 8f))))
                .placeholder(R.mipmap.car_default)
                .fallback(R.mipmap.car_default)
                .error(R.mipmap.car_default);
        Glide.with(mContext).load(picture).apply(options).into(ivNetPicture);

        // Each call sets a new listener on these views, replacing the one from any earlier call,
        // and the anonymous class captures this bean.
        llDistanceNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    onMapNavigationClickListener.onMapNavigationClick(v, new LatLng(Double.parseDouble(rentNearestPointBean.getLatitude()), Double.parseDouble(rentNearestPointBean.getLongitute())));
                }
            }
        });

        ivNetPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    // Passes the raw image field rather than just the first URL, so the receiver
                    // gets every picture.
                    onMapNavigationClickListener.onNetImageClick(v, rentNearestPointBean.getImageUrl(), rentNearestPointBean.getName(),
                            rentNearestPointBean.getAddress(),
                            rentNearestPointBean.getAddressDescription());
                }
            }
        });

        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    onMapNavigationClickListener.onNetSubmitLongRentClick(v, rentNearestPointBean);
                }
            }
        });
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Shows a point for viewing only: the submit button is hidden and pointID becomes id, which
     * later choose-mode calls compare against. latLng supplies both the distance and the
     * navigation target, so no coordinates are parsed from strings here.
     */
    public void setLookPickCarData(String id, String pointName, String pointAddress, String pointAddressDescription, LatLng latLng, String picture) {
        // Starts as the full value, so a string with no comma is loaded unchanged.
        String pictureUrl = picture;
        tvSubmit.setVisibility(GONE);
        pointID = id;
        tvName.setText(pointName);
        String addressText = "";
        if (!TextUtils.isEmpty(pointAddress)) {
            addressText = "地址:" + pointAddress;
        } else {
            addressText = "地址:无";
        }
        SpannableString ss = new SpannableString(addressText);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2E2E2E")), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAddress.setText(ss);
        String descriptionText = "";
        if (!TextUtils.isEmpty(pointAddressDescription)) {
            descriptionText = "提示:" + pointAddressDescription;
        } else {
            descriptionText = "提示:无";
        }
        SpannableString ss2 = new SpannableString(descriptionText);
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#2E2E2E")), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTips.setText(ss2);

        tvDistance.setText(AMapUtil.getDistanceConvert(latLng.latitude, latLng.longitude,
                String.valueOf(LocationCache.getLocation().getLatitude()), String.valueOf(LocationCache.getLocation().getLongitude())));

        // If splitting throws, an empty URL is loaded instead of the full list.
        if (picture.contains(",")) {
            try {
                pictureUrl = picture.split(",")[0];
            } catch (Exception e) {
                e.printStackTrace();
                pictureUrl = "";
            }
        }

        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                new CenterCrop(), new RoundedCorners(DensityUtils.dip2px(mContext, 8f))))
                .placeholder(R.mipmap.car_default)
                .fallback(R.mipmap.car_default)
                .error(R.mipmap.car_default);
        Glide.with(mContext).load(pictureUrl).apply(options).into(ivNetPicture);

        llDistanceNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    onMapNavigationClickListener.onMapNavigationClick(v, latLng);
                }
            }
        });

        ivNetPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    // Passes the original comma-joined picture string, not pictureUrl.
                    onMapNavigationClickListener.onNetImageClick(v, picture, pointName, pointAddress, pointAddressDescription);
                }
            }
        });

        // Registered even though the button was hidden above; it reports pointID, which at this
        // point equals the id from this call.
        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    onMapNavigationClickListener.onNetSubmitClick(v, pointID);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. Handlers registered by earlier set calls pick up the new one
     * on their next click, because they read the field when clicked.
     */
    public void setOnMapNavigationClickListener(MapNavigationListener onMapNavigationClickListener) {
        this.onMapNavigationClickListener = onMapNavigationClickListener;
    }

    /**
     * Shows a point as a return candidate. The submit button is always visible but is enabled only
     * when the point reports free parking spaces, and a click may first ask the user to accept an
     * over-parking fee before onChangeReturnNetPoint is raised.
     */
    public void setReturnCarData(RentNearestPointBean rentNearestPointBean) {
        //设置名称
        tvName.setText(rentNearestPointBean.getName());
        String pointAddress = "";
        if (!TextUtils.isEmpty(rentNearestPointBean.getAddress())) {
            pointAddress = "地址:" + rentNearestPointBean.getAddress();
        } else {
            pointAddress = "地址:无";
        }
        SpannableString ss = new SpannableString(pointAddress);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2E2E2E")), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAddress.setText(ss);

        String pointAddressDescription = "";
        if (!TextUtils.isEmpty(rentNearestPointBean.getAddressDescription())) {
            pointAddressDescription = "提示:" + rentNearestPointBean.getAddressDescription();
        } else {
            pointAddressDescription = "提示:无";
        }
        SpannableString ss2 = new SpannableString(pointAddressDescription);
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#2E2E2E")), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTips.setText(ss2);

        tvDistance.setText(AMapUtil.getDistanceConvert(Double.parseDouble(rentNearestPointBean.getLatitude()), Double.parseDouble(rentNearestPointBean.getLongitute()),
                String.valueOf(LocationCache.getLocation().getLatitude()), String.valueOf(LocationCache.getLocation().getLongitude())));

        tvSubmit.setVisibility(VISIBLE);

        // An empty or null count stays 0, and negatives are clamped to 0 by Math.max. For example,
        // "-2" becomes 0 and disables the button, while "3" enables it; any other non-empty value
        // must parse as an integer.
        int usableParkingSpace = 0;
        if (!TextUtils.isEmpty(rentNearestPointBean.getUsableParkingSpace())) {
            usableParkingSpace = Math.max(Integer.parseInt(rentNearestPointBean.getUsableParkingSpace()), 0);
        }
        if (usableParkingSpace > 0) {
            tvSubmit.setText("设置为还车网点");
            tvSubmit.setEnabled(true);
        } else {
            // Touches on a disabled button do not trigger its click listener, so a full point
            // never reaches the dialog or the callback below.
            tvSubmit.setText("网点车位已满");
            tvSubmit.setEnabled(false);
        }

        String picture = "";
        if (rentNearestPointBean.getImageUrl().contains(",")) {
            try {
                picture = rentNearestPointBean.getImageUrl().split(",")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            picture = rentNearestPointBean.getImageUrl();
        }

        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                new CenterCrop(), new RoundedCorners(DensityUtils.dip2px(mContext, 8f))))
                .placeholder(R.mipmap.car_default)
                .fallback(R.mipmap.car_default)
                .error(R.mipmap.car_default);
        Glide.with(mContext).load(picture).apply(options).into(ivNetPicture);

        llDistanceNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    onMapNavigationClickListener.onMapNavigationClick(v, new LatLng(Double.parseDouble(rentNearestPointBean.getLatitude()), Double.parseDouble(rentNearestPointBean.getLongitute())));
                }
            }
        });

        ivNetPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    onMapNavigationClickListener.onNetImageClick(v, rentNearestPointBean.getImageUrl(), rentNearestPointBean.getName(), rentNearestPointBean.getAddress(),
                            rentNearestPointBean.getAddressDescription());
                }
            }
        });

        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rentNearestPointBean != null) {
                    // The dialog appears only when the over-park flag is exactly "1" and a fee is
                    // given; any other flag value, or a missing fee, raises the callback straight
                    // away.
                    if ("1".equals(rentNearestPointBean.getOverParkFlag()) && !TextUtils.isEmpty(rentNearestPointBean.getOverParkFee())) {
                        // The fee is placed inside HTML font and bold tags, which Html.fromHtml
                        // turns into styled text for the dialog message.
                        String message = "该网点可用<font color=\'#25272B\'><b>车位数包含免费车位数、超停车位数</b></font>，还车时系统优<font color=\'#25272B\'><b>先为您占用免费车位数</b></font>，若实际还车时免费车位数已满，您需要额外支付<font color=\'#25272B\'><b>"
                                + rentNearestPointBean.getOverParkFee() + "元超停服务费</b></font>才可以还车。当停车场无车位时，请还至示例其它网点";

                        // Requires mContext to be a BaseActivity, because its fragment manager
                        // hosts the dialog; the dialog class's simple name serves as the fragment
                        // tag.
                        new NormalDialog().setTitle("车位提醒").setMessage(Html.fromHtml(message))
                                .setSubmit("知道了，继续").setCancel("取消")
                                .setOnNormalNewListener(new NormalDialog.ButtonListener() {
                                    // Only the confirm button goes on to report the point; cancel
                                    // and dismiss just close the dialog.
                                    @Override
                                    public void onSubmitCallback(View view, Dialog dialog) {
                                        dialog.dismiss();
                                        if (onMapNavigationClickListener != null) {
                                            onMapNavigationClickListener.onChangeReturnNetPoint(v, rentNearestPointBean);
                                        }
                                    }

                                    @Override
                                    public void onCancelCallback(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onDismissCallback(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show(((BaseActivity) mContext).getSupportFragmentManager(), NormalDialog.class.getSimpleName());
                    } else {
                        if (onMapNavigationClickListener != null) {
                            onMapNavigationClickListener.onChangeReturnNetPoint(v, rentNearestPointBean);
                        }
                    }
                }
            }
        });
    }
}
