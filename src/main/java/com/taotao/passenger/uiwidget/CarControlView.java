/*
 * Control panel that turns taps on four image buttons into vehicle commands and plays a matching
 * animation for each one. A click must first pass the state gate set by setControlState. initState
 * then vibrates and sends the command, either through the host's BTControlCallback or as a network
 * request built from the setData values. It then starts the door, light or horn animation. Each
 * animation disables all four buttons while it runs and re-enables them when it ends, and the
 * isRequestGetResult flag stops a second network command from going out while one is still
 * pending.
 */
package com.taotao.passenger.uiwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.R;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.bean.LineCredit;
import com.taotao.passenger.uiwidget.dialog.ToastUtils;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.utils.bluetooth.BluetoothLeService;

public class CarControlView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private ImageView ivControlLight;
    private ImageView ivControlCar;
    private ImageView ivControlVoice;
    private ImageView ivControlBtnLight;
    private ImageView ivControlBtnVoice;
    private ImageView ivControlBtnClose;
    private ImageView ivControlBtnOpen;

    private Vibrator vibrator;
    private ValueAnimator lightAnimator;
    private ValueAnimator doorAnimator;
    private ValueAnimator voiceAnimator;

    /**
     * Vehicle number, order id and order state stored by setData; eVCControl refuses to send while
     * the first two are empty.
     */
    private String mEVCNo, mOrderID, mOrderState;
    /**
     * True when no network command is in flight; eVCControl clears it before sending and the
     * request callbacks set it back, so clicks in between still animate but send nothing.
     */
    private boolean isRequestGetResult = true;

    private LineCredit creditLimit;

    /**
     * Optional host handler for Bluetooth commands; stays null until setOnBTControlCallback is
     * called.
     */
    private BTControlCallback onBTControlCallback;
    /**
     * default state is normal state
     */
    private ControlState currentControlState = ControlState.NORMAL;

    private String bluetoothModuleId = "";

    private static final String CAR_BT_USERFUL = "1";
    /**
     * Read from the first styleable attribute of the view's XML; selects whether the door buttons
     * are shown.
     */
    private int defaultCarType = 0;

    public CarControlView(Context context) {
        this(context, null);
    }

    public CarControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // Inflated with this view as parent and attached, so mView is this layout itself and the
        // lookups below search its children.
        mView = LayoutInflater.from(context).inflate(R.layout.car_control_layout, this, true);
        ivControlLight = mView.findViewById(R.id.imageView5);
        ivControlCar = mView.findViewById(R.id.imageView4);
        ivControlVoice = mView.findViewById(R.id.imageView6);
        ivControlBtnLight = mView.findViewById(R.id.imageView3);
        ivControlBtnVoice = mView.findViewById(R.id.imageView);
        ivControlBtnClose = mView.findViewById(R.id.imageView1);
        ivControlBtnOpen = mView.findViewById(R.id.imageView2);


        //Obtain the set attribute name
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CarControlView);
        //Obtain the setting property
        if (ta != null) {
            //0   控制图片为ivControlBtnLight,ivControlBtnVoice
            //1   控制图片为全部
            defaultCarType = ta.getInt(0, 0);
        }
        // Type 0 hides the open and close door buttons and type 1 shows them; any other value
        // matches no case and keeps the visibility set in the layout.
        switch (defaultCarType) {
            case 0:
                ivControlBtnClose.setVisibility(View.INVISIBLE);
                ivControlBtnOpen.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivControlBtnClose.setVisibility(View.VISIBLE);
                ivControlBtnOpen.setVisibility(View.VISIBLE);
                break;
        }
        // Recycled after the last read; the TypedArray must not be used past this point.
        ta.recycle();

        // The horn image starts hidden and is shown only while voiceRunning plays it.
        ivControlVoice.setVisibility(INVISIBLE);

        // May be null where the service is unavailable; initState checks for null and for a
        // vibrator before vibrating.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        ivControlBtnLight.setOnClickListener(this);
        ivControlBtnClose.setOnClickListener(this);
        ivControlBtnOpen.setOnClickListener(this);
        ivControlBtnVoice.setOnClickListener(this);
    }


    /**
     * Runs one control action: a short vibration, then the command and its animation. Each command
     * case uses the Bluetooth path when isNeedBluetoothOperation is set. Otherwise it sends over
     * the network only if no request is pending. The animation runs either way, so the UI responds
     * even when the command is skipped.
     */
    private void initState(ControlAction controlAction) {
        if (vibrator != null && vibrator.hasVibrator()) {
            // Pattern of zero delay then 500 ms on; a repeat index of -1 plays it once.
            long[] pattern = {0, 500};
            vibrator.vibrate(pattern, -1);
        }
        switch (controlAction) {
            case NORMAL:
                voiceRunning(false);
                break;
            case CLOSE_DOOR:
                if (isNeedBluetoothOperation) {
                    controlBTBySelf((byte) 0x14, BluetoothLeService.OperateStep.STEP_CLOSE_DOOR);
                } else if (isRequestGetResult) {
                    eVCControl("CLOSE");
                }
                // Any horn image still showing is hidden before the door animation starts.
                voiceRunning(false);
                animationDoorOpera(false, ivControlCar);
                break;
            case OPEN_DOOR:
                if (isNeedBluetoothOperation) {
                    controlBTBySelf((byte) 0x16, BluetoothLeService.OperateStep.STEP_POWER_ON);
                } else if (isRequestGetResult) {
                    eVCControl("OPEN");
                }
                voiceRunning(false);
                animationDoorOpera(true, ivControlCar);
                break;
            case VOICE:
                if (isNeedBluetoothOperation) {
                    controlBTBySelf((byte) 0x20, BluetoothLeService.OperateStep.STEP_VOICE);
                } else if (isRequestGetResult) {
                    eVCControl("WHISTLE");
                }
                voiceRunning(true);
                break;
            case LIGHT:
                if (isNeedBluetoothOperation) {
                    controlBTBySelf((byte) 0x22, BluetoothLeService.OperateStep.STEP_DOUBLE_LIGHT);
                } else if (isRequestGetResult) {
                    eVCControl("FLASHERS");
                }
                voiceRunning(false);
                animationLightOpera(lightAnimator);
                break;
        }
    }


    /**
     * Plays a four-frame door image sequence over 400 ms. The value runs from 0 to 400 linearly,
     * so it roughly equals the elapsed milliseconds, and each 100-wide band picks a frame. With
     * isShake true the frames are b1, b2, b3, b4; with false they are b4, b4, b3, b1. A value of
     * exactly 100, 200, 300 or 400 matches no branch and keeps the previous frame. All four
     * buttons stay disabled from start to end, so no other action can overlap.
     */
    private void animationDoorOpera(boolean isShake, ImageView imageView) {
        doorAnimator = ValueAnimator.ofFloat(0, 400);
        doorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int animatorValue = (int) value;
                if (animatorValue < 100) {
                    ivControlCar.setImageResource(isShake ? R.drawable.icon_control_new_open_b1 : R.drawable.icon_control_new_open_b4);
                } else if (100 < animatorValue && animatorValue < 200) {
                    ivControlCar.setImageResource(isShake ? R.drawable.icon_control_new_open_b2 : R.drawable.icon_control_new_open_b4);
                } else if (animatorValue > 200 && animatorValue < 300) {
                    ivControlCar.setImageResource(R.drawable.icon_control_new_open_b3);
                } else if (animatorValue > 300 && animatorValue < 400) {
                    ivControlCar.setImageResource(isShake ? R.drawable.icon_control_new_open_b4 : R.drawable.icon_control_new_open_b1);
                }
            }
        });
        doorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivControlBtnVoice.setEnabled(true);
                ivControlBtnOpen.setEnabled(true);
                ivControlBtnClose.setEnabled(true);
                ivControlBtnLight.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ivControlBtnVoice.setEnabled(false);
                ivControlBtnOpen.setEnabled(false);
                ivControlBtnClose.setEnabled(false);
                ivControlBtnLight.setEnabled(false);
            }
        });
        doorAnimator.setInterpolator(new LinearInterpolator());
        doorAnimator.setDuration(400);
        doorAnimator.start();
    }

    /**
     * Blinks the light image twice in one second. The value runs from 0 to 1000 over 1000 ms: the
     * image is hidden below 200, shown from 200 to 350, hidden from 350 to 650, shown from 650 to
     * 800 and hidden above 800. Each branch also checks the current visibility, so setVisibility
     * runs only on a change rather than on every frame. The buttons are disabled for the whole
     * run.
     */
    private void animationLightOpera(ValueAnimator valueAnimator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int animatorValue = (int) value;
                if (animatorValue < 200 && ivControlLight.getVisibility() == VISIBLE) {
                    ivControlLight.setVisibility(INVISIBLE);
                } else if (200 < animatorValue && animatorValue < 350 && ivControlLight.getVisibility() == INVISIBLE) {
                    ivControlLight.setVisibility(VISIBLE);
                } else if (animatorValue > 350 && animatorValue < 650 && ivControlLight.getVisibility() == VISIBLE) {
                    ivControlLight.setVisibility(INVISIBLE);
                } else if (animatorValue > 650 && animatorValue < 800 && ivControlLight.getVisibility() == INVISIBLE) {
                    ivControlLight.setVisibility(VISIBLE);
                } else if (animatorValue > 800 && ivControlLight.getVisibility() == VISIBLE) {
                    ivControlLight.setVisibility(INVISIBLE);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivControlBtnVoice.setEnabled(true);
                ivControlBtnOpen.setEnabled(true);
                ivControlBtnClose.setEnabled(true);
                ivControlBtnLight.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ivControlBtnVoice.setEnabled(false);
                ivControlBtnOpen.setEnabled(false);
                ivControlBtnClose.setEnabled(false);
                ivControlBtnLight.setEnabled(false);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * With true, runs an 1800 ms timer whose start shows the horn image and plays the GIF, and
     * whose end hides the image and re-enables the buttons. The animator has no update listener,
     * so it only times these two callbacks. With false, it drops the animator reference and hides
     * the image.
     */
    private void voiceRunning(boolean isShow) {
        if (isShow) {
            voiceAnimator = ValueAnimator.ofInt(0, 1500 + 300);
            voiceAnimator.setDuration(1800);
            voiceAnimator.setInterpolator(new LinearInterpolator());
            voiceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ivControlVoice.setVisibility(GONE);
                    ivControlBtnVoice.setEnabled(true);
                    ivControlBtnOpen.setEnabled(true);
                    ivControlBtnClose.setEnabled(true);
                    ivControlBtnLight.setEnabled(true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Glide loads asynchronously; only a GifDrawable result is used, set to play a
                    // single loop, so any other drawable type leaves the image unchanged.
                    Glide.with(mContext).load(R.drawable.icon_control_new_voice).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                            if (resource instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                gifDrawable.setLoopCount(1);
                                ivControlVoice.setImageDrawable(resource);
                                gifDrawable.start();
                            }
                        }
                    });
                    ivControlVoice.setVisibility(VISIBLE);
                    ivControlBtnVoice.setEnabled(false);
                    ivControlBtnOpen.setEnabled(false);
                    ivControlBtnClose.setEnabled(false);
                    ivControlBtnLight.setEnabled(false);
                }
            });
            voiceAnimator.start();
        } else {
            voiceAnimator = null;
            ivControlVoice.setVisibility(INVISIBLE);
        }
    }

    /**
     * Selects the Bluetooth path in initState; the network success and failure callbacks set it to
     * false.
     */
    private boolean isNeedBluetoothOperation = false;

    /**
     * Forwards a command byte and its paired step to the host callback; with no callback set,
     * nothing is sent while the animation still plays.
     */
    private void controlBTBySelf(byte operaInstructions, BluetoothLeService.OperateStep operateStep) {
        if (onBTControlCallback != null) {
            onBTControlCallback.controlByBT(operaInstructions, operateStep);
        }
    }

    /**
     * Sends one operation name (CLOSE, OPEN, WHISTLE or FLASHERS) for the current order, along
     * with the user id and the cached location. If the vehicle number or order id is empty, it
     * shows a toast and returns before isRequestGetResult is cleared, so later clicks can try
     * again. Otherwise the flag stays cleared until a success or failure callback sets it back.
     */
    private void eVCControl(final String jbOperator) {
        if (TextUtils.isEmpty(mEVCNo) || TextUtils.isEmpty(mOrderID)) {
            new ToastUtils().showToastNormal(mContext, "参数错误");
            return;
        }
        isRequestGetResult = false;

        // Latitude and longitude are read from the location cache at send time and sent as decimal
        // strings.
        PassengerApi.getJBControlCar(mContext, mOrderID, UserCache.getJbUser().getId(),
                String.valueOf(LocationCache.getLocation().getLatitude()),
                String.valueOf(LocationCache.getLocation().getLongitude()),
                mEVCNo, jbOperator, "0", mOrderState, new RequestListener() {
                    @Override
                    public boolean onRequestError(Object o, String s, String s1) {
                        HttpFailure(s1);
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object o, HttpException e, String s) {
                        HttpFailure(s);
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object o, String s, Object o1) {
                        // Success and both failure paths restore isRequestGetResult, which lets
                        // the next click send again.
                        isNeedBluetoothOperation = false;
                        isRequestGetResult = true;
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onRequestCancelled(Object o) {
                        return false;
                    }

                    @Override
                    public boolean onRequestStart(Object o) {
                        return false;
                    }
                });
    }


    /**
     * Shared by both failure callbacks: restores the two flags and shows the given message as a
     * toast.
     */
    private void HttpFailure(String message) {
        isRequestGetResult = true;
        isNeedBluetoothOperation = false;
        ToastUtils.showNormal(mContext, message);
    }

    /**
     * @return true :can use;false:not can use
     */
    private boolean checkControlStateIsCanUse() {
        // CREDIT_LIMIT blocks silently, while LONG_RELET_TIMEOUT blocks and shows a toast; NORMAL
        // and any other state let the action through.
        switch (currentControlState) {
            case NORMAL:
                return true;
            case CREDIT_LIMIT:
                return false;
            case LONG_RELET_TIMEOUT:
                new ToastUtils().showToastNormal(mContext, "续租后可使用电子钥匙");
                return false;
            default:
                return true;
        }
    }

    /**
     * Only stores the values; the state takes effect on the next click, through
     * checkControlStateIsCanUse.
     */
    public void setControlState(ControlState controlState, LineCredit lineCredit) {
        currentControlState = controlState;
        creditLimit = lineCredit;
    }

    /**
     * Must supply a non-empty vehicle number and order id before network commands can be sent;
     * orderState is passed into the request unchanged.
     */
    public void setData(String evcNo, String id, String orderState, String bluetoothModuleId, boolean mIsLongRent) {
        this.bluetoothModuleId = bluetoothModuleId;
        this.mEVCNo = evcNo;
        this.mOrderID = id;
        mOrderState = orderState;
        this.mIsLongRent = mIsLongRent;
    }

    private boolean mIsLongRent = false;

    public void setOnBTControlCallback(BTControlCallback onBTControlCallback) {
        this.onBTControlCallback = onBTControlCallback;
    }


    @Override
    public void onClick(View view) {
        // Maps each button id to its action: imageView1 closes, imageView2 opens, imageView sounds
        // the horn and imageView3 flashes the lights, each only after the state check passes.
        switch (view.getId()) {
            case R.id.imageView1:
                if (checkControlStateIsCanUse() ) {
                    initState(ControlAction.CLOSE_DOOR);
                }
                break;
            case R.id.imageView2:
                if (checkControlStateIsCanUse() ) {
                    initState(ControlAction.OPEN_DOOR);
                }
                break;
            case R.id.imageView:
                if (checkControlStateIsCanUse() ) {
                    initState(ControlAction.VOICE);
                }
                break;
            case R.id.imageView3:
                if (checkControlStateIsCanUse() ) {
                    initState(ControlAction.LIGHT);
                }
                break;
        }
    }

    /**
     * Implemented by the host to carry out commands over Bluetooth; controlByBT receives the byte
     * and step chosen in initState.
     */
    public interface BTControlCallback {

        void controlByBT(byte operaInstructions, BluetoothLeService.OperateStep operateStep);

        void notifyCheckBT();
    }

    /**
     * Actions run by initState; NORMAL sends nothing and only vibrates and hides the horn image.
     */
    public enum ControlAction {NORMAL, CLOSE_DOOR, OPEN_DOOR, VOICE, LIGHT}

    /**
     * Gate read by checkControlStateIsCanUse on each click.
     */
    public enum ControlState {
        NORMAL, CREDIT_LIMIT, LONG_RELET_TIMEOUT
    }
}
