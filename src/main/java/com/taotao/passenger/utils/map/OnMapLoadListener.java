/*
 * Declares one no-argument callback, onComplete, that passes no data or result.
 */
package com.taotao.passenger.utils.map;

/**
 *
 * 地图加载完成回调
 */
public interface OnMapLoadListener {
    void onComplete();
}
