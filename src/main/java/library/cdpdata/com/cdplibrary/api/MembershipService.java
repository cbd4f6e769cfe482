/*
 * Lazily creates one Retrofit client for the home host and forwards membership checks to it.
 * Unlike ChinaDataApiService it keeps no copy of the key, so a check here does not change the key
 * that the data calls send.
 */
package library.cdpdata.com.cdplibrary.api;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import library.cdpdata.com.cdplibrary.util.AppConstants;
import retrofit2.Retrofit;

public class MembershipService {

    private MembershipApi mApiInterface;

    public static MembershipService getApiService() {
        // Built on the first call, when the holder class loads; later calls return the same
        // object.
        return MembershipServiceHolder.INSTANCE;
    }

    public retrofit2.Call<ResponseBody> checkMembership(String memberShip) {
        return mApiInterface.checkMembership(memberShip);
    }

    private MembershipService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppConstants.HOMEURL_PROD)
                .build();
        mApiInterface = retrofit.create(MembershipApi.class);
    }

    private static class MembershipServiceHolder {
        private static final MembershipService INSTANCE = new MembershipService();
    }
}
