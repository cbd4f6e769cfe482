/*
 * Turns a successful HTTP reply into RequestListener calls: the body is read as an ApiResponse,
 * and its code decides between onRequestSuccess and onRequestError. When the target type is
 * String, listeners get a string extracted from the raw body; otherwise they get "data" converted
 * by Gson to that type. The user tag must be a SignedRequest, since logging and getRequestTag cast
 * it.
 */
package com.taotao.passenger.network.callback;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;
import com.taotao.passenger.TTApp;
import com.taotao.passenger.api3.ApiResponse;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.request.SignedRequest;
import com.taotao.passenger.util.CommonUtils;
import com.taotao.passenger.util.log.Logger;

import java.lang.reflect.Type;

public class TypedRequestCallBack extends BaseRequestCallBack {
    private Type mType;

    public static final String TAG = "b";

    public TypedRequestCallBack(Object userTag,Type type) {
        super(userTag);
        mType = type;
    }



    @Override
    void log(int level, String info) {
        SignedRequest request = (SignedRequest)getUserTag();
        // Level 5 logs as a warning and any other level logs as debug.
        if(level == 5){
            Logger.warn("http " + info + " : [" + request.toString() + "]");
        }else {
            Logger.debug("http " + info + " : [" + request.toString() + "]");
        }

    }

    @Override
    int getRequestTag(){
        SignedRequest request = (SignedRequest)getUserTag();
        return request.getTag();
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Logger.debug("[" + ((SignedRequest)getUserTag()).toString() + "]");
        Logger.json(response.result.toString());
        try{
            // mType is the type handed to HttpManager; TypeToken.get exposes its raw class for the
            // String test below.
            TypeToken typeToken = TypeToken.get(mType);
            ApiResponse result = new ApiResponse(response.result.toString());

            try{

                // Chooses the string path by building an instance of the raw type: String.class
                // gives an empty String, so it matches. A raw type without a usable no-arg
                // constructor, such as the interface behind a List type token, throws
                // InstantiationException, which is swallowed so the typed path runs.
                if (typeToken.getRawType().newInstance() instanceof String)
                {
                    for(RequestListener listener : mListeners){
                        if(result.isSucceed()){
                            String KEY_DATA = CommonUtils.getStringData(response.result.toString());
                            listener.onRequestSuccess(getRequestTag(), result.getErrCode(),KEY_DATA);
                            continue;
                        }else{
                            // When checkLogin holds, only request tags 300 and 316 with code "300"
                            // deliver success; any other case on this path sends the listener
                            // nothing.
                            if (CommonUtils.checkLogin(TTApp.getApplication(),result.getErrCode(),result.getErrMsg())){
                                if (getRequestTag() == 300&&result.is300()){

                                    String KEY_DATA = CommonUtils.getStringData(response.result.toString());
                                    listener.onRequestSuccess(getRequestTag(), result.getErrCode(), KEY_DATA);
                                }else{
                                    if (getRequestTag() == 316&&result.is300()){
                                        String KEY_DATA = CommonUtils.getStringData(response.result.toString());
                                        listener.onRequestSuccess(getRequestTag(), result.getErrCode(), KEY_DATA);

                                    }
                                }
                            }else{
                                // Codes 30017 and 30005 hand over the entire raw body in place of
                                // a message; other codes pass the "message" text.
                                if (TextUtils.equals(result.getErrCode(), RequestListener.HTTP_SUCCESS_FEE_CODE)){
                                    listener.onRequestError(getRequestTag(), result.getErrCode(),
                                            response.result.toString());
                                }else if (TextUtils.equals(result.getErrCode(), RequestListener.HTTP_SUCCESS_30005_CODE)){
                                    listener.onRequestError(getRequestTag(), result.getErrCode(),
                                            response.result.toString());
                                }
                                else{
                                    listener.onRequestError(getRequestTag(), result.getErrCode(), result.getErrMsg());
                                }
                            }

                            continue;
                        }
                    }
                    // Returning here still runs the finally block, so the handler is released on
                    // the string path too.
                    return;
                }
            }catch(java.lang.InstantiationException e){
            }catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if(result.isSucceed()){
                // The data is converted once, and the same object goes to every listener.
                Object item = result.getData(mType);

                for(RequestListener listener : mListeners){
                    listener.onRequestSuccess(getRequestTag(),result.getErrCode(),item);
                }
            }else{
                Logger.warn("onRequestError");
                // checkLogin runs once here, unlike the string path, which calls it once per
                // listener.
                if (CommonUtils.checkLogin(TTApp.getApplication(),result.getErrCode(),result.getErrMsg())){
                    if (getRequestTag() == 300&&result.is300()){

                        Object item = result.getData(mType);

                        for(RequestListener listener : mListeners){
                            listener.onRequestSuccess(getRequestTag(),result.getErrCode(),item);
                        }
                    }else{
                        if (getRequestTag() == 316&&result.is300()){

                            Object item = result.getData(mType);

                            for(RequestListener listener : mListeners){
                                listener.onRequestSuccess(getRequestTag(),result.getErrCode(),item);
                            }
                        }
                    }
                }else{
                    for(RequestListener listener : mListeners){
                        if (TextUtils.equals(result.getErrCode(), RequestListener.HTTP_SUCCESS_FEE_CODE)){
                            listener.onRequestError(getRequestTag(), result.getErrCode(),
                                    response.result.toString());
                        }else if (TextUtils.equals(result.getErrCode(), RequestListener.HTTP_SUCCESS_30005_CODE)){
                            listener.onRequestError(getRequestTag(), result.getErrCode(),
                                    response.result.toString());
                        }
                        else{
                            listener.onRequestError(getRequestTag(), result.getErrCode(), result.getErrMsg());
                        }

                    }
                }



            }
        }catch (JsonSyntaxException ex){
            // Gson parse or conversion failures land here; listeners get ERROR_CODE_JSON with the
            // raw body as the message.
            ex.printStackTrace();
            Logger.warn("onRequestError JsonException");
            for(RequestListener listener : mListeners){
                listener.onRequestError(getRequestTag(), RequestListener.ERROR_CODE_JSON, response.result.toString());

            }
        }finally {
            // Runs after every outcome, calling onFinish so HttpManager drops the handler for this
            // tag.
            super.onSuccess(response);
        }
    }
}
