/*
 * Declares the Retrofit endpoints of the verification API as form-encoded POSTs whose paths
 * resolve against the base URL that ChinaDataApiService sets. Four identity and OCR calls each
 * send an access key plus a membership key, and a fifth call checks that membership key. Every
 * call returns the raw response body, which the caller has to parse.
 */
package library.cdpdata.com.cdplibrary.api;

import okhttp3.ResponseBody;

import retrofit2.http.POST;

/**
 * The four data calls send the membership key in the lower-case field membershipkey, but
 * checkMembership sends it as membershipKey, so the two spellings differ on purpose. Retrofit
 * builds each request from these annotations, so renaming a Field value changes what the server
 * receives.
 */
public interface ChinaDataApi {
    //    real name & auth
    @retrofit2.http.FormUrlEncoded
    @POST("communication/personal/1882")
    retrofit2.Call<ResponseBody> callRealNameAuthApi(@retrofit2.http.Field("key") String key,
                                @retrofit2.http.Field("name") String name,
                                @retrofit2.http.Field("idcard") String idcard,
                                @retrofit2.http.Field("membershipkey") String membershipKey);

    //    Image comparison
    @retrofit2.http.FormUrlEncoded
    @POST("communication/personal/2061")
    retrofit2.Call<ResponseBody> callImageCompareApi(@retrofit2.http.Field("key") String key,
                                @retrofit2.http.Field("name") String name,
                                @retrofit2.http.Field("idcard") String idcard,
                                @retrofit2.http.Field("imageId") String imageId,
                                @retrofit2.http.Field("membershipkey") String membershipKey);

    //    Card ocr api
    @retrofit2.http.FormUrlEncoded
    @POST("trade/user/1985")
    retrofit2.Call<ResponseBody> callCardOcrApi(@retrofit2.http.Field("key") String key, @retrofit2.http.Field("imageId") String imageId, @retrofit2.http.Field("membershipkey") String membershipKey);

    //    Driver ocr api
    @retrofit2.http.FormUrlEncoded
    @POST("trade/user/2009")
    retrofit2.Call<ResponseBody> callDriverOcrApi(@retrofit2.http.Field("key") String key, @retrofit2.http.Field("imageId") String imageId, @retrofit2.http.Field("membershipkey") String membershipKey);

    //    Membership check
    @retrofit2.http.FormUrlEncoded
    @POST("checkMembership")
    retrofit2.Call<ResponseBody> checkMembership(@retrofit2.http.Field("membershipKey") String membershipKey);
}
