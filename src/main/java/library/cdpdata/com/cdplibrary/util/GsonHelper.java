/*
 * Holds one shared Gson and parses replies into a BaseResponse with a chosen payload class.
 */
package library.cdpdata.com.cdplibrary.util;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import library.cdpdata.com.cdplibrary.model.BaseResponse;

public class GsonHelper {

    private final Gson mGson;

    private static final GsonHelper ourInstance = new GsonHelper();

    public static GsonHelper getInstance() {
        return ourInstance;
    }

    private GsonHelper() {
        mGson = new Gson();
    }

    /**
     * Builds a ParameterizedType by hand so that Gson sees the type argument that erasure removes.
     * The owner is null because BaseResponse is a top-level class.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    public BaseResponse fromJson(String json,Class clazz){
        // With clazz set to AppCredentials.class, Gson reads data as AppCredentials instead of as
        // a generic map.
        ParameterizedType mType=type(BaseResponse.class,clazz); //构造 BaseResponse<clazz> 的 Type
        BaseResponse result= mGson.fromJson(json,mType);        //可以对result.data 解引用了
        return result;
    }
}
