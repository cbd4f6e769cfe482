package library.cdpdata.com.cdplibrary.api;

import l.e0;

import o.v.m_2;

/**
 * Built by ChinaDataApiService with baseUrl AppConstants.APIURL_PROD. Four calls name their field
 * "membershipkey"; checkMembership uses "membershipKey" with a capital K, so the names are not
 * interchangeable.
 */
public interface ChinaDataApi {
    //    real name & auth
    @o.v.d_2
    @m_2("communication/personal/1882")
    o.b<e0> callRealNameAuthApi(@o.v.b("key") String key,
                                @o.v.b("name") String name,
                                @o.v.b("idcard") String idcard,
                                @o.v.b("membershipkey") String membershipKey);

    //    Image comparison
    @o.v.d_2
    @m_2("communication/personal/2061")
    o.b<e0> callImageCompareApi(@o.v.b("key") String key,
                                @o.v.b("name") String name,
                                @o.v.b("idcard") String idcard,
                                @o.v.b("imageId") String imageId,
                                @o.v.b("membershipkey") String membershipKey);

    //    Card ocr api
    @o.v.d_2
    @m_2("trade/user/1985")
    o.b<e0> callCardOcrApi(@o.v.b("key") String key, @o.v.b("imageId") String imageId, @o.v.b("membershipkey") String membershipKey);

    //    Driver ocr api
    @o.v.d_2
    @m_2("trade/user/2009")
    o.b<e0> callDriverOcrApi(@o.v.b("key") String key, @o.v.b("imageId") String imageId, @o.v.b("membershipkey") String membershipKey);

    //    Membership check
    @o.v.d_2
    @m_2("checkMembership")
    o.b<e0> checkMembership(@o.v.b("membershipKey") String membershipKey);
}
