package library.cdpdata.com.cdplibrary.api;

import l.e0;

import o.v.m_2;

public interface MembershipApi {
    /**
     * Same call name as ChinaDataApi.checkMembership but a different path, resolved against
     * HOMEURL_PROD.
     */
    @o.v.d_2
    @m_2("MyAccount/checkMembership")
    o.b<e0> checkMembership(@o.v.b("membershipKey") String membershipKey);
}
