package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * "Slide right to lock and return": a slide (or tap) starts the step (onSubmitReady); the screen
 * ends it with setComplete, which reports the result (onSubmitComplete), or resets it with
 * restoreState, which reports nothing.
 */
public class CustomReturnCarView extends TextView {
    private static final String LABEL = "右滑锁门还车";
    private OnStepSubmitListener onStepSubmitListener;
    private boolean submitting;
    private float downX;

    public interface OnStepSubmitListener {
        void onSubmitReady(android.view.View view);

        void onSubmitComplete(boolean isSuccess);
    }

    public CustomReturnCarView(Context context) {
        this(context, null);
    }

    public CustomReturnCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.parseColor("#2F80ED"));
        setTextColor(Color.WHITE);
        setText(LABEL);
        setOnClickListener(v -> submit());
    }

    public void setOnStepSubmitListener(OnStepSubmitListener onStepSubmitListener) {
        this.onStepSubmitListener = onStepSubmitListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && event.getX() - downX > getWidth() / 2f) {
            submit();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void submit() {
        if (submitting) {
            return;
        }
        submitting = true;
        setText("还车中...");
        if (onStepSubmitListener != null) {
            onStepSubmitListener.onSubmitReady(this);
        }
    }

    /** Back to the start, showing msg (or the label) and reporting nothing. */
    public void restoreState(boolean isSuccess, String msg) {
        submitting = false;
        setText(TextUtils.isEmpty(msg) ? LABEL : msg);
    }

    /** Ends the step and reports its result. */
    public void setComplete(boolean isSuccess, String msg) {
        submitting = false;
        setText(isSuccess ? "还车成功" : (TextUtils.isEmpty(msg) ? LABEL : msg));
        if (onStepSubmitListener != null) {
            onStepSubmitListener.onSubmitComplete(isSuccess);
        }
    }
}
