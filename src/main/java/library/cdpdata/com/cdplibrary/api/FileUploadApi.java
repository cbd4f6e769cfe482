/*
 * Declares the multipart image upload, with the app key as a query parameter and the image as one
 * form part.
 */
package library.cdpdata.com.cdplibrary.api;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FileUploadApi {
    @Multipart
    @POST("img/upload")
    retrofit2.Call<ResponseBody> imgUpload(@Query("appkey") String appkey, @Part MultipartBody.Part image);
}
