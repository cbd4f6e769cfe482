/*
 * Wraps a singleton Retrofit client for the file-upload host and builds the multipart image parts
 * it sends. Callers make a part with getMultipartBodyPart, then pass it together with the app key
 * to imageUpload.
 */
package library.cdpdata.com.cdplibrary.api;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import library.cdpdata.com.cdplibrary.util.AppConstants;
import retrofit2.Retrofit;

public class FileUploadService {

    private FileUploadApi mApiInterface;

    public static FileUploadService getApiService() {
        return FileUploadServiceHolder.INSTANCE;
    }

    private FileUploadService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppConstants.APIURL_PROD_FILE)
                .build();
        mApiInterface = retrofit.create(FileUploadApi.class);
    }

    private static class FileUploadServiceHolder {
        private static final FileUploadService INSTANCE = new FileUploadService();
    }

    public retrofit2.Call<ResponseBody> imageUpload(String appkey, MultipartBody.Part image) {
        return mApiInterface.imgUpload(appkey, image);
    }

    /**
     * The app key becomes the part's form-field name and the file's absolute path its file name.
     * The body is read from the file when the request is written, typed as multipart/form-data.
     */
    public static MultipartBody.Part getMultipartBodyPart(String appKey, File file) {
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);

        return MultipartBody.Part.createFormData(appKey, file.getAbsolutePath(), requestFile);
    }

    public static MultipartBody.Part getMultipartBodyPart(String appKey, byte[] pngData) {
        // Raw bytes carry no path, so a fixed file name is sent instead; the app key is again the
        // field name.
        String path = "123";
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, pngData);

        return MultipartBody.Part.createFormData(appKey, path, requestFile);
    }
}
