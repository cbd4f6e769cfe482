package com.taotao.passenger.uiwidget.wheelwidget;

/**
 * Wheel scrolled listener interface.
 * <p>onScrollingStarted is called when the wheel starts scrolling and
 * onScrollingFinished is called when that scrolling has come to an end.
 */
public interface OnWheelScrollListener {
    /** Scrolling is started */
    void onScrollingStarted(WheelView wheel);
    /** Scrolling is ended */
    void onScrollingFinished(WheelView wheel);
}
