/*
 * Builds one server request per static method and hands it to the shared HttpManager. The methods
 * cover ride hailing, coupons, invoices, help pages, payment and the long-rent orders. Each call
 * follows the same path: caller arguments become named form-body fields on an ACXRequestParam,
 * which is wrapped in an ACXHttpRequest together with a server path and an integer. The request
 * then goes to HttpManager.getInstance(context).request along with a Gson type for the reply. No
 * method returns a value, so the caller sees any outcome only through the ACXResponseListener it
 * passes in. The class itself holds no state, but several long-rent methods read the user and JB
 * user from UserCacheUtils and the location from LocationCacheUtils, so those caches must already
 * be filled when those methods run.
 */
package com.taotao.passenger.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.taotao.passenger.bean.AccountStatement;
import com.taotao.passenger.bean.ApplyInvocieBean;
import com.taotao.passenger.bean.CancelPayBean;
import com.taotao.passenger.bean.CarBean;
import com.taotao.passenger.bean.CarFeeData;
import com.taotao.passenger.bean.CouponEntity;
import com.taotao.passenger.bean.EmergencyPersonBean;
import com.taotao.passenger.bean.EvaluteDataBean;
import com.taotao.passenger.bean.HelperBean;
import com.taotao.passenger.bean.HeplerDetailBean;
import com.taotao.passenger.bean.InnoviceEntity;
import com.taotao.passenger.bean.InovicedDetailEntity;
import com.taotao.passenger.bean.InovicedEnty;
import com.taotao.passenger.bean.JourneyEntity;
import com.taotao.passenger.bean.MembershipInfoBean;
import com.taotao.passenger.bean.MessageEntity;
import com.taotao.passenger.bean.OrderCouponEntity;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.PayResultBean;
import com.taotao.passenger.bean.RealDriverBean;
import com.taotao.passenger.bean.RealNameBean;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.bean.rent.ControlBLEBean;
import com.taotao.passenger.bean.rent.DriverInfoEntity;
import com.taotao.passenger.bean.rent.FaceVertifyBean;
import com.taotao.passenger.bean.rent.ImageUpBean;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentCancelOrderPenaltyInfoBean;
import com.taotao.passenger.bean.rent.RentDepositResultBean;
import com.taotao.passenger.bean.rent.RentDriverIdentityDataBean;
import com.taotao.passenger.bean.rent.RentEstimateForMarketModel;
import com.taotao.passenger.bean.rent.RentEstimateLongrentEntity;
import com.taotao.passenger.bean.rent.RentIllegalListBean;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.bean.rent.RentInnoviceHistoryListBean;
import com.taotao.passenger.bean.rent.RentInnoviceListBean;
import com.taotao.passenger.bean.rent.RentInovicedDetailBean;
import com.taotao.passenger.bean.rent.RentInvoiceRenderingListBean;
import com.taotao.passenger.bean.rent.RentInvoiceResult;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.bean.rent.RentOrderInfoBean;
import com.taotao.passenger.bean.rent.RentOrderPageListBean;
import com.taotao.passenger.bean.rent.RentTravelGuideDetailBean;
import com.taotao.passenger.bean.rent.RentTravelGuideListBean;
import com.taotao.passenger.bean.rent.TaxBean;
import com.taotao.passenger.bean.rent.pay.ZhimaFreeEntity;
import com.taotao.passenger.datasource.rent.RentIllegalDetailBean;
import com.taotao.passenger.http.request.ACXHttpRequest;
import com.taotao.passenger.utils.LocationCacheUtils;
import com.taotao.passenger.utils.UserCacheUtils;

import java.io.File;
import java.util.List;

/**
 * Has no fields and only static methods, so calls never share state through this class. Anything
 * that links two requests, such as an order id returned by one call and passed into the next, is
 * carried by the caller. No two methods here pass the same integer as the second ACXHttpRequest
 * argument, so a new method that copies this pattern needs its own integer.
 */
public class HttpRequestUtils {

    //发送验证码
    public static void GetSMS(Context context, String mobile, ACXResponseListener responseListener) {
        // A fresh ACXRequestParam is built from the Context on every call, so nothing from an
        // earlier request can carry over. Only the mobile number is added, and it goes in exactly
        // as the caller formatted it.
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("mobile", mobile);
        ACXHttpRequest request = new ACXHttpRequest("/sms/send", 1, requestParam);
        // The empty anonymous subclass lets Gson recover the generic argument at run time. With
        // Object it only names a plain type, but later methods that expect List<CarBean> or
        // List<TaxBean> rely on this form, because erasure would otherwise lose the element type.
        TypeToken<Object> typeToken = new TypeToken<Object>() {
        };

        // Both the parameter object and the manager are obtained from the same caller Context. The
        // method has no return value, so the sent code can only be confirmed through
        // responseListener.
        HttpManager.getInstance(context).request(request, typeToken.getType(), responseListener);

    }

    //登录
    public static void Login(Context context, String mobile, String identifyNum, String CityNo, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The code the user typed is sent under the key code, beside the same mobile key that
        // GetSMS uses. cityNo is forwarded as given, and the reply is parsed into a whole User
        // rather than only its CustomerInfo.
        requestParam.addBodyParameter("mobile", mobile);
        requestParam.addBodyParameter("code", identifyNum);
        requestParam.addBodyParameter("cityNo", CityNo);
        ACXHttpRequest request = new ACXHttpRequest("/customer/login", 2, requestParam);
        TypeToken<User> typeToken = new TypeToken<User>() {
        };

        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //消息列表
    public static void getMessage(Context context,
                                  String type, String pageNum, String pageSize,
                                  ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Paging values are strings and are forwarded unchanged, so the caller does the
        // formatting, for example page 1 of 20 as "1" and "20". type is sent under the key type
        // with no check.
        requestParam.addBodyParameter("pageNum", pageNum);
        requestParam.addBodyParameter("pageSize", pageSize);
        requestParam.addBodyParameter("type", type);
        ACXHttpRequest request = new ACXHttpRequest("/message/list", 259, requestParam);
        TypeToken<MessageEntity> typeToken = new TypeToken<MessageEntity>() {
        };

        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //获取本人个人信息
    public static void getUserInfo(Context context, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Adds no body fields of its own, so the request carries only what
        // ACXRequestParam(context) puts in by itself.
        ACXHttpRequest request = new ACXHttpRequest("/customer/personal-center", 257, requestParam);
        // The reply is parsed directly into the nested User.CustomerInfo type, the same object
        // that other methods reach later through UserCacheUtils.getUser().getCustomerInfo().
        TypeToken<User.CustomerInfo> typeToken = new TypeToken<User.CustomerInfo>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //修改个人信息
    public static void updateUserInfo(Context context, String key, String value, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The field name comes from the caller, so one method serves any single-field update. Each
        // call changes exactly one key, so updating two fields takes two calls.
        requestParam.addBodyParameter(key, value);
        ACXHttpRequest request = new ACXHttpRequest("/customer/update", 258, requestParam);
        TypeToken<Object> typeToken = new TypeToken<Object>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    /*-------------------------------------------------我的优惠券 *start*---------------------------------------------------*/
    //获取优惠券列表
    public static void getMyCoupon(Context context, String pageNum, String pageSize, String Flag, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("pageNum", pageNum);
        requestParam.addBodyParameter("pageSize", pageSize);
        // The caller's Flag argument is sent under the lowercase key flag. The paging values work
        // as in getMessage.
        requestParam.addBodyParameter("flag", Flag);
        ACXHttpRequest request = new ACXHttpRequest("/coupon/list", 261, requestParam);
        TypeToken<CouponEntity> typeToken = new TypeToken<CouponEntity>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //兑换优惠券
    public static void exChangeMyCoupon(Context context, String code, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("code", code);
        ACXHttpRequest request = new ACXHttpRequest("/coupon/exchange", 262, requestParam);
        // The exchange reply is read as a bare String rather than a bean, so any detail has to be
        // interpreted by the listener.
        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //获取订单优惠券
    public static void getOrderCoupon(Context context, String OrderID, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The coupons are fetched per order by orderId, and the reply uses OrderCouponEntity, not
        // the CouponEntity that the general coupon list uses.
        requestParam.addBodyParameter("orderId", OrderID);
        ACXHttpRequest request = new ACXHttpRequest("/order/coupons", 271, requestParam);
        TypeToken<OrderCouponEntity> typeToken = new TypeToken<OrderCouponEntity>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }
    /*-------------------------------------------------我的优惠券 *end*-------------------------------------------------*/

    //获取开票订单明细
    public static void getAmountStatement(Context context, String authId, String orderId, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("authId", authId);
        // The single orderId argument is sent under the plural key orderIds. A caller that wants
        // several orders must pass them already combined into one string.
        requestParam.addBodyParameter("orderIds", orderId);
        ACXHttpRequest request = new ACXHttpRequest("/invoice/rendering", 272, requestParam);
        TypeToken<AccountStatement> typeToken = new TypeToken<AccountStatement>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    /*-------------------------------------------------我的行程 *start*---------------------------------------------------*/
    //获取订单列表
    public static void getMyJourney(Context context, String pageNum, String pageSize, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The same paging pattern as the message and coupon lists, but with no filter field. The
        // reply is parsed as JourneyEntity.
        requestParam.addBodyParameter("pageNum", pageNum);
        requestParam.addBodyParameter("pageSize", pageSize);
        ACXHttpRequest request = new ACXHttpRequest("/order/list", 263, requestParam);
        TypeToken<JourneyEntity> typeToken = new TypeToken<JourneyEntity>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //获取订单详情
    public static void getJourneyDetail(Context context, String orderID, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("orderId", orderID);
        // The reply uses OrderRunBean, the same bean as initOrder and getOrderRunning, so one type
        // parses a past order's details, a newly initialised order and a running one.
        ACXHttpRequest request = new ACXHttpRequest("/order/info", 264, requestParam);
        TypeToken<OrderRunBean> typeToken = new TypeToken<OrderRunBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    /*-------------------------------------------------我的行程 *end*---------------------------------------------------*/
    //查询附近车辆
    public static void queryNearCar(Context context, String lgt, String lat,
                                    ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Unlike the fare and order methods, this one takes coordinates as strings and forwards
        // them untouched. Longitude goes under lgt and latitude under lat.
        requestParam.addBodyParameter("lgt", lgt);
        requestParam.addBodyParameter("lat", lat);
        ACXHttpRequest request = new ACXHttpRequest("/driver/passenger-nearby-drivers", 3, requestParam);
        // The reply is a JSON list, so the element type CarBean must be captured by the anonymous
        // TypeToken; a plain List.class would lose it.
        TypeToken<List<CarBean>> typeToken = new TypeToken<List<CarBean>>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //获取预估价
    public static void getTargetHailingFee(Context context, String adCode, String cityNo, int onType,
                                           String onAddress, String downAddress,
                                           String applyTime,
                                           double onLat, double onLgt,
                                           double downLat, double downLgt,
                                           ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("adCode", adCode);
        requestParam.addBodyParameter("cityNo", cityNo);
        // onType does two jobs: it is sent as orderType, and it also decides below whether
        // applyTime goes out. Concatenating with "" turns 1 into "1".
        requestParam.addBodyParameter("orderType", onType + "");
        requestParam.addBodyParameter("onAddress", onAddress);
        requestParam.addBodyParameter("downAddress", downAddress);
        // Each double becomes text through Double.toString, so 31.2304 is sent as "31.2304".
        // Values below 0.001 or from 10 million up switch to E notation, for example 0.0001
        // becomes "1.0E-4".
        requestParam.addBodyParameter("onLat", onLat + "");
        requestParam.addBodyParameter("onLgt", onLgt + "");
        requestParam.addBodyParameter("downLat", downLat + "");
        requestParam.addBodyParameter("downLgt", downLgt + "");
        // applyTime is sent only when onType is exactly 1. For onType 0 or 2 it is dropped even if
        // the caller filled it in, so the fare estimate is made without a time.
        if (onType == 1) {
            requestParam.addBodyParameter("applyTime", applyTime);
        }
        ACXHttpRequest request = new ACXHttpRequest("/order/target-hailing-fee", 4, requestParam);
        TypeToken<CarFeeData> typeToken = new TypeToken<CarFeeData>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    // 初始化订单(进入确认叫车界面)
    public static void initOrder(Context context,
                                 int type,
                                 String carModelId,
                                 String adCode, String cityNo,
                                 double onLat, double onLgt,
                                 String onAddress,
                                 double downLat, double downLgt,
                                 String downAddress,
                                 String applyTime,
                                 String productType,
                                 String seatNum, String isCall,
                                 String passengerPhone, String passengerName, String opid,
                                 ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("adCode", adCode);
        requestParam.addBodyParameter("cityNo", cityNo);
        // orderType, the coordinates and the addresses use the same keys and number formatting as
        // getTargetHailingFee, so the estimate and the order it starts describe the same trip.
        requestParam.addBodyParameter("orderType", type + "");
        requestParam.addBodyParameter("onLat", onLat + "");
        requestParam.addBodyParameter("onLgt", onLgt + "");
        requestParam.addBodyParameter("downLat", downLat + "");
        requestParam.addBodyParameter("downLgt", downLgt + "");
        requestParam.addBodyParameter("carModelId", carModelId);
        requestParam.addBodyParameter("onAddress", onAddress);
        requestParam.addBodyParameter("downAddress", downAddress);
        // Unlike the fare estimate, applyTime here depends on the string itself, not on the order
        // type. Any non-empty value is sent whatever type is, while null or "" is left out.
        if (!TextUtils.isEmpty(applyTime)) {
            requestParam.addBodyParameter("applyTime", applyTime);
        }
        requestParam.addBodyParameter("productType", productType);
        requestParam.addBodyParameter("seatNum", seatNum);
        // isCall is always sent, and it is also read again below to decide whether the passenger
        // fields are added.
        requestParam.addBodyParameter("isCall", isCall);//是否替他人叫车
        // isCall must not be null, because equals is called on it. Only the exact string "1" adds
        // the passenger phone and name, so "0", "true" or "" send neither.
        if (isCall.equals("1")) {
            requestParam.addBodyParameter("passengerPhone", passengerPhone);//替他人叫车的手机号
            requestParam.addBodyParameter("passengerName", passengerName);
        }
        // opid is optional. It is left out when null or empty, so the server never receives an
        // empty opid field.
        if (!TextUtils.isEmpty(opid)) {
            requestParam.addBodyParameter("opid", opid);
        }
        ACXHttpRequest request = new ACXHttpRequest("/order/init", 5, requestParam);
        TypeToken<OrderRunBean> typeToken = new TypeToken<OrderRunBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //获取进行中订单
    public static void getOrderRunning(Context context, String useBalance, String ccid, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Both fields are optional. With both empty, the request carries no fields added here.
        // OrderPay accepts the same useBalance and ccid pair under the same keys.
        if (!TextUtils.isEmpty(useBalance)) {
            requestParam.addBodyParameter("useBalance", useBalance);
        }
        if (!TextUtils.isEmpty(ccid)) {
            requestParam.addBodyParameter("ccid", ccid);
        }
        ACXHttpRequest request = new ACXHttpRequest("/order/running", 6, requestParam);
        TypeToken<OrderRunBean> typeToken = new TypeToken<OrderRunBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //取消订单
    public static void cancelOrder(Context context, String orderId, double latitude, double longitude, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The coordinates are the caller's doubles converted with Double.toString under latitude
        // and longitude. queryOrderCancelSharing uses the same two keys, and only their adding
        // order differs.
        requestParam.addBodyParameter("orderId", orderId);
        requestParam.addBodyParameter("latitude", latitude + "");
        requestParam.addBodyParameter("longitude", longitude + "");

        ACXHttpRequest request = new ACXHttpRequest("/order/cancel", 7, requestParam);
        // The cancel reply is typed as Object, so no particular bean is expected. Fees or
        // penalties are requested separately through cancelReason and isPayingForCancel.
        TypeToken<Object> typeToken = new TypeToken<Object>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //取消订单询问紧急联系人
    public static void checkEmergency(Context context, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Sends no fields. The security-center reply is parsed into EmergencyPersonBean.
        ACXHttpRequest request = new ACXHttpRequest("/customer/security-center", 8, requestParam);
        TypeToken<EmergencyPersonBean> typeToken = new TypeToken<EmergencyPersonBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //设置紧急联系人信息
    public static void insertOrUpdateEmergency(Context context, String strPerson, String strNumber, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Name and phone are both sent on every call. To change only one of them, the caller must
        // still pass the current value of the other.
        requestParam.addBodyParameter("emergencyPerson", strPerson);
        requestParam.addBodyParameter("emergencyPhone", strNumber);
        ACXHttpRequest request = new ACXHttpRequest("/customer/emergency-update", 9, requestParam);
        TypeToken<Object> typeToken = new TypeToken<Object>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    // 完成拼车时分享
    public static void hailingShare(Context context, String orderId, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Only the order id is sent, and the reply is typed as Object.
        requestParam.addBodyParameter("orderId", orderId);
        ACXHttpRequest request = new ACXHttpRequest("/order/hailing-share", 10, requestParam);
        TypeToken<Object> typeToken = new TypeToken<Object>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //查询是否需要签单才能取消订单
    public static void isPayingForCancel(Context context, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Sends no fields. Its reply type, CancelPayBean, is the same one cancelReason uses, so
        // both calls feed the same bean shape to their listeners.
        ACXHttpRequest request = new ACXHttpRequest("/order/isPayingForCancel", 11, requestParam);
        TypeToken<CancelPayBean> typeToken = new TypeToken<CancelPayBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //查询收费
    public static void cancelReason(Context context, String orderId, String cancelReason, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("orderId", orderId);
        // The caller's reason text travels under the key remark, not under a key named after the
        // reason.
        requestParam.addBodyParameter("remark", cancelReason);
        ACXHttpRequest request = new ACXHttpRequest("/order/cancel/reason", 12, requestParam);
        TypeToken<CancelPayBean> typeToken = new TypeToken<CancelPayBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //支付结果评价详情初始化
    public static void getEvaluteData(Context context, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        ACXHttpRequest request = new ACXHttpRequest("/evaluate/date-init", 13, requestParam);
        // Sends no fields and expects a JSON list, so the element type EvaluteDataBean is captured
        // in the TypeToken.
        TypeToken<List<EvaluteDataBean>> typeToken = new TypeToken<List<EvaluteDataBean>>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //充值
    public static void recharge(Context context, String authId, int payWay, String amount, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // payWay is an int turned into text, while amount is forwarded exactly as the caller's
        // string. Formatting such as "10.00" versus "10" is therefore up to the caller.
        requestParam.addBodyParameter("payWay", payWay + "");
        requestParam.addBodyParameter("authId", authId);
        requestParam.addBodyParameter("amount", amount);
        ACXHttpRequest request = new ACXHttpRequest("/customer/topUp", 270, requestParam);
        TypeToken<PayResultBean> typeToken = new TypeToken<PayResultBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //充值/支付
    public static void paymentInit(Context context,
                                   int payway,
                                   String amount,
                                   int payType,
                                   String bisId,
                                   ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Same field layout as recharge but without authId, and with payType added. The reply uses
        // PayResultBean, like recharge and OrderPay.
        requestParam.addBodyParameter("payWay", payway + "");
        requestParam.addBodyParameter("amount", amount);
        requestParam.addBodyParameter("payType", payType + "");
        // businessId is only attached when bisId is non-empty. A plain top-up with no linked
        // business record can pass null.
        if (!TextUtils.isEmpty(bisId)) {
            requestParam.addBodyParameter("businessId", bisId);
        }
        ACXHttpRequest request = new ACXHttpRequest("/payment/init", 275, requestParam);
        TypeToken<PayResultBean> typeToken = new TypeToken<PayResultBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }
    //签单
    public static void OrderPay(Context context,int payway, String useBalance, String ccid, boolean isMoreThanZero, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // payWay is added only when isMoreThanZero is true. With false the request has no payment
        // channel at all, so useBalance and ccid, if present, are the only fields sent.
        if (isMoreThanZero) {
            requestParam.addBodyParameter("payWay", payway + "");
        }
        if (!TextUtils.isEmpty(useBalance)) {
            requestParam.addBodyParameter("useBalance", useBalance);
        }
        if (!TextUtils.isEmpty(ccid)) {
            requestParam.addBodyParameter("ccid", ccid);
        }
        ACXHttpRequest request = new ACXHttpRequest("/order/pay", 14, requestParam);
        TypeToken<PayResultBean> typeToken = new TypeToken<PayResultBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }
    /*----------------------------------行程评价 *strart*-----------------------------------------*/
    //提交评价
    public static void submitEvaluate(Context context, String orderId, String stars, String evaluateKeys, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("orderId", orderId);
        // The caller's stars value is sent under the key starts. evaluateKeys is one string, so
        // several keys must be combined by the caller before the call.
        requestParam.addBodyParameter("starts", stars);
        requestParam.addBodyParameter("evaluateKeys", evaluateKeys);
        ACXHttpRequest request = new ACXHttpRequest("/evaluate/submit", 15, requestParam);
        TypeToken<Object> typeToken = new TypeToken<Object>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    /*----------------------------------行程评价 *end*-----------------------------------------*/

    //查询司机车辆位置
    public static void queryDriverLocation(Context context, String orderId, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Takes only the order id, and the reply is parsed as RealDriverBean. A caller that wants
        // repeated positions has to call this method again each time.
        requestParam.addBodyParameter("orderId", orderId);
        ACXHttpRequest request = new ACXHttpRequest("/order/driving-location", 16, requestParam);
        TypeToken<RealDriverBean> typeToken = new TypeToken<RealDriverBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //验证短信+修改手机号
    public static void modifymobile(Context context, String authId, String mobile, String verifyCode, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // authId, the new mobile number and the SMS code all go in one request. The reply is read
        // as a bare String.
        requestParam.addBodyParameter("authId", authId);
        requestParam.addBodyParameter("mobile", mobile);
        requestParam.addBodyParameter("verifyCode", verifyCode);
        ACXHttpRequest request = new ACXHttpRequest("/customer/modifymobile", 267, requestParam);
        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //未开票订单列表
    public static void getAvaliableInvoiceList(Context context, String authID, String pageNum, String pageSize, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Same authId and paging keys as getInvoicedList; only the path and the reply bean,
        // InnoviceEntity, differ.
        requestParam.addBodyParameter("authId", authID);
        requestParam.addBodyParameter("pageNum", pageNum);
        requestParam.addBodyParameter("pageSize", pageSize);
        ACXHttpRequest request = new ACXHttpRequest("/invoice/order-list", 260, requestParam);
        TypeToken<InnoviceEntity> typeToken = new TypeToken<InnoviceEntity>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //已开票列表
    public static void getInvoicedList(Context context, String authID, String pageNum, String pageSize, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Mirrors getAvaliableInvoiceList exactly except for the path and the reply bean,
        // InovicedEnty.
        requestParam.addBodyParameter("authId", authID);
        requestParam.addBodyParameter("pageNum", pageNum);
        requestParam.addBodyParameter("pageSize", pageSize);
        ACXHttpRequest request = new ACXHttpRequest("/invoice/invoiced-list", 265, requestParam);
        TypeToken<InovicedEnty> typeToken = new TypeToken<InovicedEnty>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //申请开票
    public static void applyInovice(Context context, ACXRequestParam requestParam, ACXResponseListener CallBack) {
        // This is the only method here that does not create its own ACXRequestParam. The caller
        // builds and fills the whole parameter object, and the context argument is used only to
        // reach HttpManager.
        ACXHttpRequest request = new ACXHttpRequest("/invoice/apply-invoice", 266, requestParam);
        TypeToken<ApplyInvocieBean> typeToken = new TypeToken<ApplyInvocieBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //已开票详情
    public static void inoviceDetail(Context context, String ID, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The caller's ID is sent under the key invoiceId. The reply is parsed as
        // InovicedDetailEntity.
        requestParam.addBodyParameter("invoiceId", ID);
        ACXHttpRequest request = new ACXHttpRequest("/invoice/detail", 268, requestParam);
        TypeToken<InovicedDetailEntity> typeToken = new TypeToken<InovicedDetailEntity>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //帮助中心
    public static void getHelperCenter(Context context, String authID, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Sends authId, and the reply is a JSON list of HelperBean, so the element type is
        // captured in the TypeToken.
        requestParam.addBodyParameter("authId", authID);
        ACXHttpRequest request = new ACXHttpRequest("/customer/help-center", 273, requestParam);
        TypeToken<List<HelperBean>> typeToken = new TypeToken<List<HelperBean>>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //帮助详情
    public static void getHelperCenterDetail(Context context, String helpID, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // helpID is sent under helpId. The reply is a single HeplerDetailBean, unlike the list
        // reply of getHelperCenter.
        requestParam.addBodyParameter("helpId", helpID);
        ACXHttpRequest request = new ACXHttpRequest("/customer/help-detail", 274, requestParam);
        TypeToken<HeplerDetailBean> typeToken = new TypeToken<HeplerDetailBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    // 取消拼车分享
    public static void queryOrderCancelSharing(Context context, String orderId, double latitude, double longitude, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("orderId", orderId);
        // Longitude is added before latitude here, the reverse of cancelOrder, but the key names
        // are the same and both come from Double.toString.
        requestParam.addBodyParameter("longitude", longitude + "");
        requestParam.addBodyParameter("latitude", latitude + "");
        ACXHttpRequest request = new ACXHttpRequest("/order/cancelSharing", 269, requestParam);
        TypeToken<Object> typeToken = new TypeToken<Object>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    // 1.根据城市编号获取长租租仓点
    public static void getCityLongRentInfoByCityNo(Context context, String cityNo, String pointId, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Both cityNo and pointId are always added, with no emptiness check on either. The reply
        // is a list of RentInfoListBean.
        requestParam.addBodyParameter("cityNo", cityNo);
        requestParam.addBodyParameter("pointId", pointId);
        ACXHttpRequest request = new ACXHttpRequest("/longrent/getCityLongRentInfoByCityNo", 276, requestParam);
        TypeToken<List<RentInfoListBean>> typeToken = new TypeToken<List<RentInfoListBean>>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    // 2.获取未结束的长租订单
    public static void getRunningLongRentOrder(Context context, String authId, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The authId argument is sent under the key jbCusId, the key other long-rent methods use
        // for the JB customer id.
        requestParam.addBodyParameter("jbCusId", authId);
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/getTTMyRunningLongrentOrder", 277, requestParam);
        TypeToken<RentOrderEntity> typeToken = new TypeToken<RentOrderEntity>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    // 3.出行攻略列表
    public static void getTravelGuideList(Context context, String pageNum, String pageSize, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Plain paging request. Its detail counterpart is getJBTravelGuideDetail, which fetches
        // one guide by id.
        requestParam.addBodyParameter("pageNum", pageNum);
        requestParam.addBodyParameter("pageSize", pageSize);
        ACXHttpRequest request = new ACXHttpRequest("/api/travel/guide-list", 278, requestParam);
        TypeToken<RentTravelGuideListBean> typeToken = new TypeToken<RentTravelGuideListBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    // 4.获取最近的仓库点
    public static void getNearestPoint(Context context, String cityCode, String userLa, String userLo, String pointId, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("cityCode", cityCode);
        // userLa and userLo hold latitude and longitude as strings. getJBEndOrder fills the same
        // keys from getLatitude() and getLongitude().
        requestParam.addBodyParameter("userLa", userLa);
        requestParam.addBodyParameter("userLo", userLo);
        // isLongrent is fixed to "1" in this method and in getSearchPoints, so neither lets a
        // caller ask for points without that flag.
        requestParam.addBodyParameter("isLongrent", "1");
        requestParam.addBodyParameter("pointId", pointId);
        ACXHttpRequest request = new ACXHttpRequest("/point/getNearestPoint", 279, requestParam);
        TypeToken<RentNearestPointBean> typeToken = new TypeToken<RentNearestPointBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    //  5.依据搜索词获取最近的长租仓库点
    public static void getSearchPoints(Context context, String cityCode, String rtPointId, String keyWord, String userLa, String userLo, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("cityCode", cityCode);
        // The point id goes under rtPointId here, whereas getNearestPoint uses pointId. The reply
        // is a list of the same RentNearestPointBean that getNearestPoint returns singly.
        requestParam.addBodyParameter("rtPointId", rtPointId);
        requestParam.addBodyParameter("keyWord", keyWord);
        requestParam.addBodyParameter("userLa", userLa);
        requestParam.addBodyParameter("userLo", userLo);
        requestParam.addBodyParameter("isLongrent", "1");
        ACXHttpRequest request = new ACXHttpRequest("/point/searchPoints", 280, requestParam);
        TypeToken<List<RentNearestPointBean>> typeToken = new TypeToken<List<RentNearestPointBean>>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    // 6.租金费用估计（天/周/月）
    public static void getEstimateTTLongrentForMarket(final Context context, String carModelId, String startTime, String shouldReturnTime, String cityNo, String packTimeActivityId, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("carModelId", carModelId);
        requestParam.addBodyParameter("startTime", startTime);
        // shouldReturnTime is sent under the key endTime, as it is in getEstimateTTLongrent, but
        // not in getJbRentTTBespeakOrder.
        requestParam.addBodyParameter("endTime", shouldReturnTime);
        requestParam.addBodyParameter("cityNo", cityNo);
        // The activity id is optional and omitted when null or empty, while carModelId, startTime,
        // endTime and cityNo are always sent.
        if (!TextUtils.isEmpty(packTimeActivityId)) {
            requestParam.addBodyParameter("packTimeActivityId", packTimeActivityId);
        }
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/estimateTTLongrentForMarket", 281, requestParam);
        TypeToken<RentEstimateForMarketModel> typeToken = new TypeToken<RentEstimateForMarketModel>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    // 7.租金费用估计
    public static void getEstimateTTLongrent(final Context context, String orderId, String carModelId, String pickUpId, String startTime, String shouldReturnTime, String jbCusId, String unCheckLengthFeeIds, String cityNo, String packageTimeId, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // orderId and pickUpId are optional, so the same estimate call works both with and without
        // an order id.
        if (!TextUtils.isEmpty(orderId)) {
            requestParam.addBodyParameter("orderId", orderId);
        }
        if (!TextUtils.isEmpty(pickUpId)) {
            requestParam.addBodyParameter("pickUpId", pickUpId);
        }
        requestParam.addBodyParameter("carModelId", carModelId);
        requestParam.addBodyParameter("startTime", startTime);
        requestParam.addBodyParameter("endTime", shouldReturnTime);
        // jbCusId, carModelId and both times are always sent. The other fields below are sent only
        // when the caller passes a non-empty string.
        requestParam.addBodyParameter("jbCusId", jbCusId);
        if (!TextUtils.isEmpty(unCheckLengthFeeIds)) {
            requestParam.addBodyParameter("unCheckLengthFeeIds", unCheckLengthFeeIds);
        }
        if (!TextUtils.isEmpty(cityNo)) {
            requestParam.addBodyParameter("cityNo", cityNo);
        }
        if (!TextUtils.isEmpty(packageTimeId)) {
            // packageTimeId is sent under packTimeActivityId, the same key the market estimate
            // uses for its packTimeActivityId argument.
            requestParam.addBodyParameter("packTimeActivityId", packageTimeId);
        }

        ACXHttpRequest request = new ACXHttpRequest("/order-jb/estimateTTLongrent", 282, requestParam);
        TypeToken<RentEstimateLongrentEntity> typeToken = new TypeToken<RentEstimateLongrentEntity>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    // 8.获取JB用户信息
    public static void getJbCustomerInfo(Context context, String cusId, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // cusId is the only field, and the reply is parsed into JbUserInfoMDBaen. Compare
        // getJBCustomerAuthInfo, which reads the cusId from the cache instead of taking it as an
        // argument.
        requestParam.addBodyParameter("cusId", cusId);

        ACXHttpRequest request = new ACXHttpRequest("/jb/customer/info", 283, requestParam);
        TypeToken<JbUserInfoMDBaen> typeToken = new TypeToken<JbUserInfoMDBaen>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 9.预约长租订单
    public static void getJbRentTTBespeakOrder(Context context, String cityNo, String carModelId, String startTime, String shouldReturnTime, String pickUpId, String jbCusId, String isFreeze, String unCheckLengthFeeIds, String packageTimeId, String isuseline, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("cityNo", cityNo);
        requestParam.addBodyParameter("carModelId", carModelId);
        requestParam.addBodyParameter("startTime", startTime);
        // Here the return time keeps the key shouldReturnTime, while both estimate methods send
        // the same argument as endTime.
        requestParam.addBodyParameter("shouldReturnTime", shouldReturnTime);
        if (!TextUtils.isEmpty(pickUpId)) {
            requestParam.addBodyParameter("pickUpId", pickUpId);
        }
        requestParam.addBodyParameter("jbCusId", jbCusId);
        // isFreeze is forwarded as the caller's string with no check. The freeze itself is
        // requested separately through getJbFreeze.
        requestParam.addBodyParameter("isFreeze", isFreeze);
        if (!TextUtils.isEmpty(unCheckLengthFeeIds)) {
            requestParam.addBodyParameter("unCheckLengthFeeIds", unCheckLengthFeeIds);
        }
        // packageTimeId is always sent here and under its own name. getEstimateTTLongrent sends
        // its packageTimeId only when present and under packTimeActivityId instead.
        requestParam.addBodyParameter("packageTimeId", packageTimeId);
        requestParam.addBodyParameter("isUseLine", isuseline);
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/longRentTTBespeakOrder", 284, requestParam);
        TypeToken<RentOrderInfoBean> typeToken = new TypeToken<RentOrderInfoBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 10.创建冻结订单
    public static void getJbFreeze(Context context, String authId, String ttOrderId, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // authId goes under userId and ttOrderId under orderId. The reply is parsed into
        // ZhimaFreeEntity.
        requestParam.addBodyParameter("userId", authId);
        requestParam.addBodyParameter("orderId", ttOrderId);

        ACXHttpRequest request = new ACXHttpRequest("/zhima-jb/freeze", 285, requestParam);
        TypeToken<ZhimaFreeEntity> typeToken = new TypeToken<ZhimaFreeEntity>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //获取秘钥
    public static void getAuthGetSign(Context context, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Sends no fields, and the reply is read as a bare String.
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/getPrivateKey", 287, requestParam);
        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 11.取消长租订单
    public static void getJBCancelOrder(Context context, String userId, String orderId, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("userId", userId);
        requestParam.addBodyParameter("orderId", orderId);
        // cancelChanncel is fixed to "0" on every cancel made through this method, and the key is
        // spelled exactly as shown. userId and orderId are forwarded unchanged.
        requestParam.addBodyParameter("cancelChanncel", "0");

        ACXHttpRequest request = new ACXHttpRequest("/order-jb/cancelOrder", 288, requestParam);
        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //12.开始长租订单
    public static void getJBStartOrder(Context context, String authId, String orderId, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // authId is sent as jbCusId, the same way getRunningLongRentOrder does. The reply is a
        // bare String.
        requestParam.addBodyParameter("jbCusId", authId);
        requestParam.addBodyParameter("orderId", orderId);

        ACXHttpRequest request = new ACXHttpRequest("/order-jb/startOrder", 289, requestParam);
        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 13.获取取消单说明
    public static void getJBCancelOrderPenaltyDesc(Context context, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/getCancelOrderPenaltyDesc", 290, requestParam);
        // Sends no fields. The reply is a JSON list of strings, so even String elements need the
        // TypeToken to keep the list type.
        TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 14.获取取消单处罚信息
    public static void getJBCancelOrderPenaltyInfo(Context context, String orderId, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Unlike getJBCancelOrderPenaltyDesc, this request is tied to one order, and its reply is
        // a RentCancelOrderPenaltyInfoBean instead of strings.
        requestParam.addBodyParameter("orderId", orderId);
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/getCancelOrderPenaltyInfo", 291, requestParam);
        TypeToken<RentCancelOrderPenaltyInfoBean> typeToken = new TypeToken<RentCancelOrderPenaltyInfoBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 15.获取结算信息
    public static void getJBOrderBillTTExpenseInvoice(Context context, String userId, String orderId, String payinfo, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // payinfo is sent under strPayInfo and userId under jbCusId. The reply is a
        // RentOrderDetailBean.
        requestParam.addBodyParameter("jbCusId", userId);
        requestParam.addBodyParameter("orderId", orderId);
        requestParam.addBodyParameter("strPayInfo", payinfo);
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/orderBillTTExpenseInvoice", 292, requestParam);
        TypeToken<RentOrderDetailBean> typeToken = new TypeToken<RentOrderDetailBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }
    // 16.押金充值或者消费
    public static void getRechargeAndConsume(Context context, String jbCusId, String bizType, String relationId, String payInfo, String payment, String balanceType, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("jbCusId", jbCusId);
        requestParam.addBodyParameter("relationId", relationId);
        requestParam.addBodyParameter("payInfo", payInfo);
        requestParam.addBodyParameter("bizType", bizType);
        requestParam.addBodyParameter("payment", payment);
        // balanceType goes under BalanceType, with a capital B, and only when non-empty. The other
        // five fields are always sent.
        if (!TextUtils.isEmpty(balanceType)) {
            requestParam.addBodyParameter("BalanceType", balanceType);
        }
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/rechargeAndConsume", 286, requestParam);
        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //17.意见反馈
    public static void getJBFeedbacksubmit(Context context, String customerId, String orderNo, String carNumber, String feedType, String proType, String descr, String imgPaths, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("customerId", customerId);
        requestParam.addBodyParameter("orderNo", orderNo);
        requestParam.addBodyParameter("carNumber", carNumber);
        requestParam.addBodyParameter("feedType", feedType);
        requestParam.addBodyParameter("proType", proType);
        requestParam.addBodyParameter("descr", descr);
        // imgPaths is one string, so several images must be combined by the caller. The caller
        // gets the paths from earlier UploadFile calls.
        requestParam.addBodyParameter("imgPaths", imgPaths);
        ACXHttpRequest request = new ACXHttpRequest("/jb/customer/feedback/submit", 293, requestParam);
        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 18.上传图片
    public static void UploadFile(Context context, String modelCode, String type, File bitmap, ACXResponseListener responseListener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // modelCode is sent under the key modeCode, and fileType is always "img".
        requestParam.addBodyParameter("modeCode", modelCode);
        requestParam.addBodyParameter("fileType", "img");
        // The file part is keyed by the caller's type string and always labelled image/jpeg,
        // whatever the file contains. The parameter named bitmap is a File on disk, not an
        // in-memory image.
        requestParam.addBodyParameter(type, bitmap, "image/jpeg");
        ACXHttpRequest request = new ACXHttpRequest("/api/file/upload", 294, requestParam);
        TypeToken<ImageUpBean> typeToken = new TypeToken<ImageUpBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), responseListener);
    }

    // 19.远程控车
    public static void getJBControlCar(Context context, String orderId, String userId, String userLa, String userLo, String engineNo, String order, String opType, String state, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // All eight fields are always sent as the caller's strings, with no emptiness checks. The
        // reply is a bare String.
        requestParam.addBodyParameter("orderId", orderId);
        requestParam.addBodyParameter("userId", userId);
        requestParam.addBodyParameter("userLa", userLa);
        requestParam.addBodyParameter("userLo", userLo);
        requestParam.addBodyParameter("engineNo", engineNo);
        requestParam.addBodyParameter("order", order);
        requestParam.addBodyParameter("opType", opType);
        requestParam.addBodyParameter("state", state);

        ACXHttpRequest request = new ACXHttpRequest("/order-jb/control-car", 295, requestParam);
        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //20.停车费报销
    public static void getJBParkReimbusment(Context context, String userId, String orderId, String decMoney, String imgs, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // userId is sent as jbCusId, and the amount as the caller's string under decMoney. imgs is
        // one combined string, like imgPaths in the feedback call.
        requestParam.addBodyParameter("jbCusId", userId);
        requestParam.addBodyParameter("orderId", orderId);
        requestParam.addBodyParameter("decMoney", decMoney);
        requestParam.addBodyParameter("imgs", imgs);
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/parkReimbusment", 296, requestParam);
        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 21.修改还车点
    public static void getJBChangeReturnPoint(Context context, String userId, String orderId, String returnPoint, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // returnPoint is forwarded as given, with no check.
        requestParam.addBodyParameter("jbCusId", userId);
        requestParam.addBodyParameter("orderId", orderId);
        requestParam.addBodyParameter("returnPoint", returnPoint);
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/changeReturnPoint", 297, requestParam);
        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //22.获取长租车型详情
    public static void getCityModelLongRentInfo(Context context, String cityCode, String modelId, ACXResponseListener responseListener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Sends the same modelId and cityCode for one car model. The reply is a single
        // RentInfoListBean, whereas getCityLongRentInfoByCityNo returns a list of them.
        requestParam.addBodyParameter("cityCode", cityCode);
        requestParam.addBodyParameter("modelId", modelId);
        ACXHttpRequest request = new ACXHttpRequest("/longrent/getCityModelLongRentInfo", 298, requestParam);
        TypeToken<RentInfoListBean> typeToken = new TypeToken<RentInfoListBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), responseListener);
    }

    //23.还车反馈
    public static void AddReturnFeedback(Context context, String orderId, String carId, String carImgs, String placeImgs, String remark, ACXResponseListener CallBack) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("orderId", orderId);
        requestParam.addBodyParameter("carId", carId);
        // carImgs is sent as carPhotos and placeImgs as locationPhotos. All five fields go out
        // even when empty.
        requestParam.addBodyParameter("carPhotos", carImgs);
        requestParam.addBodyParameter("locationPhotos", placeImgs);
        requestParam.addBodyParameter("remark", remark);

        ACXHttpRequest request = new ACXHttpRequest("/order-jb/addReturnFeedback", 299, requestParam);
        TypeToken<Object> typeToken = new TypeToken<Object>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), CallBack);
    }

    // 24.结束长租订单
    public static void getJBEndOrder(Context context, String orderId, String returnChannel, String eVCENO, String pileCode, String source, String License, String doorStatus, String trunkStatus, String reportTime, String totalMil, String soc, String remainMil, String lightstt, String acc, String powerState, String lat, String lgt, String locTime, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The phone number and JB customer id come from UserCacheUtils, not from the arguments. If
        // getUser(), getCustomerInfo() or getJbUser() returns null, the chained call throws
        // NullPointerException before anything is sent.
        requestParam.addBodyParameter("Mobile", UserCacheUtils.getUser().getCustomerInfo().getMobile());
        requestParam.addBodyParameter("jbCusId", UserCacheUtils.getJbUser().getId());
        requestParam.addBodyParameter("orderId", orderId);
        // The user position comes from LocationCacheUtils, so a cached location must exist.
        // String.valueOf on a double formats 30.5 as "30.5", the same as the + "" conversions
        // elsewhere.
        requestParam.addBodyParameter("userLa", String.valueOf(LocationCacheUtils.getLocation().getLatitude()));
        requestParam.addBodyParameter("userLo", String.valueOf(LocationCacheUtils.getLocation().getLongitude()));
        requestParam.addBodyParameter("returnChannel", returnChannel);
        // These keys start with a capital letter (EVCENo, PileCode, CarLicense), unlike most keys
        // in this class. They are sent for every return channel.
        requestParam.addBodyParameter("EVCENo", eVCENO);
        requestParam.addBodyParameter("PileCode", pileCode);
        requestParam.addBodyParameter("source", source);
        requestParam.addBodyParameter("CarLicense", License);
        // 还车渠道为 "3" 时附带车辆状态信息
        if (TextUtils.equals("3", returnChannel)) {
            requestParam.addBodyParameter("doorStatus", doorStatus);
            requestParam.addBodyParameter("trunkStatus", trunkStatus);
            requestParam.addBodyParameter("reportTime", reportTime);
            requestParam.addBodyParameter("totalMil", totalMil);
            requestParam.addBodyParameter("soc", soc);
            requestParam.addBodyParameter("remainMil", remainMil);
            requestParam.addBodyParameter("lightstt", lightstt);
            requestParam.addBodyParameter("acc", acc);
            requestParam.addBodyParameter("powerState", powerState);
            // Inside the channel "3" block, the nine status fields are always sent, while lat, lgt
            // and locTime are added only when non-empty. With an empty lat, the server gets status
            // without a position.
            if (!TextUtils.isEmpty(lat)) {
                requestParam.addBodyParameter("lat", lat);
            }
            if (!TextUtils.isEmpty(lgt)) {
                requestParam.addBodyParameter("lgt", lgt);
            }
            if (!TextUtils.isEmpty(locTime)) {
                requestParam.addBodyParameter("locTime", locTime);
            }
        }
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/endOrder", 300, requestParam);
        // The end-order reply is parsed into ControlBLEBean, a different bean from the plain
        // String that getJBStartOrder expects.
        TypeToken<ControlBLEBean> typeToken = new TypeToken<ControlBLEBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    /**
     * Sends no fields and parses the reply into MembershipInfoBean. It takes no cached values, so
     * it does not depend on UserCacheUtils being filled.
     */
    public static void getMembershipInfo(Context context, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        ACXHttpRequest request = new ACXHttpRequest("/act/membership/info", 301, requestParam);
        TypeToken<MembershipInfoBean> typeToken = new TypeToken<MembershipInfoBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //查询用户信息
    public static void getJBCustomerAuthInfo(Context context, ACXResponseListener responseListener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // cusId is taken from the cached customer info rather than passed in, so the cached User
        // must be present or the chained calls throw NullPointerException.
        requestParam.addBodyParameter("cusId", UserCacheUtils.getUser().getCustomerInfo().getId());
        ACXHttpRequest request = new ACXHttpRequest("/jb/customer/auth/info", 302, requestParam);
        TypeToken<RealNameBean> typeToken = new TypeToken<RealNameBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), responseListener);
    }

    //订单列表
    public static void getJBOrderPage(Context context, String pageNum, String pageSize, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The cached customer id is sent as authId. This differs from the JB order-related calls
        // below, which use getJbUser().getId().
        requestParam.addBodyParameter("authId", UserCacheUtils.getUser().getCustomerInfo().getId());
        requestParam.addBodyParameter("pageNum", pageNum);
        requestParam.addBodyParameter("pageSize", pageSize);

        ACXHttpRequest request = new ACXHttpRequest("/order-jb/jb/page", 303, requestParam);
        TypeToken<RentOrderPageListBean> typeToken = new TypeToken<RentOrderPageListBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //押金退还
    public static void getJBRefundBond(Context context, String orderId, String refundBondType, String refundAccount, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("orderId", orderId);
        // jbCusId comes from the cached JB user. refundBondType and refundAccount are forwarded as
        // given, and the reply is parsed into RentDepositResultBean.
        requestParam.addBodyParameter("jbCusId", UserCacheUtils.getJbUser().getId());
        requestParam.addBodyParameter("refundBondType", refundBondType);
        requestParam.addBodyParameter("refundAccount", refundAccount);
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/refundBond", 304, requestParam);
        TypeToken<RentDepositResultBean> typeToken = new TypeToken<RentDepositResultBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //违章列表
    public static void getJBIllegalList(Context context, String pageNum, String pageSize, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The cached JB user id is sent under userID, with a capital D, in this method and in the
        // two other violation methods.
        requestParam.addBodyParameter("userID", UserCacheUtils.getJbUser().getId());
        requestParam.addBodyParameter("pageNum", pageNum);
        requestParam.addBodyParameter("pageSize", pageSize);

        ACXHttpRequest request = new ACXHttpRequest("/order-jb/IllegalList", 305, requestParam);
        TypeToken<RentIllegalListBean> typeToken = new TypeToken<RentIllegalListBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //违章详情
    public static void getJBIllegalDetail(Context context, String lid, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("userID", UserCacheUtils.getJbUser().getId());
        requestParam.addBodyParameter("lid", lid);
        ACXHttpRequest request = new ACXHttpRequest("/order-jb/IllegalDetail", 306, requestParam);
        // The reply bean RentIllegalDetailBean comes from the datasource.rent package, not the
        // bean.rent package that the violation list bean uses.
        TypeToken<RentIllegalDetailBean> typeToken = new TypeToken<RentIllegalDetailBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //上传违章凭证
    public static void getJBSaveVoucherIllegal(Context context, String lid, String img, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("userID", UserCacheUtils.getJbUser().getId());
        requestParam.addBodyParameter("lid", lid);
        // img is one string, for example a path returned by UploadFile. The cached JB user id goes
        // under userID.
        requestParam.addBodyParameter("img", img);

        ACXHttpRequest request = new ACXHttpRequest("/order-jb/SaveVoucherIllegal", 307, requestParam);
        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 可开票订单列表
    public static void getJBInvoiceList(Context context, String pageNum, String pageSize, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The invoice-jb methods send the cached JB user id under userId, with a lowercase d,
        // unlike the violation calls.
        requestParam.addBodyParameter("userId", UserCacheUtils.getJbUser().getId());
        requestParam.addBodyParameter("pageNum", pageNum);
        requestParam.addBodyParameter("pageSize", pageSize);

        ACXHttpRequest request = new ACXHttpRequest("/invoice-jb/order-list", 308, requestParam);
        TypeToken<RentInnoviceListBean> typeToken = new TypeToken<RentInnoviceListBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 开发票历史
    public static void getJBInvoiceInvoicedList(Context context, String pageNum, String pageSize, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Same keys as getJBInvoiceList. Only the path and the reply bean,
        // RentInnoviceHistoryListBean, differ.
        requestParam.addBodyParameter("userId", UserCacheUtils.getJbUser().getId());
        requestParam.addBodyParameter("pageNum", pageNum);
        requestParam.addBodyParameter("pageSize", pageSize);

        ACXHttpRequest request = new ACXHttpRequest("/invoice-jb/invoiced-list", 309, requestParam);
        TypeToken<RentInnoviceHistoryListBean> typeToken = new TypeToken<RentInnoviceHistoryListBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 发票详情
    public static void getJBInvoiceDetail(Context context, String invoiceId, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("userId", UserCacheUtils.getJbUser().getId());
        // Combines the cached JB user id with the caller's invoiceId.
        requestParam.addBodyParameter("invoiceId", invoiceId);

        ACXHttpRequest request = new ACXHttpRequest("/invoice-jb/detail", 310, requestParam);
        TypeToken<RentInovicedDetailBean> typeToken = new TypeToken<RentInovicedDetailBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    // 开票订单明细
    public static void getJBInvoiceRendering(Context context, String orderIds, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("userId", UserCacheUtils.getJbUser().getId());
        // orderIds is one caller-built string, as in getAmountStatement, but here the user id
        // comes from the cache instead of an argument.
        requestParam.addBodyParameter("orderIds", orderIds);

        ACXHttpRequest request = new ACXHttpRequest("/invoice-jb/rendering", 311, requestParam);
        TypeToken<RentInvoiceRenderingListBean> typeToken = new TypeToken<RentInvoiceRenderingListBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //查询开票抬头
    public static void getInvoiceSearchCompanyTaxCode(Context context, String keyWord, ACXResponseListener listsner) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // Sends keyWord and expects a list of TaxBean, the same reply type as
        // getInvoiceAutoCompanyInfo.
        requestParam.addBodyParameter("keyWord", keyWord);
        ACXHttpRequest request = new ACXHttpRequest("/invoice/search-company-tax-code", 312, requestParam);
        TypeToken<List<TaxBean>> typeToken = new TypeToken<List<TaxBean>>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listsner);
    }

    //补全抬头接口
    public static void getInvoiceAutoCompanyInfo(Context context, String keyWord, ACXResponseListener listsner) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The keyWord argument is sent under the key code, not keyWord. The reply is again a list
        // of TaxBean.
        requestParam.addBodyParameter("code", keyWord);
        ACXHttpRequest request = new ACXHttpRequest("/invoice/auto-company-info", 313, requestParam);
        TypeToken<List<TaxBean>> typeToken = new TypeToken<List<TaxBean>>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listsner);
    }

    //开发票
    public static void getJBInvoiceApplyInvoice(Context context, String invoiceMoney, String invoiceType, String invoiceContent, String headType, String company, String invoiceCode, String email, String orderIds, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("userId", UserCacheUtils.getJbUser().getId());
        requestParam.addBodyParameter("invoiceMoney", invoiceMoney);
        requestParam.addBodyParameter("invoiceType", invoiceType);
        requestParam.addBodyParameter("invoiceContent", invoiceContent);
        requestParam.addBodyParameter("headType", headType);
        requestParam.addBodyParameter("company", company);
        // invoiceCode is sent only when headType is exactly "01". For any other headType,
        // including null, it is dropped even if filled, because TextUtils.equals is null-safe.
        if (TextUtils.equals("01", headType)) {
            requestParam.addBodyParameter("invoiceCode", invoiceCode);
        }

        // email and orderIds are always sent. orderIds follows the same combined-string form as
        // getJBInvoiceRendering.
        requestParam.addBodyParameter("email", email);
        requestParam.addBodyParameter("orderIds", orderIds);
        ACXHttpRequest request = new ACXHttpRequest("/invoice-jb/apply-invoice", 314, requestParam);
        TypeToken<RentInvoiceResult> typeToken = new TypeToken<RentInvoiceResult>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    //出行攻略详情
    public static void getJBTravelGuideDetail(Context context, String guideId, ACXResponseListener responseListener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        // The guide id is sent under the plain key id.
        requestParam.addBodyParameter("id", guideId);
        ACXHttpRequest request = new ACXHttpRequest("/api/travel/guide-detail", 315, requestParam);
        TypeToken<RentTravelGuideDetailBean> typeToken = new TypeToken<RentTravelGuideDetailBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), responseListener);
    }

    /**
     * Sends the driving-licence fields together with the cached JB user id under UserID. address
     * and the two card images are optional, while the other eight fields are always sent. The
     * reply is parsed into RentDriverIdentityDataBean.
     */
    public static void getJBVerifyDriverLicense(Context context, String name, String driviType, String driviNum, String firstReceiveTime, String validityTime, String archivesNum, String driverImg, String state, String address, String cardFrontImg, String cardBehindImg, ACXResponseListener listener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("UserID", UserCacheUtils.getJbUser().getId());
        requestParam.addBodyParameter("name", name);
        requestParam.addBodyParameter("driviType", driviType);
        requestParam.addBodyParameter("driviNum", driviNum);
        requestParam.addBodyParameter("firstReceiveTime", firstReceiveTime);
        requestParam.addBodyParameter("validityTime", validityTime);
        requestParam.addBodyParameter("archivesNum", archivesNum);
        requestParam.addBodyParameter("driverImg", driverImg);
        requestParam.addBodyParameter("state", state);
        // The three optional fields are skipped when null or empty, so a call without card images
        // still sends every required field.
        if (!TextUtils.isEmpty(address)) {
            requestParam.addBodyParameter("address", address);
        }
        if (!TextUtils.isEmpty(cardFrontImg)) {
            requestParam.addBodyParameter("cardFrontImg", cardFrontImg);
        }
        if (!TextUtils.isEmpty(cardBehindImg)) {
            requestParam.addBodyParameter("cardBehindImg", cardBehindImg);
        }

        ACXHttpRequest request = new ACXHttpRequest("/jb/customer/verifyDriverLicense", 316, requestParam);
        TypeToken<RentDriverIdentityDataBean> typeToken = new TypeToken<RentDriverIdentityDataBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), listener);
    }

    /**
     * Sends one picture URL and a type string, usually a URL produced by an earlier UploadFile
     * call, and parses the reply into FaceVertifyBean. No cached user id is added here.
     */
    public static void getJBPersonVerify(Context context, String picUrl, String type, ACXResponseListener responseListener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("picUrl", picUrl);
        requestParam.addBodyParameter("type", type);
        ACXHttpRequest request = new ACXHttpRequest("/jb/customer/personVerify", 317, requestParam);
        TypeToken<FaceVertifyBean> typeToken = new TypeToken<FaceVertifyBean>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), responseListener);
    }

    /**
     * Reads cusId from the cached customer info, as getJBCustomerAuthInfo does, so it also needs
     * UserCacheUtils.getUser() to be populated. The reply is parsed into DriverInfoEntity.
     */
    public static void getJBGetDriverInfo(Context context,  ACXResponseListener responseListener) {
        ACXRequestParam requestParam = new ACXRequestParam(context);
        requestParam.addBodyParameter("cusId", UserCacheUtils.getUser().getCustomerInfo().getId());
        ACXHttpRequest request = new ACXHttpRequest("/jb/customer/getDriverInfo", 318, requestParam);
        TypeToken<DriverInfoEntity> typeToken = new TypeToken<DriverInfoEntity>() {
        };
        HttpManager.getInstance(context).request(request, typeToken.getType(), responseListener);
    }
}
