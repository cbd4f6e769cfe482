/*
 * Adapts five PassengerApi requests (prepaid card recharge, message ads, customer service phone,
 * app version info and entitlement card info) to typed ResponseCallback results. Every method
 * hands the inherited mContext and an anonymous RequestListener to the matching static
 * PassengerApi call. The listener ignores start, loading and cancellation. On success it casts the
 * payload to the method's result type and reports SUCCESS with an empty message. On error or
 * failure it reports ERROR with a null payload. The callback is optional in each method, and a
 * cancelled request produces no callback at all.
 */
package com.taotao.passenger.api;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.AdsBean;
import com.taotao.passenger.bean.AppVersionInfoBean;
import com.taotao.passenger.bean.EntitlementCardBean;
import com.taotao.passenger.bean.PrepayCardBean;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.network.callback.ResponseCallback;

import java.util.List;

public class ServiceApi extends BaseModel {

    /**
     * cardCode and price are passed through unchanged as strings; nothing is parsed or validated
     * here, so their format is left to the caller and PassengerApi.
     */
    public void getPaymentRecharge(String cardCode, String price, final ResponseCallback<PrepayCardBean> callback) {
        PassengerApi.getPaymentRecharge(mContext, cardCode, price, new RequestListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l2, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, String s, Object o2) {
                if (callback != null) {
                    // Example: a successful recharge whose payload is a PrepayCardBean reaches the
                    // caller as onResponse(SUCCESS, bean, ""); a payload of any other type would
                    // throw ClassCastException in this listener.
                    callback.onResponse(ResultState.SUCCESS, (PrepayCardBean) o2, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    // Error responses use s1, the listener's third argument, as the message; s is
                    // not passed on.
                    callback.onResponse(ResultState.ERROR, null, s1);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (callback != null) {
                    // Failures forward only the message s and drop the HttpException, so both
                    // error paths look the same to the caller: ERROR, null payload, message.
                    callback.onResponse(ResultState.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }

    public void getMessageAds(String type, final ResponseCallback<List<AdsBean>> callback) {
        PassengerApi.getMessageAds(mContext, type, new RequestListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l2, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, String s, Object o2) {
                if (callback != null) {
                    // The cast to List<AdsBean> is unchecked: because of erasure only the List
                    // itself is checked here, so a list holding other element types fails later,
                    // when the caller reads an element.
                    callback.onResponse(ResultState.SUCCESS, (List<AdsBean>) o2, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, s1);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }

    /**
     * Takes no arguments besides the callback; on success the payload is cast to String and handed
     * over as the result.
     */
    public void getCustomerServicePhone(final ResponseCallback<String> callback) {
        PassengerApi.getCustomerServicePhone(mContext, new RequestListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l2, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, String s, Object o2) {
                if (callback != null) {
                    callback.onResponse(ResultState.SUCCESS, (String) o2, "");

                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    // As in the other methods, a null callback silently discards the error.
                    callback.onResponse(ResultState.ERROR, null, s1);

                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }

    public void getAppVersionInfo(final ResponseCallback<AppVersionInfoBean> callback) {
        PassengerApi.getAppVersionInfo(mContext, new RequestListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l2, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, String s, Object o2) {

                if (callback != null) {
                    // The payload must be an AppVersionInfoBean; the message on SUCCESS is the
                    // empty string here, so callers should not rely on it for success details.
                    callback.onResponse(ResultState.SUCCESS, (AppVersionInfoBean) o2, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, s1);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }


    /**
     * Same adapter shape as the other methods, typed to EntitlementCardBean; naming the failure
     * parameter ex instead of s changes nothing.
     */
    public void equityCardInfo(final ResponseCallback<EntitlementCardBean> callback) {
        PassengerApi.equityCardInfo(mContext, new RequestListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l2, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, String s, Object o2) {
                if (callback != null) {
                    callback.onResponse(ResultState.SUCCESS, (EntitlementCardBean) o2, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, s1);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String ex) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, ex);

                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                // All five methods return false from every listener hook, including this one. A
                // cancelled request leaves the callback uncalled, so a caller waiting on it must
                // handle that case itself.
                return false;
            }
        });
    }
}
