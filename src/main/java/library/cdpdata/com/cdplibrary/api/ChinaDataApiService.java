/*
 * Holds one Retrofit client for the verification API and exposes its calls with the membership key
 * filled in. The single instance is built lazily through a holder class. It uses an OkHttp client
 * with a 20-second connect timeout, a TLS socket factory and host name checks handed to the
 * platform default. checkMembership stores the key it is given and each later data call sends that
 * stored key, so the check has to run first.
 */
package library.cdpdata.com.cdplibrary.api;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import library.cdpdata.com.cdplibrary.util.AppConstants;
import retrofit2.Retrofit;

public class ChinaDataApiService {

    /**
     * Retrofit-generated implementation of ChinaDataApi, set once in the constructor.
     */
    private ChinaDataApi mApiInterface;
    /**
     * Shared by every caller of the singleton; null until checkMembership runs, and replaced by
     * each later check.
     */
    private String memberShip;

    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // platform default trust managers
            sc.init(null, null, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }

        // Null when the TLS context cannot be created or initialised.
        return ssfFactory;
    }

    public static ChinaDataApiService getApiService() {
        // The holder class loads on the first call, so the client is built then and the same
        // object is returned afterwards.
        return ChinaDataApiServiceHolder.INSTANCE;
    }

    public retrofit2.Call<ResponseBody> callRealNameAuthApi(String key, String name, String idcard) {
        return mApiInterface.callRealNameAuthApi(key, name, idcard, memberShip);
    }

    public retrofit2.Call<ResponseBody> callImageCompareApi(String key, String name, String idcard, String imageId) {
        return mApiInterface.callImageCompareApi(key, name, idcard, imageId, memberShip);
    }

    public retrofit2.Call<ResponseBody> callCardOcrApi(String key, String imageId) {
        return mApiInterface.callCardOcrApi(key, imageId, memberShip);
    }

    public retrofit2.Call<ResponseBody> callDriverOcrApi(String key, String imageId) {
        return mApiInterface.callDriverOcrApi(key, imageId, memberShip);
    }

    // remembers the membership key for the later api calls
    public retrofit2.Call<ResponseBody> checkMembership(String memberShip) {
        this.memberShip = memberShip;
        return mApiInterface.checkMembership(memberShip);
    }

    private ChinaDataApiService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .sslSocketFactory(createSSLSocketFactory())
                .hostnameVerifier(new PlatformHostnameVerifier())
                .connectTimeout(20, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        // No converter factory is added, so these calls can only return raw ResponseBody objects.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppConstants.APIURL_PROD)
                .build();
        mApiInterface = retrofit.create(ChinaDataApi.class);
    }

    private static class PlatformHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to the platform's default verifier, so host names are checked the same way
            // as for HttpsURLConnection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    private static class ChinaDataApiServiceHolder {
        private static final ChinaDataApiService INSTANCE = new ChinaDataApiService();
    }
}
