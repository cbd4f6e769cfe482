package library.cdpdata.com.cdplibrary.api;

import java.util.concurrent.TimeUnit;

import l.e0;
import l.y;

import library.cdpdata.com.cdplibrary.util.AppConstants;
import o.s;

/**
 * Unlike ChinaDataApiService.checkMembership, keeps no copy of the key, so it does not affect
 * later ChinaDataApiService calls.
 */
public class MembershipService {

    private MembershipApi mApiInterface;

    public static MembershipService getApiService() {
        return MembershipServiceHolder.INSTANCE;
    }

    public o.b<e0> checkMembership(String memberShip) {
        return mApiInterface.checkMembership(memberShip);
    }

    private MembershipService() {
        y.b builder = new y.b()
                .connectTimeout(20, TimeUnit.SECONDS);
        y okHttpClient = builder.build();
        s retrofit = new s.b()
                .client(okHttpClient)
                .baseUrl(AppConstants.HOMEURL_PROD)
                .build();
        mApiInterface = retrofit.create(MembershipApi.class);
    }

    /**
     * Same lazy holder singleton as the other services.
     */
    private static class MembershipServiceHolder {
        private static final MembershipService INSTANCE = new MembershipService();
    }
}
