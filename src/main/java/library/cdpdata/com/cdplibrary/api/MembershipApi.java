/*
 * Declares the membership check, a form-encoded POST sending the key in the membershipKey field.
 */
package library.cdpdata.com.cdplibrary.api;

import okhttp3.ResponseBody;

import retrofit2.http.POST;

public interface MembershipApi {
    @retrofit2.http.FormUrlEncoded
    @POST("MyAccount/checkMembership")
    retrofit2.Call<ResponseBody> checkMembership(@retrofit2.http.Field("membershipKey") String membershipKey);
}
