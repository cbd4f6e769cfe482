package library.cdpdata.com.cdplibrary.api;

import java.io.File;
import java.util.concurrent.TimeUnit;

import l.c0;
import l.e0;
import l.x;
import l.y;

import library.cdpdata.com.cdplibrary.util.AppConstants;
import o.s;

/**
 * Unlike ChinaDataApiService, keeps the default socket and hostname settings and targets
 * APIURL_PROD_FILE.
 */
public class FileUploadService {

    private FileUploadApi mApiInterface;

    public static FileUploadService getApiService() {
        return FileUploadServiceHolder.INSTANCE;
    }

    private FileUploadService() {
        y.b builder = new y.b()
                .connectTimeout(20, TimeUnit.SECONDS);
        y okHttpClient = builder.build();
        s retrofit = new s.b()
                .client(okHttpClient)
                .baseUrl(AppConstants.APIURL_PROD_FILE)
                .build();
        mApiInterface = retrofit.create(FileUploadApi.class);
    }

    private static class FileUploadServiceHolder {
        private static final FileUploadService INSTANCE = new FileUploadService();
    }

    public o.b<e0> imageUpload(String appkey, x.b image) {
        return mApiInterface.imgUpload(appkey, image);
    }

    /**
     * appKey and the absolute path are the first two createFormData arguments. The byte[] overload
     * passes the fixed "123" in place of a path.
     */
    public static x.b getMultipartBodyPart(String appKey, File file) {
        c0 requestFile = c0.create(x.FORM, file);

        return x.b.createFormData(appKey, file.getAbsolutePath(), requestFile);
    }

    public static x.b getMultipartBodyPart(String appKey, byte[] pngData) {
        String path = "123";
        c0 requestFile = c0.create(x.FORM, pngData);

        return x.b.createFormData(appKey, path, requestFile);
    }
}
