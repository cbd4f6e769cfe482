/*
 * Listener given to the time picker for a BottomNormalPanel. Both callbacks show the panel again.
 * A chosen time also stores the raw value in mOriginalTime and shows the display text in tvTime in
 * the dark color.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.graphics.Color;
import android.view.View;

import com.taotao.passenger.uiwidget.SubscribeTimePicker;

class BottomNormalPanelCallback  implements SubscribeTimePicker.OnSubscribeTimeListener{
    final BottomNormalPanel bottomNormalPanel;

    BottomNormalPanelCallback(BottomNormalPanel bottomNormalPanel) {
        this.bottomNormalPanel = bottomNormalPanel;
    }

    @Override
    public void onNotingDismiss() {
        bottomNormalPanel.setVisibility(View.VISIBLE);
    }
    @Override
    public void onSubscribeTimeCallback(String orignal, String times) {
        bottomNormalPanel.setVisibility(View.VISIBLE);
        bottomNormalPanel.mOriginalTime = orignal;
        bottomNormalPanel.tvTime.setTextColor(Color.parseColor("#04070C"));
        bottomNormalPanel.tvTime.setText("" + times);
    }
  };
