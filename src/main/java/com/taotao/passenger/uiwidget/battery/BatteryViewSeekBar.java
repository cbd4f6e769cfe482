/*
 * A progress bar used only to display a battery level: the thumb is removed, clicks and focus are
 * disabled and the maximum is 100. setCustomProgress takes a fraction from 0 to 1 and switches
 * between the active and disabled drawables.
 */
package com.taotao.passenger.uiwidget.battery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.taotao.passenger.R;

public class BatteryViewSeekBar extends AppCompatSeekBar {

    private int currentProgress = 0;

    public BatteryViewSeekBar(Context context) {
        this(context, null);
    }

    public BatteryViewSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryViewSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setThumb(null);
        setClickable(false);
        setFocusable(false);

        init();
    }

    private void init() {
        setProgressDrawable(getResources().getDrawable(R.drawable.shape_battery_drawable_active));
        setMax(100);
        setProgress(currentProgress);
    }

    public void setCustomProgress(double progress, boolean isActive) {
        // The fraction is scaled by the maximum of 100 and truncated, e.g. 0.456 gives 45.
        currentProgress = (int) (progress * getMax());
        if (isActive) {
            setProgressDrawable(getResources().getDrawable(R.drawable.shape_battery_drawable_active));
        } else {
            setProgressDrawable(getResources().getDrawable(R.drawable.shape_battery_drawable_disable));
        }
        setProgress(currentProgress);
    }


}
