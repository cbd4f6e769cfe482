package com.taotao.passenger.network.callback;

import com.taotao.passenger.api3.ResultState;

/**
 * Single-result callback: data holds the typed result and errMsg the error text.
 */
public interface ResponseCallback<T> {
    /**
     * 网络请求结束后回调
     * @param state		请求结果状态
     * @param data		请求数据
     * @param errMsg	错误信息
     */
    void onResponse(ResultState state,T data,String errMsg);
}
