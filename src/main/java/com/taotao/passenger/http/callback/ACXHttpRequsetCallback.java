/*
 * Parses a JSON response body through ACXJsonObject and sends it to listeners as a success or an
 * error. mType chooses the path: if its raw class creates a String instance, listeners get the
 * body via Common.getStringData; otherwise the data is converted once with getData(mType) and
 * shared. Failed responses go through Common.checkLogin. When it returns false, listeners get
 * onRequestError; when it returns true, only requests tagged 300 or 316 whose body is300 are still
 * reported as success. A JsonSyntaxException is reported with code "0000" and the raw body, and
 * the finally block always finishes the request.
 */
package com.taotao.passenger.http.callback;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;
import com.taotao.passenger.TTApp;
import com.taotao.passenger.http.ACXJsonObject;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.request.ACXHttpRequest;
import com.taotao.passenger.utils.Common;
import com.taotao.passenger.utils.log.GCLogger;

import java.lang.reflect.Type;

import org.json.JSONException;

public class ACXHttpRequsetCallback extends ACXBaseRequestCallback {
    public static final String TAG = ACXHttpRequsetCallback.class.getSimpleName();
    /**
     * Target type for the response data; it also decides between the string branch and the object
     * branch.
     */
    private Type mType;

    public ACXHttpRequsetCallback(Object userTag,Type type) {
        super(userTag);
        this.mType = type;
    }

    @Override
    public void onSuccess(final ResponseInfo responseInfo) {
        ACXHttpRequest userTag = (ACXHttpRequest) getUserTag();
        GCLogger.debug("["+userTag.toString()+"]");
        GCLogger.json(responseInfo.result.toString());
        try {
            TypeToken<?> typeToken = TypeToken.get(mType);

            ACXJsonObject jsonObject = new ACXJsonObject(responseInfo.result.toString());
            boolean isString = false;
            try {
                // The branch is chosen by actually creating an instance of the raw type. An
                // interface such as List, or a class with no no-arg constructor, throws
                // InstantiationException, which is swallowed, so isString stays false and the
                // object branch runs.
                isString = typeToken.getRawType().newInstance() instanceof String;
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (isString) {
                // In this branch the success check, string extraction and checkLogin all run
                // inside the loop, so they repeat once per listener.
                for (ACXResponseListener listener : mListeners) {
                    if (jsonObject.isSucceed()) {
                        // getStringData is given the whole raw body, not the already parsed
                        // jsonObject.
                        String stringData = Common.getStringData(responseInfo.result.toString());
                        try {
                            listener.onRequestSuccess(getRequestTag(), jsonObject.getErrCode(),stringData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When checkLogin returns true, the only callbacks are the tag 300 or 316
                        // success cases below; any other tag gets no listener call at all.
                        if(!Common.checkLogin(TTApp.getApplication(), jsonObject.getErrCode(), jsonObject.getErrMsg()))
                        {// 30017 回传完整的响应内容
                            // For error code 30017 the listener gets the full raw response as the
                            // message instead of getErrMsg, so it can read further fields.
                            if(TextUtils.equals(jsonObject.getErrCode(),"30017"))
                            {
                                listener.onRequestError(getRequestTag(), jsonObject.getErrCode(), responseInfo.result.toString());
                            }else
                                listener.onRequestError(getRequestTag(), jsonObject.getErrCode(), jsonObject.getErrMsg());

                        } else if(getRequestTag() == 300 && jsonObject.is300()) {
                            // 300 状态码按成功回调
                            try {
                                // Tag 300 with an is300 body is reported as success even though
                                // isSucceed was false; tag 316 below follows the same rule.
                                String stringData = Common.getStringData(responseInfo.result.toString());
                                listener.onRequestSuccess(getRequestTag(), jsonObject.getErrCode(), stringData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else if(getRequestTag() == 316 && jsonObject.is300()){
                            // 300 状态码按成功回调
                            try {
                                String stringData = Common.getStringData(responseInfo.result.toString());
                                listener.onRequestSuccess(getRequestTag(), jsonObject.getErrCode(), stringData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                if (jsonObject.isSucceed()) {
                    // Data is converted once before the loop, and the same object is handed to
                    // every listener.
                    Object data = jsonObject.getData(mType);
                    for (ACXResponseListener listener : mListeners) {
                        try {
                            listener.onRequestSuccess(getRequestTag(), jsonObject.getErrCode(), data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    GCLogger.warn("onRequestError");
                    // Same routing as the string branch, but checkLogin runs once here and not
                    // once per listener.
                    if(!Common.checkLogin(TTApp.getApplication(), jsonObject.getErrCode(), jsonObject.getErrMsg()))
                    {// 30017 回传完整的响应内容
                        for (ACXResponseListener listener : mListeners) {
                            if(TextUtils.equals(jsonObject.getErrCode(),"30017"))
                            {
                                listener.onRequestError(getRequestTag(),jsonObject.getErrCode(),  responseInfo.result.toString());
                            }else
                                listener.onRequestError(getRequestTag(), jsonObject.getErrCode(), jsonObject.getErrMsg());

                        }
                    }else if(getRequestTag() == 300 && jsonObject.is300()){
                            // 300 状态码按成功回调
                            Object data = jsonObject.getData(mType);
                            // Every listener receives the same converted data for a tag 300
                            // response whose body is300.
                            for (ACXResponseListener listener : mListeners) {
                                try {
                                    listener.onRequestSuccess(getRequestTag(), jsonObject.getErrCode(), data);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                    }else if(getRequestTag() == 316 && jsonObject.is300()){
                        // 300 状态码按成功回调
                        Object data = jsonObject.getData(mType);
                        for (ACXResponseListener listener : mListeners) {
                            try {
                                listener.onRequestSuccess(getRequestTag(), jsonObject.getErrCode(), data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        } catch (final JsonSyntaxException e) {
            // Only JsonSyntaxException is caught here; listeners get error code "0000" with the
            // raw body. Other runtime exceptions propagate, but the finally block still runs.
            e.printStackTrace();
            GCLogger.warn("onRequestError JsonException");
            for (ACXResponseListener listener : mListeners) {
                listener.onRequestError(getRequestTag(),"0000", responseInfo.result.toString());
            }
        } finally {
            // Runs on every exit path, including thrown exceptions, so HttpManager.finish is
            // always called for this tag.
            super.onSuccess(responseInfo);
        }
    }

    @Override
    int getRequestTag() {
        ACXHttpRequest httpRequest = (ACXHttpRequest) getUserTag();
        // The user tag must be an ACXHttpRequest; any other object throws ClassCastException here
        // and in log.
        return httpRequest.getTag();
    }

    @Override
    void log(int level, String message) {
        ACXHttpRequest userTag = (ACXHttpRequest) getUserTag();
        // WARN maps to GCLogger.warn; every other level is logged as debug.
        if(level == Log.WARN) {
            GCLogger.warn("http "+message+" : [" + userTag.toString() + "]");
        }else {
            GCLogger.debug("http "+message+" : [" + userTag.toString() + "]");
        }
    }
}
