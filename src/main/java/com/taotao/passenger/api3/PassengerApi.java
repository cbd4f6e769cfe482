/*
 * Turns passenger-app actions into signed server calls. Each method fills an AppRequestParams with
 * form fields and wraps it, with an endpoint path and an integer, in a SignedRequest. It then
 * passes that request, a Gson TypeToken type for the expected reply and the caller's
 * RequestListener to HttpManager.getInstance(context).request. The class keeps no state; shared
 * data comes from UserCache (the main customer via getUser and a second account via getJbUser) and
 * LocationCache (the device position), often read without a validity check, so login and location
 * must be in place before those calls. Every method returns void and leaves the reply to the
 * listener it forwards, and every method except applyInovice creates its own parameter object.
 */
package com.taotao.passenger.api3;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.taotao.passenger.api2.IllegalDetailBean;
import com.taotao.passenger.request.SignedRequest;
import com.taotao.passenger.bean.AccountStatement;
import com.taotao.passenger.bean.AdsBean;
import com.taotao.passenger.bean.AppVersionInfoBean;
import com.taotao.passenger.bean.ApplyInvocieBean;
import com.taotao.passenger.bean.BalanceDetailBean;
import com.taotao.passenger.bean.CancelPayBean;
import com.taotao.passenger.bean.CarBean;
import com.taotao.passenger.bean.CarFeeData;
import com.taotao.passenger.bean.CouponEntity;
import com.taotao.passenger.bean.DriverInfoBean;
import com.taotao.passenger.bean.EmergencyPersonBean;
import com.taotao.passenger.bean.EntitlementCardBean;
import com.taotao.passenger.bean.EvaluteDataBean;
import com.taotao.passenger.bean.HelperBean;
import com.taotao.passenger.bean.HeplerDetailBean;
import com.taotao.passenger.bean.InnoviceEntity;
import com.taotao.passenger.bean.InovicedDetailEntity;
import com.taotao.passenger.bean.InovicedEnty;
import com.taotao.passenger.bean.JourneyEntity;
import com.taotao.passenger.bean.MembershipInfoBean;
import com.taotao.passenger.bean.MessageEntity;
import com.taotao.passenger.bean.OrderActivitysListBean;
import com.taotao.passenger.bean.OrderCouponEntity;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.PayResultBean;
import com.taotao.passenger.bean.PrepayCardBean;
import com.taotao.passenger.bean.RealDriverBean;
import com.taotao.passenger.bean.RealNameBean;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.bean.intercity.IntercityTravelStartAreaBean;
import com.taotao.passenger.bean.intercity.IntercityTraverTimeListBean;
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
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;

import java.io.File;
import java.util.List;

/**
 * Has no fields and only static methods, so callers use it directly as PassengerApi.someCall(...).
 * Calls share nothing except the caches they read and the HttpManager instance obtained from the
 * context. Methods are grouped loosely: ride hailing, account and payment calls first, then the
 * rental calls after the divider comment, then intercity and miscellaneous calls at the end.
 */
public class PassengerApi {

    /**
     * Sends only the phone number, under the field mobile. The reply type is Object, so Gson maps
     * the body to generic maps, lists or primitives instead of a bean; every method here whose
     * TypeToken argument is Object behaves the same way.
     */
    public static void GetSMS(Context context, String phone, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("mobile", phone);
        SignedRequest request = new SignedRequest("/sms/send", 1, params);
        // The trailing braces create an anonymous TypeToken subclass, which lets Gson read the
        // full generic argument at runtime despite erasure; this matters most for list types such
        // as List<CarBean>. Removing the braces does not compile, because TypeToken's constructor
        // is protected.
        HttpManager.getInstance(context).request(request, new TypeToken<Object>() {
        }.getType(), listener);
    }

    /**
     * The pwd argument is sent under the field code, not as a password field. district goes out as
     * cityNo and deviceToken as deviceId. The reply is parsed into the User bean, whose customer
     * info the other methods later read back through UserCache.getUser().
     */
    public static void Login(Context context, String phone, String pwd, String district, String deviceToken, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("code", pwd);
        params.addBodyParameter("cityNo", district);
        params.addBodyParameter("deviceId", deviceToken);
        SignedRequest request = new SignedRequest("/customer/login", 2, params);
        HttpManager.getInstance(context).request(request, new TypeToken<User>() {
        }.getType(), listener);
    }

    /**
     * 获取评价内容列表
     *
     * @param context
     * @param listener
     */
    public static void getEvaluteData(Context context, RequestListener listener) {
        // Adds no body fields of its own, so the request carries only what AppRequestParams builds
        // from the context. The reply is a JSON array read as List<EvaluteDataBean>.
        AppRequestParams params = new AppRequestParams(context);
        SignedRequest request = new SignedRequest("/evaluate/date-init", 13, params);
        HttpManager.getInstance(context).request(request, new TypeToken<List<EvaluteDataBean>>() {
        }.getType(), listener);
    }

    /**
     * 提交订单评价
     *
     * @param context
     * @param listener
     */
    public static void submitEvaluate(Context context, String orderId, String starts, String evaluateKeys, RequestListener listener) {
        // starts and evaluateKeys are forwarded as already-formatted strings. Nothing here joins,
        // trims or validates them, so the caller decides how several keys are combined into
        // evaluateKeys.
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("starts", starts);
        params.addBodyParameter("evaluateKeys", evaluateKeys);
        SignedRequest request = new SignedRequest("/evaluate/submit", 15, params);
        HttpManager.getInstance(context).request(request, new TypeToken<Object>() {
        }.getType(), listener);
    }

    /**
     * 校验注册紧急人联系电话
     *
     * @param context
     * @param listener
     */
    public static void checkEmergency(Context context, RequestListener listener) {
        // Adds no fields; the security-center reply is mapped onto EmergencyPersonBean, the same
        // data insertOrUpdateEmergency later writes.
        AppRequestParams params = new AppRequestParams(context);
        SignedRequest request = new SignedRequest("/customer/security-center", 8, params);
        HttpManager.getInstance(context).request(request, new TypeToken<EmergencyPersonBean>() {
        }.getType(), listener);
    }

    /**
     * 提交注册紧急人联系电话
     *
     * @param context
     * @param emergencyPerson
     * @param emergencyPhone
     * @param listener
     */
    public static void insertOrUpdateEmergency(Context context, String emergencyPerson, String emergencyPhone, RequestListener listener) {
        // Both contact values are added without any emptiness check, unlike the optional fields
        // elsewhere in this class. Any validation of the name and phone therefore has to happen in
        // the caller before this method runs.
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("emergencyPerson", emergencyPerson);
        params.addBodyParameter("emergencyPhone", emergencyPhone);
        SignedRequest request = new SignedRequest("/customer/emergency-update", 9, params);
        HttpManager.getInstance(context).request(request, new TypeToken<Object>() {
        }.getType(), listener);
    }

    /**
     * 订单取消
     *
     * @param context
     * @param orderId
     * @param listener
     */
    public static void cancelOrder(Context context, String orderId, double latitude, double longitude, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("orderId", orderId);
        // The concatenation with "" uses Double.toString. For example, 31.23 becomes "31.23", but
        // a value such as 0.0001 becomes "1.0E-4", so coordinates very close to zero reach the
        // server in exponent form.
        params.addBodyParameter("latitude", "" + latitude);
        params.addBodyParameter("longitude", "" + longitude);
        SignedRequest request = new SignedRequest("/order/cancel", 7, params);
        HttpManager.getInstance(context).request(request, new TypeToken<Object>() {
        }.getType(), listener);
    }

    /**
     * 判断是否可以取消订单
     *
     * @param context
     * @param listener
     */
    public static void isPayingForCancel(Context context, RequestListener listener) {
        // Takes no order id or other argument besides the context and listener; the decision is
        // left entirely to the server based on what the request carries.
        AppRequestParams params = new AppRequestParams(context);
        SignedRequest request = new SignedRequest("/order/isPayingForCancel", 11, params);
        HttpManager.getInstance(context).request(request, new TypeToken<CancelPayBean>() {
        }.getType(), listener);
    }

    /**
     * 提交取消订单原因
     *
     * @param context
     * @param listener
     */
    public static void cancelReason(Context context, String orderId, String reason, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("orderId", orderId);
        // The free-text reason is sent under the field remark. The reply is parsed into
        // CancelPayBean, the same type isPayingForCancel uses, so both cancel-related calls share
        // one result bean.
        params.addBodyParameter("remark", reason);
        SignedRequest request = new SignedRequest("/order/cancel/reason", 12, params);
        HttpManager.getInstance(context).request(request, new TypeToken<CancelPayBean>() {
        }.getType(), listener);
    }

    /**
     * 发现更多，统计分享次数
     *
     * @param context
     * @param orderId
     * @param listener
     */
    public static void hailingShare(Context context, String orderId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends only orderId; the reply body is read as a plain Object.
        params.addBodyParameter("orderId", orderId);
        SignedRequest request = new SignedRequest("/order/hailing-share", 10, params);
        HttpManager.getInstance(context).request(request, new TypeToken<Object>() {
        }.getType(), listener);
    }

    /**
     * 轮询查询是否有司机报价
     *
     * @param context
     * @param useBalance
     * @param listener
     */
    public static void getOrderRunning(Context context, String useBalance, String ccid, String rateId, String rateType, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Each of the four optional fields is added only when TextUtils.isEmpty is false, which
        // treats null and "" alike. For example, useBalance "1", ccid null, rateId "" and rateType
        // "2" send only useBalance and rateType.
        if (!TextUtils.isEmpty(useBalance))
            params.addBodyParameter("useBalance", useBalance);
        if (!TextUtils.isEmpty(ccid))
            params.addBodyParameter("ccid", ccid);
        if (!TextUtils.isEmpty(rateId))
            params.addBodyParameter("rateId", rateId);
        if (!TextUtils.isEmpty(rateType))
            params.addBodyParameter("rateType", rateType);
        SignedRequest request = new SignedRequest("/order/running", 6, params);
        // The reply is an OrderRunBean, the same type returned by initOrder and getJourneyDetail.
        // One bean class therefore serves polling, order creation and the detail view.
        HttpManager.getInstance(context).request(request, new TypeToken<OrderRunBean>() {
        }.getType(), listener);
    }

    /**
     * 查询目标报价
     *
     * @param context
     * @param adCode
     * @param cityNo
     * @param orderType
     * @param onAddress
     * @param downAddress
     * @param onLat
     * @param onLgt
     * @param downLat
     * @param downLgt
     * @param listener
     */
    public static void getTargetHailingFee(Context context, String adCode, String cityNo, int orderType, String onAddress, String downAddress, String applyTime
            , double onLat, double onLgt, double downLat, double downLgt, String carModelId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Every coordinate and orderType is turned into text by concatenation with "", so doubles
        // follow Double.toString formatting, e.g. 120.5 becomes "120.5".
        params.addBodyParameter("adCode", adCode);
        params.addBodyParameter("cityNo", cityNo);
        params.addBodyParameter("orderType", "" + orderType);
        params.addBodyParameter("onAddress", onAddress);
        params.addBodyParameter("downAddress", downAddress);
        params.addBodyParameter("onLat", "" + onLat);
        params.addBodyParameter("onLgt", "" + onLgt);
        params.addBodyParameter("downLat", "" + downLat);
        params.addBodyParameter("downLgt", "" + downLgt);
        // applyTime is included only when orderType is 1, the reservation value listed in
        // initOrder's parameter notes. With orderType 0 the applyTime argument is ignored even if
        // it is non-null.
        if (orderType == 1) {
            params.addBodyParameter("applyTime", applyTime);
        }
        // carModelId is added only when non-empty and goes out as modelId here. initOrder sends
        // the same kind of value under carModelId, and without an emptiness check.
        if (!TextUtils.isEmpty(carModelId)) {
            params.addBodyParameter("modelId", carModelId);
        }
        SignedRequest request = new SignedRequest("/order/target-hailing-fee", 4, params);
        HttpManager.getInstance(context).request(request, new TypeToken<CarFeeData>() {
        }.getType(), listener);
    }

    /**
     * 呼叫
     *
     * @param context
     * @param callWay
     * @param driverId
     * @param orderType   即时单：0 预约单：1
     * @param carModelId
     * @param adCode
     * @param cityNo
     * @param onLat
     * @param onLgt
     * @param onAddress
     * @param downLat
     * @param downLgt
     * @param downAddress
     * @param applyTime
     * @param likeType
     * @param seatCount
     * @param isCall
     * @param agenterPhone
     * @param agenter
     * @param listener
     */
    public static void initOrder(Context context, int callWay, String driverId, int orderType, String carModelId
            , String adCode, String cityNo, double onLat, double onLgt, String onAddress
            , double downLat, double downLgt, String downAddress, String applyTime
            , String likeType, String seatCount, String isCall, String agenterPhone, String agenter
            , String opid,String routeTimeId, String downAreaId, String journeyInfo,
              RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("callWay", "" + callWay);
        // driverId is added only for callWay 1; any other callWay drops it, even when a driver id
        // was passed in.
        if (callWay == 1) {
            params.addBodyParameter("driverId", driverId);
        }
        // latitude and longitude come from the cached device position, separate from the pickup
        // point onLat/onLgt. If LocationCache.getLocation() returns null, the chained
        // getLatitude() throws a NullPointerException before any request exists.
        params.addBodyParameter("latitude", String.valueOf(LocationCache.getLocation().getLatitude()));
        params.addBodyParameter("longitude", String.valueOf(LocationCache.getLocation().getLongitude()));
        params.addBodyParameter("adCode", adCode);
        params.addBodyParameter("cityNo", cityNo);
        params.addBodyParameter("orderType", "" + orderType);
        params.addBodyParameter("onLat", "" + onLat);
        params.addBodyParameter("onLgt", "" + onLgt);
        params.addBodyParameter("downLat", "" + downLat);
        params.addBodyParameter("downLgt", "" + downLgt);
        params.addBodyParameter("carModelId", carModelId);
        params.addBodyParameter("onAddress", onAddress);
        params.addBodyParameter("downAddress", downAddress);
        // Reads the customer id through UserCache.getUser().getCustomerInfo().getId(). A null user
        // or null customer info anywhere in that chain throws a NullPointerException, so this call
        // requires a completed login.
        params.addBodyParameter("customerId", UserCache.getUser().getCustomerInfo().getId());
        // Here applyTime depends only on being non-empty, whereas getTargetHailingFee decides it
        // from orderType. A caller building a quote and then an order must keep the two consistent
        // itself.
        if (!TextUtils.isEmpty(applyTime))
            params.addBodyParameter("applyTime", applyTime);
        // likeType goes out as productType and seatCount as seatNum. Both are added even when null
        // or empty.
        params.addBodyParameter("productType", likeType);
        params.addBodyParameter("seatNum", seatCount);
        params.addBodyParameter("isCall", isCall);
        // isCall must be non-null because equals is invoked on it. Only the exact string "1" adds
        // passengerPhone and passengerName, taken from agenterPhone and agenter; for example, "0"
        // or "true" leave both out.
        if (isCall.equals("1")) {
            params.addBodyParameter("passengerPhone", agenterPhone);
            params.addBodyParameter("passengerName", agenter);
        }
        if (!TextUtils.isEmpty(opid))
            params.addBodyParameter("opid", opid);

        // A non-empty routeTimeId pulls in downAreaId and journeyInfo, which are then sent without
        // their own emptiness checks. With an empty or null routeTimeId, all three are left out.
        if (!TextUtils.isEmpty(routeTimeId)) {
            params.addBodyParameter("routeTimeId", routeTimeId);
            params.addBodyParameter("downAreaId", downAreaId);
            params.addBodyParameter("journeyInfo", journeyInfo);
        }
        SignedRequest request = new SignedRequest("/order/init", 5, params);
        HttpManager.getInstance(context).request(request, new TypeToken<OrderRunBean>() {
        }.getType(), listener);
    }

    /**
     * 搜索周边车
     *
     * @param context
     * @param listener
     */
    public static void queryNearCar(final Context context, final String lgt, final String lat, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // lgt and lat arrive as strings and are forwarded unchanged, so the caller controls their
        // formatting, unlike the methods that take doubles.
        params.addBodyParameter("lgt", lgt);
        params.addBodyParameter("lat", lat);
        SignedRequest request = new SignedRequest("/driver/passenger-nearby-drivers", 3, params);
        HttpManager.getInstance(context).request(request, new TypeToken<List<CarBean>>() {
        }.getType(), listener);
    }

    /**
     * 查询司机实时位置
     *
     * @param context
     * @param listener
     */
    public static void queryDriverLocation(final Context context, final String orderId, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends only orderId; the driver position comes back as a RealDriverBean.
        params.addBodyParameter("orderId", orderId);
        SignedRequest request = new SignedRequest("/order/driving-location", 16, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RealDriverBean>() {
        }.getType(), listener);
    }

    /**
     * 查询当前用户订单列表
     *
     * @param context
     * @param listener
     */
    public static void getMyJourney(final Context context, String pageNum, String pageSize, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // pageNum and pageSize are strings passed through unparsed. The reply is a single
        // JourneyEntity object rather than a List, so paging data is read from that bean.
        params.addBodyParameter("pageNum", pageNum);
        params.addBodyParameter("pageSize", pageSize);
        SignedRequest request = new SignedRequest("/order/list", 263, params);
        HttpManager.getInstance(context).request(request, new TypeToken<JourneyEntity>() {
        }.getType(), listener);
    }

    /**
     * 获取订单详情
     *
     * @param context
     * @param listener
     */
    public static void getJourneyDetail(final Context context, String orderId, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends only orderId. The detail reply reuses OrderRunBean, so fields added to that bean
        // for running orders also appear here.
        params.addBodyParameter("orderId", orderId);
        SignedRequest request = new SignedRequest("/order/info", 264, params);
        HttpManager.getInstance(context).request(request, new TypeToken<OrderRunBean>() {
        }.getType(), listener);
    }

    /**
     * 删除调度没接到单的单子
     *
     * @param context
     * @param orderId
     * @param lat
     * @param lgt
     * @param listener
     */
    public static void queryOrderCancelSharing(final Context context, String orderId, double lat, double lgt, final RequestListener listener) {
        // The arguments come in the order lat, lgt, which matches cancelOrder's latitude,
        // longitude order. Both values are stringified by concatenation, with the same
        // Double.toString formatting.
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("longitude", "" + lgt);
        params.addBodyParameter("latitude", "" + lat);
        SignedRequest request = new SignedRequest("/order/cancelSharing", 269, params);
        HttpManager.getInstance(context).request(request, new TypeToken<Object>() {
        }.getType(), listener);
    }

    /**
     * 查询订单关联的优惠券
     *
     * @param context
     * @param orderId
     * @param listener
     */
    public static void getOrderCoupon(final Context context, String orderId, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("orderId", orderId);
        // The reply is OrderCouponEntity, distinct from the CouponEntity that getMyCoupon returns
        // for the user's full list.
        SignedRequest request = new SignedRequest("/order/coupons", 271, params);
        HttpManager.getInstance(context).request(request, new TypeToken<OrderCouponEntity>() {
        }.getType(), listener);
    }

    /**
     * 获取我的优惠券列表
     *
     * @param context
     * @param pageNum
     * @param pageSize
     * @param flag
     * @param listener
     */
    public static void getMyCoupon(final Context context, String pageNum, String pageSize, String flag, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("pageNum", pageNum);
        params.addBodyParameter("pageSize", pageSize);
        // flag is passed through verbatim as the list filter. No default is applied when it is
        // null or empty.
        params.addBodyParameter("flag", flag);
        SignedRequest request = new SignedRequest("/coupon/list", 261, params);
        HttpManager.getInstance(context).request(request, new TypeToken<CouponEntity>() {
        }.getType(), listener);
    }

    /**
     * 兑换优惠券
     *
     * @param context
     * @param flag
     * @param listener
     */
    public static void exChangeMyCoupon(final Context context, String flag, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // The argument named flag is sent under the field code. The reply is parsed as a String,
        // not a bean.
        params.addBodyParameter("code", flag);
        SignedRequest request = new SignedRequest("/coupon/exchange", 262, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 获取可开发票列表
     *
     * @param context
     * @param pageNum
     * @param pageSize
     * @param listener
     */
    public static void getAvaliableInvoiceList(final Context context, String pageNum, String pageSize, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("pageNum", pageNum);
        params.addBodyParameter("pageSize", pageSize);
        // Paging arguments are passed as strings; the reply is an InnoviceEntity object, not a
        // bare list.
        SignedRequest request = new SignedRequest("/invoice/order-list", 260, params);
        HttpManager.getInstance(context).request(request, new TypeToken<InnoviceEntity>() {
        }.getType(), listener);
    }

    /**
     * 展示费用明细
     *
     * @param context
     * @param listener
     */
    public static void getAmountStatement(final Context context, String orderId, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // The single orderId argument is sent under the plural field orderIds. A caller covering
        // several orders must already have joined them into one string, in whatever separator
        // format the server accepts.
        params.addBodyParameter("orderIds", orderId);
        SignedRequest request = new SignedRequest("/invoice/rendering", 272, params);
        HttpManager.getInstance(context).request(request, new TypeToken<AccountStatement>() {
        }.getType(), listener);
    }

    /**
     * 申请开票
     *
     * @param context
     * @param listener
     */
    public static void applyInovice(final Context context, AppRequestParams params, final RequestListener listener) {
        // Unlike the other methods, this one adds no fields. The caller must build and fill the
        // AppRequestParams itself, and any field it leaves out is simply absent from the request.
        SignedRequest request = new SignedRequest("/invoice/apply-invoice", 266, params);
        HttpManager.getInstance(context).request(request, new TypeToken<ApplyInvocieBean>() {
        }.getType(), listener);
    }

    /**
     * 获取已开发票列表
     *
     * @param context
     * @param pageNum
     * @param pageSize
     * @param listener
     */
    public static void getInvoicedList(final Context context, String pageNum, String pageSize, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("pageNum", pageNum);
        params.addBodyParameter("pageSize", pageSize);
        // Paging is the same as getAvaliableInvoiceList, but the reply type is InovicedEnty.
        SignedRequest request = new SignedRequest("/invoice/invoiced-list", 265, params);
        HttpManager.getInstance(context).request(request, new TypeToken<InovicedEnty>() {
        }.getType(), listener);
    }

    /**
     * 获取发票详情
     *
     * @param context
     * @param invoiceId
     * @param listener
     */
    public static void inoviceDetail(final Context context, String invoiceId, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends only invoiceId; the reply is InovicedDetailEntity.
        params.addBodyParameter("invoiceId", invoiceId);
        SignedRequest request = new SignedRequest("/invoice/detail", 268, params);
        HttpManager.getInstance(context).request(request, new TypeToken<InovicedDetailEntity>() {
        }.getType(), listener);
    }

    /**
     * 获取会员卡信息
     *
     * @param context
     * @param listener
     */
    public static void getMembershipInfo(final Context context, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Adds no fields; the reply maps onto MembershipInfoBean.
        SignedRequest request = new SignedRequest("/act/membership/info", 301, params);
        HttpManager.getInstance(context).request(request, new TypeToken<MembershipInfoBean>() {
        }.getType(), listener);
    }

    /**
     * 修改手机号
     *
     * @param context
     * @param mobile
     * @param code
     * @param listener
     */
    public static void modifymobile(final Context context, String mobile, String code, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("mobile", mobile);
        // The SMS code is sent under verifyCode here, whereas Login sends its code under the field
        // code.
        params.addBodyParameter("verifyCode", code);
        SignedRequest request = new SignedRequest("/customer/modifymobile", 267, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 个人基本信息修改
     *
     * @param context
     * @param key
     * @param value
     * @param listener
     */
    public static void updateUserInfo(final Context context, String key, String value, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // key becomes the field name itself, so one call updates exactly one field. Changing two
        // fields takes two separate requests; there is no batching.
        params.addBodyParameter(key, value);
        SignedRequest request = new SignedRequest("/customer/update", 258, params);
        HttpManager.getInstance(context).request(request, new TypeToken<Object>() {
        }.getType(), listener);
    }

    public static void getUserInfo(final Context context, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        SignedRequest request = new SignedRequest("/customer/personal-center", 257, params);
        // The reply is parsed into the nested type User.CustomerInfo, not User. This is the same
        // shape that UserCache.getUser().getCustomerInfo() exposes elsewhere in this class.
        HttpManager.getInstance(context).request(request, new TypeToken<User.CustomerInfo>() {
        }.getType(), listener);
    }

    /**
     * 注销账号
     *
     * @param context
     * @param listener
     */
    public static void getCustomerLogOff(Context context, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Adds no fields; the reply is read as a String.
        SignedRequest request = new SignedRequest("/customer/logOff", 327, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 获取司机信息
     *
     * @param context
     * @param driverId
     * @param listener
     */
    public static void getDriverInfo(Context context, String driverId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // driverId is sent under the field id. The reply is DriverInfoBean, a different class from
        // the DriverInfoEntity that getJBGetDriverInfo returns.
        params.addBodyParameter("id", driverId);
        SignedRequest request = new SignedRequest("/driver/info", 319, params);
        HttpManager.getInstance(context).request(request, new TypeToken<DriverInfoBean>() {
        }.getType(), listener);
    }

    /**
     * 帮助中心列表
     *
     * @param context
     * @param listener
     */
    public static void getHelperCenter(final Context context, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        SignedRequest request = new SignedRequest("/customer/help-center", 273, params);
        // Adds no fields; the reply is a JSON array read as List<HelperBean>.
        HttpManager.getInstance(context).request(request, new TypeToken<List<HelperBean>>() {
        }.getType(), listener);
    }

    /**
     * 帮助中心详情
     *
     * @param context
     * @param listener
     */
    public static void getHelperCenterDetail(final Context context, String helperId, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // helperId is sent under the field helpId.
        params.addBodyParameter("helpId", helperId);
        SignedRequest request = new SignedRequest("/customer/help-detail", 274, params);
        HttpManager.getInstance(context).request(request, new TypeToken<HeplerDetailBean>() {
        }.getType(), listener);
    }

    /**
     * 出行指南列表
     *
     * @param context
     * @param listener
     */
    public static void getTravelGuideList(final Context context, String pageNum, String pageSize, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("pageNum", pageNum);
        params.addBodyParameter("pageSize", pageSize);
        // Uses the /api/travel path, like getJBTravelGuideDetail. The list reply is a
        // RentTravelGuideListBean object, not a bare list.
        SignedRequest request = new SignedRequest("/api/travel/guide-list", 278, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentTravelGuideListBean>() {
        }.getType(), listener);
    }

    /**
     * 充值卡充值
     *
     * @param context
     * @param listener
     */
    public static void getPaymentRecharge(final Context context, String serialNo, String pwg, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // serialNo and pwg are forwarded exactly as given, with no trimming or emptiness check.
        params.addBodyParameter("serialNo", serialNo);
        params.addBodyParameter("pwg", pwg);
        SignedRequest request = new SignedRequest("/payment/Recharge", 330, params);
        HttpManager.getInstance(context).request(request, new TypeToken<PrepayCardBean>() {
        }.getType(), listener);
    }

    /**
     * 发起支付
     *
     * @param context
     * @param listener
     */
    public static void paymentInit(final Context context, int payWay, String amount, int payType, String businessId, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // payWay and payType are ints turned into text by concatenation, e.g. 2 becomes "2".
        // amount stays a string, so the caller controls its decimal format.
        params.addBodyParameter("payWay", "" + payWay);
        params.addBodyParameter("amount", amount);
        params.addBodyParameter("payType", "" + payType);
        // businessId is optional; when it is empty the request carries only payWay, amount and
        // payType.
        if (!TextUtils.isEmpty(businessId))
            params.addBodyParameter("businessId", businessId);
        SignedRequest request = new SignedRequest("/payment/init", 275, params);
        HttpManager.getInstance(context).request(request, new TypeToken<PayResultBean>() {
        }.getType(), listener);
    }

    /**
     * 充值
     *
     * @param context
     * @param listener
     */
    public static void recharge(final Context context, int payWay, int payType, String amount, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("payWay", "" + payWay);
        params.addBodyParameter("amount", amount);
        params.addBodyParameter("payType", "" + payType);
        // Same /payment/init path as paymentInit and OrderPay but with a different integer and no
        // businessId. The three methods differ only in that integer and in which fields they add.
        SignedRequest request = new SignedRequest("/payment/init", 270, params);
        HttpManager.getInstance(context).request(request, new TypeToken<PayResultBean>() {
        }.getType(), listener);
    }

    /**
     * 支付预结算
     *
     * @param context
     * @param payWay     支付方式
     * @param payType    支付类型
     * @param useBalance 是否使用余额
     * @param ccid       计价规则id
     * @param listener
     */
    public static void OrderPay(Context context, int payWay, int payType, String useBalance, String ccid, String rateId, String rateType, boolean partOrder, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // payWay is added only when partOrder is true and is otherwise omitted, even though it is
        // a required argument. payType is added unconditionally at the end.
        if (partOrder)
            params.addBodyParameter("payWay", "" + payWay);
        if (!TextUtils.isEmpty(useBalance))
            params.addBodyParameter("useBalance", useBalance);
        if (!TextUtils.isEmpty(ccid))
            params.addBodyParameter("ccid", ccid);
        // rateId goes out as activityId here, whereas getOrderRunning sends its rateId argument as
        // rateId.
        if (!TextUtils.isEmpty(rateId))
            params.addBodyParameter("activityId", rateId);
        if (!TextUtils.isEmpty(rateType))
            params.addBodyParameter("rateType", rateType);
        // Example: partOrder false, useBalance "1", ccid "", rateId "7", rateType null and payType
        // 3 send useBalance, activityId and payType only.
        params.addBodyParameter("payType", "" + payType);
        SignedRequest request = new SignedRequest("/payment/init", 14, params);
        HttpManager.getInstance(context).request(request, new TypeToken<PayResultBean>() {
        }.getType(), listener);
    }

    /**
     * 获取广告
     *
     * @param context
     * @param position 广告位
     * @param listener
     */
    public static void getMessageAds(final Context context, String position, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // applyType is fixed at "0", and position is sent under the field type.
        params.addBodyParameter("applyType", "0");
        params.addBodyParameter("type", position);
        // cityNo is added only when LocationCache.isValid() is true. This lets the call proceed
        // without a known location instead of dereferencing a missing one.
        if (LocationCache.isValid())
            params.addBodyParameter("cityNo", LocationCache.getLocation().getCityCode());
        SignedRequest request = new SignedRequest("/message/getAds", 322, params);
        HttpManager.getInstance(context).request(request, new TypeToken<List<AdsBean>>() {
        }.getType(), listener);
    }

    /**
     * 获取消息列表
     * @param context
     * @param type      消息类型
     * @param pageNum
     * @param pageSize
     * @param listener
     */
    public static void getMessage(final Context context, String type, String pageNum, String pageSize, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("pageNum", pageNum);
        params.addBodyParameter("pageSize", pageSize);
        // type selects the message category and is passed verbatim alongside the paging strings.
        params.addBodyParameter("type", type);
        SignedRequest request = new SignedRequest("/message/list", 259, params);
        HttpManager.getInstance(context).request(request, new TypeToken<MessageEntity>() {
        }.getType(), listener);
    }

    /**
     * 搜索公司税号
     *
     * @param context
     * @param key
     * @param listener
     */
    public static void getInvoiceSearchCompanyTaxCode(final Context context, String key, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // key is sent as keyWord. The reply is a List<TaxBean>, the same bean
        // getInvoiceAutoCompanyInfo returns.
        params.addBodyParameter("keyWord", key);
        SignedRequest request = new SignedRequest("/invoice/search-company-tax-code", 312, params);
        HttpManager.getInstance(context).request(request, new TypeToken<List<TaxBean>>() {
        }.getType(), listener);
    }

    /**
     * 发票公司信息
     *
     * @param context
     * @param taxCode
     * @param listener
     */
    public static void getInvoiceAutoCompanyInfo(final Context context, String taxCode, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // taxCode is sent under the field code, and the reply is again a List<TaxBean> rather than
        // a single bean.
        params.addBodyParameter("code", taxCode);
        SignedRequest request = new SignedRequest("/invoice/auto-company-info", 313, params);
        HttpManager.getInstance(context).request(request, new TypeToken<List<TaxBean>>() {
        }.getType(), listener);
    }

    /**
     * 上传文件
     *
     * @param context  上下文
     * @param type     分类
     * @param listener 回调
     */
    public static void UploadFile(Context context, String type, String fileStr, File file, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // type goes out as modeCode, and fileType is fixed at "img".
        params.addBodyParameter("modeCode", type);
        params.addBodyParameter("fileType", "img");
        // fileStr names the multipart field that carries the file. The content type is fixed at
        // image/jpeg whatever the file actually contains.
        params.addBodyParameter(fileStr, file, "image/jpeg");
        SignedRequest request = new SignedRequest("/api/file/upload", 294, params);
        HttpManager.getInstance(context).request(request, new TypeToken<ImageUpBean>() {
        }.getType(), listener);
    }

    /**
     * 获取客服电话
     */
    public static void getCustomerServicePhone(Context context, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Adds no fields; the reply is read as a String.
        SignedRequest request = new SignedRequest("/api/customerServicePhone", 332, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * ======================================================租车======================================================
     */

    /**
     * 发票列表
     *
     * @param context
     * @param pageNum
     * @param pageSize
     * @param listener
     */
    public static void getJBInvoiceList(final Context context, String pageNum, String pageSize, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // The rental methods from here on mostly identify the user through
        // UserCache.getJbUser().getId(), a second cached account separate from getUser(). If
        // getJbUser() returns null, the chained getId() throws a NullPointerException before the
        // request is built.
        params.addBodyParameter("userId", UserCache.getJbUser().getId());
        params.addBodyParameter("pageNum", pageNum);
        params.addBodyParameter("pageSize", pageSize);
        SignedRequest request = new SignedRequest("/invoice-jb/order-list", 308, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentInnoviceListBean>() {
        }.getType(), listener);
    }

    /**
     * 发票申请
     *
     * @param context
     * @param invoiceMoney
     * @param invoiceType
     * @param invoiceContent
     * @param headType
     * @param company
     * @param invoiceCode
     * @param email
     * @param orderIds
     * @param listener
     */
    public static void getJBInvoiceApplyInvoice(final Context context , String invoiceMoney ,String invoiceType , String invoiceContent , String headType , String company
            , String invoiceCode , String email , String orderIds, final RequestListener listener) {
        // Builds the rental invoice request from the jb account id plus the caller's invoice
        // fields. All fields except invoiceCode are added unconditionally.
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("userId", UserCache.getJbUser().getId());
        params.addBodyParameter("invoiceMoney", invoiceMoney);
        params.addBodyParameter("invoiceType", invoiceType);
        params.addBodyParameter("invoiceContent", invoiceContent);
        params.addBodyParameter("headType", headType);
        params.addBodyParameter("company", company);
        // invoiceCode is added only when headType equals "01" exactly. TextUtils.equals is
        // null-safe, so headType "02" or null omits invoiceCode rather than throwing.
        if(TextUtils.equals("01",headType)) {
            params.addBodyParameter("invoiceCode", invoiceCode);
        }
        params.addBodyParameter("email", email);
        // orderIds is one preformatted string, as in getJBInvoiceRendering; nothing here splits or
        // validates it.
        params.addBodyParameter("orderIds", orderIds);
        SignedRequest request = new SignedRequest("/invoice-jb/apply-invoice", 314, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentInvoiceResult>() {
        }.getType(), listener);
    }

    //历史发票列表
    public static void getJBInvoiceInvoicedList(final Context context, String pageNum, String pageSize, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Like getJBInvoiceList, this adds the jb account id before the paging strings. The reply
        // is RentInnoviceHistoryListBean.
        params.addBodyParameter("userId", UserCache.getJbUser().getId());
        params.addBodyParameter("pageNum", pageNum);
        params.addBodyParameter("pageSize", pageSize);
        SignedRequest request = new SignedRequest("/invoice-jb/invoiced-list", 309, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentInnoviceHistoryListBean>() {
        }.getType(), listener);
    }

    //发票详情
    public static void getJBInvoiceDetail(final Context context, String invoiceId, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends the jb account id with invoiceId, where the non-rental inoviceDetail sends
        // invoiceId alone.
        params.addBodyParameter("userId", UserCache.getJbUser().getId());
        params.addBodyParameter("invoiceId", invoiceId);
        SignedRequest request = new SignedRequest("/invoice-jb/detail", 310, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentInovicedDetailBean>() {
        }.getType(), listener);
    }

    //待开发票渲染
    public static void getJBInvoiceRendering(final Context context, String orderIds, final RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends the jb account id and the joined orderIds string; the reply is
        // RentInvoiceRenderingListBean.
        params.addBodyParameter("userId", UserCache.getJbUser().getId());
        params.addBodyParameter("orderIds", orderIds);
        SignedRequest request = new SignedRequest("/invoice-jb/rendering", 311, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentInvoiceRenderingListBean>() {
        }.getType(), listener);
    }

    public static void getCityLongRentInfoByCityNo(Context context, String cityNo, String pointId , RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("cityNo", cityNo);
        // pointId is added without an emptiness check, unlike the optional ids in the estimate
        // methods. The reply is a List<RentInfoListBean>.
        params.addBodyParameter("pointId",pointId);
        SignedRequest request = new SignedRequest("/longrent/getCityLongRentInfoByCityNo",276, params);
        HttpManager.getInstance(context).request(request, new TypeToken<List<RentInfoListBean>>() {
        }.getType(), listener);
    }

    public static void getNearestPoint(Context context, String cityCode, String userLa, String userLo,String pointId,RequestListener listener){
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("cityCode", cityCode);
        params.addBodyParameter("userLa", userLa);
        params.addBodyParameter("userLo", userLo);
        // isLongrent is fixed at "1"; getSearchPoints sends the same constant. userLa and userLo
        // are strings forwarded as given.
        params.addBodyParameter("isLongrent","1");
        params.addBodyParameter("pointId",pointId);
        SignedRequest request = new SignedRequest("/point/getNearestPoint",279, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentNearestPointBean>() {
        }.getType(), listener);
    }

    /**
     * Sends the same location fields and isLongrent constant as getNearestPoint, plus rtPointId
     * and keyWord. It returns a list of the same RentNearestPointBean type, so one bean serves
     * both the nearest point and search results.
     */
    public static void getSearchPoints(Context context, String cityCode, String rtPointId,String keyWord, String userLa, String userLo,RequestListener listener){
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("cityCode", cityCode);
        params.addBodyParameter("rtPointId",rtPointId);
        params.addBodyParameter("keyWord", keyWord);
        params.addBodyParameter("userLa", userLa);
        params.addBodyParameter("userLo", userLo);
        params.addBodyParameter("isLongrent","1");
        SignedRequest request = new SignedRequest("/point/searchPoints",280, params);
        HttpManager.getInstance(context).request(request, new TypeToken<List<RentNearestPointBean>>() {
        }.getType(), listener);
    }

    public static void getRunningLongRentOrder(Context context, String jbCusId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // jbCusId is passed explicitly here rather than read from UserCache.getJbUser(), so the
        // caller chooses which id to use.
        params.addBodyParameter("jbCusId",jbCusId);
        SignedRequest request = new SignedRequest("/order-jb/getTTMyRunningLongrentOrder",277, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentOrderEntity>() {
        }.getType(), listener);
    }

    public static void getCustomerBalanceDetail(Context context,int pageNum, int pageSize, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // The int paging values are converted with String.valueOf, e.g. 1 and 20 become "1" and
        // "20". The reply is a bare List<BalanceDetailBean>.
        params.addBodyParameter("pageNum",String.valueOf(pageNum));
        params.addBodyParameter("pageSize",String.valueOf(pageSize));
        SignedRequest request = new SignedRequest("/customer/balanceDetail",324, params);
        HttpManager.getInstance(context).request(request, new TypeToken<List<BalanceDetailBean>>() {
        }.getType(), listener);
    }

    public static void getJBCustomerAuthInfo(Context context, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Reads the main customer id from getUser(), not the jb account, even though the path sits
        // under /jb. This call therefore needs a main login but no jb account.
        params.addBodyParameter("cusId",UserCache.getUser().getCustomerInfo().getId());
        SignedRequest request = new SignedRequest("/jb/customer/auth/info",302, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RealNameBean>() {
        }.getType(), listener);
    }

    public static void getJBCancelOrderPenaltyDesc(Context context, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Adds no fields; the reply is a list of plain strings.
        SignedRequest request = new SignedRequest("/order-jb/getCancelOrderPenaltyDesc",290, params);
        HttpManager.getInstance(context).request(request, new TypeToken<List<String>>() {
        }.getType(), listener);
    }

    /**
     * 取消时查询取消信息
     * @param context
     * @param orderId
     * @param listener
     */
    public static void getJBCancelOrderPenaltyInfo(Context context, String orderId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends only orderId; the reply is RentCancelOrderPenaltyInfoBean, fetched before
        // getJBCancelOrder is called.
        params.addBodyParameter("orderId",orderId);
        SignedRequest request = new SignedRequest("/order-jb/getCancelOrderPenaltyInfo",291, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentCancelOrderPenaltyInfoBean>() {
        }.getType(), listener);
    }

    public static void getJBCancelOrder(Context context, String jbCusId, String orderId,RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // jbCusId is sent under the field userId. cancelChanncel, spelled as the server expects,
        // is fixed at "0".
        params.addBodyParameter("userId",jbCusId);
        params.addBodyParameter("orderId",orderId);
        params.addBodyParameter("cancelChanncel","0");
        SignedRequest request = new SignedRequest("/order-jb/cancelOrder",288, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    public static void getJBStartOrder(Context context, String jbCusId, String orderId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends jbCusId and orderId as given; the reply is a String.
        params.addBodyParameter("jbCusId",jbCusId);
        params.addBodyParameter("orderId",orderId);
        SignedRequest request = new SignedRequest("/order-jb/startOrder",289, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 修改还车点
     * @param context
     * @param jbCusId
     * @param orderId
     * @param returnPoint
     * @param listener
     */
    public static void getJBChangeReturnPoint(Context context, String jbCusId, String orderId, String returnPoint, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("jbCusId",jbCusId);
        params.addBodyParameter("orderId",orderId);
        // returnPoint is forwarded verbatim, with no emptiness check.
        params.addBodyParameter("returnPoint",returnPoint);
        SignedRequest request = new SignedRequest("/order-jb/changeReturnPoint",297, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 创建租车订单
     * @param context
     * @param orderType
     * @param detailType
     * @param startTime
     * @param returnTime
     * @param nearestId
     * @param jbCusId
     * @param userFreeze
     * @param unCheckLengthFeeIds
     * @param packTimeActivityId
     * @param isUseLine
     * @param listener
     */
    public static void getJbRentTTBespeakOrder(Context context, String orderType, String detailType, String startTime, String returnTime, String nearestId, String jbCusId, String userFreeze, String unCheckLengthFeeIds,String packTimeActivityId,String isUseLine, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // The first two arguments are sent under other names: orderType goes out as cityNo and
        // detailType as carModelId. Callers must therefore put the city number and the car model
        // id in those positions.
        params.addBodyParameter("cityNo",orderType);
        params.addBodyParameter("carModelId",detailType);
        params.addBodyParameter("startTime",startTime);
        // returnTime is sent as shouldReturnTime here, while the estimate methods send the same
        // value as endTime.
        params.addBodyParameter("shouldReturnTime",returnTime);
        // pickUpId is added only when nearestId is non-empty.
        if(!TextUtils.isEmpty(nearestId))
            params.addBodyParameter("pickUpId",nearestId);
        params.addBodyParameter("jbCusId",jbCusId);
        // userFreeze goes out as isFreeze. packTimeActivityId is later sent unconditionally as
        // packageTimeId, whereas both estimate methods send it as packTimeActivityId and only when
        // non-empty.
        params.addBodyParameter("isFreeze",userFreeze);
        if(!TextUtils.isEmpty(unCheckLengthFeeIds))
            params.addBodyParameter("unCheckLengthFeeIds",unCheckLengthFeeIds);
        params.addBodyParameter("packageTimeId",packTimeActivityId);
        params.addBodyParameter("isUseLine",isUseLine);
        SignedRequest request = new SignedRequest("/order-jb/longRentTTBespeakOrder",284, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentOrderInfoBean>() {
        }.getType(), listener);
    }

    /**
     * 根据用户选择行驶时间及时长预算价格
     * @param context
     * @param orderId
     * @param carModelId
     * @param pickUpId
     * @param startTime
     * @param returnTime
     * @param jbCusId
     * @param unCheckLengthFeeIds
     * @param cityNo
     * @param packTimeActivityId
     * @param listener
     */
    public static void getEstimateTTLongrent(Context context, String orderId, String carModelId, String pickUpId, String startTime, String returnTime, String jbCusId, String unCheckLengthFeeIds, String cityNo, String packTimeActivityId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // orderId, pickUpId, unCheckLengthFeeIds, cityNo and packTimeActivityId are each optional.
        // Example: orderId null, pickUpId "12" and cityNo "" send pickUpId but neither orderId nor
        // cityNo. carModelId, startTime, endTime and jbCusId are added unconditionally.
        if(!TextUtils.isEmpty(orderId))
            params.addBodyParameter("orderId",orderId);
        if(!TextUtils.isEmpty(pickUpId))
            params.addBodyParameter("pickUpId",pickUpId);
        params.addBodyParameter("carModelId",carModelId);
        params.addBodyParameter("startTime",startTime);
        params.addBodyParameter("endTime",returnTime);
        params.addBodyParameter("jbCusId",jbCusId);
        if(!TextUtils.isEmpty(unCheckLengthFeeIds))
            params.addBodyParameter("unCheckLengthFeeIds",unCheckLengthFeeIds);
        if(!TextUtils.isEmpty(cityNo))
            params.addBodyParameter("cityNo",cityNo);
        if(!TextUtils.isEmpty(packTimeActivityId))
            params.addBodyParameter("packTimeActivityId",packTimeActivityId);
        SignedRequest request = new SignedRequest("/order-jb/estimateTTLongrent",282, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentEstimateLongrentEntity>() {
        }.getType(), listener);
    }

    /**
     * 根据用户选择行驶时间及时长预算价格（用于营销活动页面显示）
     * @param context
     * @param modelId
     * @param startTime
     * @param returnTime
     * @param cityNo
     * @param packTimeActivityId
     * @param listener
     */
    public static void getEstimateTTLongrentForMarket(Context context, String modelId,String startTime, String returnTime,String cityNo, String packTimeActivityId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // modelId is sent as carModelId, and cityNo is unconditional here. No user id is included,
        // and packTimeActivityId is the only optional field.
        params.addBodyParameter("carModelId",modelId);
        params.addBodyParameter("startTime",startTime);
        params.addBodyParameter("endTime",returnTime);
        params.addBodyParameter("cityNo",cityNo);
        if(!TextUtils.isEmpty(packTimeActivityId))
            params.addBodyParameter("packTimeActivityId",packTimeActivityId);
        SignedRequest request = new SignedRequest("/order-jb/estimateTTLongrentForMarket",281, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentEstimateForMarketModel>() {
        }.getType(), listener);
    }

    //租车充值+消费
    public static void getRechargeAndConsume(Context context, String jbCusId, String bizType, String relationId, String payInfo, String payment, final String balanceType, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("jbCusId",jbCusId);
        // relationId, payInfo, bizType and payment are opaque strings passed straight through.
        // Their format is set by the caller.
        params.addBodyParameter("relationId",relationId);
        params.addBodyParameter("payInfo",payInfo);
        params.addBodyParameter("bizType",bizType);
        params.addBodyParameter("payment",payment);
        // balanceType is sent under the capitalised key BalanceType, and only when non-empty.
        if(!TextUtils.isEmpty(balanceType))
            params.addBodyParameter("BalanceType",balanceType);
        SignedRequest request = new SignedRequest("/order-jb/rechargeAndConsume",286, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    public static void getJbFreeze(Context context, String payType, String payTime, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // payType is sent as userId and payTime as orderId. Callers pass the user id first and the
        // order id second, regardless of the parameter names.
        params.addBodyParameter("userId",payType);
        params.addBodyParameter("orderId",payTime);
        SignedRequest request = new SignedRequest("/zhima-jb/freeze",285, params);
        HttpManager.getInstance(context).request(request, new TypeToken<ZhimaFreeEntity>() {
        }.getType(), listener);
    }

    /**
     * 获取签名私钥
     * @param context
     * @param listener
     */
    public static void getAuthGetSign(Context context, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Adds no fields; the reply is read as a String.
        SignedRequest request = new SignedRequest("/order-jb/getPrivateKey",287, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 上一个订单预结算， 获得车信息，车金额和停车费
     * @param context
     * @param orderId
     * @param listener
     */
    public static void getJBOrderBillTTExpenseInvoice(Context context, String jbCusId, String orderId, String notPayForFeeStr, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("jbCusId",jbCusId);
        params.addBodyParameter("orderId",orderId);
        // notPayForFeeStr is sent under strPayInfo. The reply is RentOrderDetailBean.
        params.addBodyParameter("strPayInfo",notPayForFeeStr);
        SignedRequest request = new SignedRequest("/order-jb/orderBillTTExpenseInvoice",292, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentOrderDetailBean>() {
        }.getType(), listener);
    }


    /**
     * 提交订单反馈
     * @param context
     * @param orderId
     * @param carId
     * @param carImgs
     * @param positionImgs
     * @param remark
     * @param listener
     */
    public static void AddReturnFeedback(Context context, String orderId, String carId, String carImgs, String positionImgs, String remark, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // carImgs goes out as carPhotos and positionImgs as locationPhotos. Each is one
        // preformatted string, so the caller joins image references before calling.
        params.addBodyParameter("orderId",orderId);
        params.addBodyParameter("carId",carId);
        params.addBodyParameter("carPhotos",carImgs);
        params.addBodyParameter("locationPhotos",positionImgs);
        params.addBodyParameter("remark",remark);
        SignedRequest request = new SignedRequest("/order-jb/addReturnFeedback",299, params);
        HttpManager.getInstance(context).request(request, new TypeToken<Object>() {
        }.getType(), listener);
    }


    /**
     * @param context
     * @param userId 用户Id
     * @param engineNo 设备Id
     * @param userLo 用户经度
     * @param userLa 用户纬度
     */
    public static void getJBControlCar(final Context context, String orderId, String userId, String userLa, String userLo, String engineNo, String order, String opType, String state, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // All eight fields are added without emptiness checks, so null or empty values are passed
        // on as given. order, opType and state are forwarded verbatim, with no mapping here.
        params.addBodyParameter("orderId",orderId);
        params.addBodyParameter("userId",userId);
        params.addBodyParameter("userLa",userLa);
        params.addBodyParameter("userLo",userLo);
        params.addBodyParameter("engineNo",engineNo);
        params.addBodyParameter("order",order);
        params.addBodyParameter("opType",opType);
        params.addBodyParameter("state",state);
        SignedRequest request = new SignedRequest("/order-jb/control-car",295, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    //获取驾驶证信息
    public static void getJBGetDriverInfo(Context context, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Uses the main customer id from getUser(), not the jb account. The reply is
        // DriverInfoEntity.
        params.addBodyParameter("cusId",UserCache.getUser().getCustomerInfo().getId());
        SignedRequest request = new SignedRequest("/jb/customer/getDriverInfo",318, params);
        HttpManager.getInstance(context).request(request, new TypeToken<DriverInfoEntity>() {
        }.getType(), listener);
    }

    /**
     * 人脸识别
     * @param carRentFaceVertify
     * @param s
     * @param listener
     */
    public static void getJBPersonVerify(final Context context, String carRentFaceVertify, String s, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // carRentFaceVertify is sent as picUrl and s as type. The reply is FaceVertifyBean.
        params.addBodyParameter("picUrl",carRentFaceVertify);
        params.addBodyParameter("type",s);
        SignedRequest request = new SignedRequest("/jb/customer/personVerify",317, params);
        HttpManager.getInstance(context).request(request, new TypeToken<FaceVertifyBean>() {
        }.getType(), listener);
    }

    /**
     * 驾驶证认证
     * @param context
     * @param name
     * @param driviType
     * @param driviNum
     * @param firstReceiveTime
     * @param validityTime
     * @param archivesNum
     * @param driverImg
     * @param state
     * @param address
     * @param cardFrontImg
     * @param cardBehindImg
     * @param listener
     */
    public static void getJBVerifyDriverLicense(Context context, String name, String driviType, String driviNum, String firstReceiveTime, String validityTime,
                                                String archivesNum, String driverImg, String state, String address, String cardFrontImg, String cardBehindImg, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // The jb account id is sent under the key UserID, with that capitalisation. The licence
        // fields before address are unconditional, while address, cardFrontImg and cardBehindImg
        // are added only when non-empty.
        params.addBodyParameter("UserID",UserCache.getJbUser().getId());
        params.addBodyParameter("name",name);
        params.addBodyParameter("driviType",driviType);
        params.addBodyParameter("driviNum",driviNum);
        params.addBodyParameter("firstReceiveTime",firstReceiveTime);
        params.addBodyParameter("validityTime",validityTime);
        params.addBodyParameter("archivesNum",archivesNum);
        params.addBodyParameter("driverImg",driverImg);
        params.addBodyParameter("state",state);
        if(!TextUtils.isEmpty(address))
            params.addBodyParameter("address",address);
        if(!TextUtils.isEmpty(cardFrontImg))
            params.addBodyParameter("cardFrontImg",cardFrontImg);
        if(!TextUtils.isEmpty(cardBehindImg))
            params.addBodyParameter("cardBehindImg",cardBehindImg);
        SignedRequest request = new SignedRequest("/jb/customer/verifyDriverLicense",316, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentDriverIdentityDataBean>() {
        }.getType(), listener);
    }

    /**
     * 结束订单
     * @param orderId
     * @param type
     * @param EVCENo
     * @param PileCode
     * @param source
     * @param CarLicense
     * @param doorStatus
     * @param trunkStatus
     * @param reportTime
     * @param totalMil
     * @param soc
     * @param remainMil
     * @param lightstt
     * @param acc
     * @param powerState
     * @param listener
     */
    public static void getJBEndOrder(Context context, String orderId, String type, String EVCENo, String PileCode, String source, String CarLicense,
                                     String doorStatus, String trunkStatus, String reportTime, String totalMil, String soc,
                                     String remainMil, String lightstt, String acc, String powerState,String lat, String lgt, String locTime, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Reads Mobile from the main user and jbCusId from the jb account, so both caches must be
        // populated. userLa and userLo come unguarded from LocationCache.
        params.addBodyParameter("Mobile",UserCache.getUser().getCustomerInfo().getMobile());
        params.addBodyParameter("jbCusId",UserCache.getJbUser().getId());
        params.addBodyParameter("orderId",orderId);
        params.addBodyParameter("userLa",String.valueOf(LocationCache.getLocation().getLatitude()));
        params.addBodyParameter("userLo",String.valueOf(LocationCache.getLocation().getLongitude()));
        params.addBodyParameter("returnChannel",type);//1=手动结束(平台),2=手动结束(小程序),3=手动结束(车机)
        params.addBodyParameter("EVCENo",EVCENo);
        params.addBodyParameter("PileCode",PileCode);
        params.addBodyParameter("source",source);
        params.addBodyParameter("CarLicense",CarLicense);
        // The vehicle readings are added only when type is exactly "3". Example: type "1" sends
        // only the base fields, and doorStatus, soc and the rest are ignored even if non-null.
        if(TextUtils.equals("3",type)) {
            params.addBodyParameter("doorStatus", doorStatus);
            params.addBodyParameter("trunkStatus", trunkStatus);
            params.addBodyParameter("reportTime", reportTime);
            params.addBodyParameter("totalMil", totalMil);
            params.addBodyParameter("soc", soc);
            params.addBodyParameter("remainMil", remainMil);
            params.addBodyParameter("lightstt", lightstt);
            params.addBodyParameter("acc", acc);
            params.addBodyParameter("powerState", powerState);
            // Within the type "3" branch, lat, lgt and locTime are each optional. Each is added
            // only when non-empty, independently of the others.
            if(!TextUtils.isEmpty(lat))
                params.addBodyParameter("lat", lat);
            if(!TextUtils.isEmpty(lgt))
                params.addBodyParameter("lgt", lgt);
            if(!TextUtils.isEmpty(locTime))
                params.addBodyParameter("locTime", locTime);
        }
        SignedRequest request = new SignedRequest("/order-jb/endOrder",300, params);
        HttpManager.getInstance(context).request(request, new TypeToken<ControlBLEBean>() {
        }.getType(), listener);
    }

    /**
     * 停车反馈
     * @param context
     * @param cusId
     * @param orderId
     * @param decMoney
     * @param imgs
     * @param listener
     */
    public static void getJBParkReimbusment(Context context, String cusId, String orderId, String decMoney, String imgs, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // cusId is sent under jbCusId. decMoney and imgs are strings forwarded as given.
        params.addBodyParameter("jbCusId",cusId);
        params.addBodyParameter("orderId",orderId);
        params.addBodyParameter("decMoney",decMoney);
        params.addBodyParameter("imgs",imgs);
        SignedRequest request = new SignedRequest("/order-jb/parkReimbusment",296, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    //提交反馈
    public static void getJBFeedbacksubmit(Context context, String jbCusId, String orderId, String carLicense, String feeType, String reportTime, String dec, String imgStr, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Every field is renamed on the way out: jbCusId becomes customerId, orderId orderNo,
        // carLicense carNumber, feeType feedType, reportTime proType, dec descr and imgStr
        // imgPaths.
        params.addBodyParameter("customerId",jbCusId);
        params.addBodyParameter("orderNo",orderId);
        params.addBodyParameter("carNumber",carLicense);
        params.addBodyParameter("feedType",feeType);
        params.addBodyParameter("proType",reportTime);
        params.addBodyParameter("descr",dec);
        params.addBodyParameter("imgPaths",imgStr);
        SignedRequest request = new SignedRequest("/jb/customer/feedback/submit",293, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    //违章押金退款
    public static void getJBRefundBond(Context context, String orderId, String refundBondType, String refundAccount, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("orderId",orderId);
        // Reads jbCusId from the cached jb account, not from an argument as in
        // getJBParkReimbusment.
        params.addBodyParameter("jbCusId",UserCache.getJbUser().getId());
        params.addBodyParameter("refundBondType",refundBondType);
        params.addBodyParameter("refundAccount",refundAccount);
        SignedRequest request = new SignedRequest("/order-jb/refundBond",304, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentDepositResultBean>() {
        }.getType(), listener);
    }

    //订单列表
    public static void getJBOrderPage(Context context, String pageNum, String pageSize, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends only paging strings and no user id. Contrast getJBIllegalList, which adds userID
        // from the jb account.
        params.addBodyParameter("pageNum",pageNum);
        params.addBodyParameter("pageSize",pageSize);
        SignedRequest request = new SignedRequest("/order-jb/jb/page",303, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentOrderPageListBean>() {
        }.getType(), listener);
    }

    /**
     * 违章列表
     * @param context
     * @param pageNum
     * @param pageSize
     * @param listener
     */
    public static void getJBIllegalList(Context context, String pageNum, String pageSize, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // The jb account id goes out under the key userID, with that capitalisation, shared with
        // getJBIllegalDetail and getJBSaveVoucherIllegal.
        params.addBodyParameter("userID",UserCache.getJbUser().getId());
        params.addBodyParameter("pageNum",pageNum);
        params.addBodyParameter("pageSize",pageSize);
        SignedRequest request = new SignedRequest("/order-jb/IllegalList",305, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentIllegalListBean>() {
        }.getType(), listener);
    }

    public static void getJBIllegalDetail(Context context, String stat, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("userID",UserCache.getJbUser().getId());
        // stat is sent under the field lid. The reply type IllegalDetailBean comes from the api2
        // package rather than the rent beans.
        params.addBodyParameter("lid",stat);
        SignedRequest request = new SignedRequest("/order-jb/IllegalDetail",306, params);
        HttpManager.getInstance(context).request(request, new TypeToken<IllegalDetailBean>() {
        }.getType(), listener);
    }

    //违章上传
    public static void getJBSaveVoucherIllegal(Context context, String lid, String img, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("userID",UserCache.getJbUser().getId());
        // lid and img are forwarded as given alongside userID.
        params.addBodyParameter("lid",lid);
        params.addBodyParameter("img",img);
        SignedRequest request = new SignedRequest("/order-jb/SaveVoucherIllegal",307, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    //出行指南详情
    public static void getJBTravelGuideDetail(Context context, String id, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends only id; the reply is RentTravelGuideDetailBean.
        params.addBodyParameter("id",id);
        SignedRequest request = new SignedRequest("/api/travel/guide-detail",315, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentTravelGuideDetailBean>() {
        }.getType(), listener);
    }

    public static void getJbCustomerInfo(Context context, String cusId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // cusId is an explicit argument here, not read from either cache.
        params.addBodyParameter("cusId",cusId);
        SignedRequest request = new SignedRequest("/jb/customer/info",283, params);
        HttpManager.getInstance(context).request(request, new TypeToken<JbUserInfoMDBaen>() {
        }.getType(), listener);
    }

    /**
     * 订单-商户优惠券
     * @param context
     * @param orderId
     */
    public static void getOrderActivities(Context context, String orderId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends only orderId; the reply is OrderActivitysListBean.
        params.addBodyParameter("orderId", orderId);
        SignedRequest request = new SignedRequest("/order/activities", 329, params);
        HttpManager.getInstance(context).request(request, new TypeToken<OrderActivitysListBean>() {
        }.getType(), listener);
    }

    /**
     * 订单呼叫
     * @param context
     * @param orderId
     */
    public static void getOrderCall(Context context, String orderId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Sends only orderId; the reply is read as a String.
        params.addBodyParameter("orderId", orderId);
        SignedRequest request = new SignedRequest("/order/call", 326, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 获取权益卡信息
     * @param context
     */
    public static void equityCardInfo(Context context, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // Adds no fields; the reply maps onto EntitlementCardBean.
        SignedRequest request = new SignedRequest("/customer/equityCardInfo", 328, params);
        HttpManager.getInstance(context).request(request, new TypeToken<EntitlementCardBean>() {
        }.getType(), listener);
    }
    /**
     * 查询跨城起点区域
     */
    public static void getIntercityTravelStartArea(Context context,String cityNo, RequestListener listener){
        AppRequestParams params = new AppRequestParams(context);
        // Sends only cityNo; the reply is a list of IntercityTravelStartAreaBean.
        params.addBodyParameter("cityNo", cityNo);
        SignedRequest request = new SignedRequest("/order/intercity-travel-start-area", 320, params);
        HttpManager.getInstance(context).request(request, new TypeToken<List<IntercityTravelStartAreaBean>>() {
        }.getType(), listener);
    }

    /**
     * 查询终点目的地
     */
    public static void getIntercityTravelEndArea(Context context, String id, RequestListener listener){
        AppRequestParams params = new AppRequestParams(context);
        // Sends only the chosen start-area id. The end areas come back in the same
        // IntercityTravelStartAreaBean type as the start areas.
        params.addBodyParameter("id", id);
        SignedRequest request = new SignedRequest("/order/intercity-travel-end-area", 321, params);
        HttpManager.getInstance(context).request(request, new TypeToken<List<IntercityTravelStartAreaBean>>() {
        }.getType(), listener);
    }

    /**
     * 查询时间段
     */
    public static void getIntercityTraverTimeList(Context context,String orderType,String lineInfoId
            ,String applyTime,String cityNo,String adCode,String onAddress,String downAddress
            ,String onLgt,String onLat,String downLgt,String downLat
            ,String count,String downAreaId, RequestListener listener){
        AppRequestParams params = new AppRequestParams(context);
        // All thirteen fields are added without emptiness checks. Coordinates arrive as strings
        // here, unlike intercityInitOrder, which formats doubles itself.
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("lineInfoId",lineInfoId);
        params.addBodyParameter("applyTime",applyTime);
        params.addBodyParameter("cityNo",cityNo);
        params.addBodyParameter("adCode",adCode);
        params.addBodyParameter("onAddress",onAddress);
        params.addBodyParameter("downAddress",downAddress);
        params.addBodyParameter("onLgt", onLgt);
        params.addBodyParameter("onLat",onLat);
        params.addBodyParameter("downLgt",downLgt);
        params.addBodyParameter("downLat",downLat);
        params.addBodyParameter("count",count);
        params.addBodyParameter("downAreaId",downAreaId);
        SignedRequest request = new SignedRequest("/order/intercity-traver-time-list", 323, params);
        HttpManager.getInstance(context).request(request, new TypeToken<IntercityTraverTimeListBean>() {
        }.getType(), listener);
    }

    /**
     * 确认叫车
     *
     * @param context
     * @param adCode
     * @param cityNo
     * @param onLat
     * @param onLgt
     * @param onAddress
     * @param downLat
     * @param downLgt
     * @param downAddress
     * @param applyTime
     * @param seatCount
     * @param opid
     * @param routeTimeId
     * @param downAreaId
     * @param journeyInfo
     * @param listener
     */
    public static void intercityInitOrder(Context context, String adCode, String cityNo, double onLat, double onLgt,
                                          String onAddress, double downLat, double downLgt, String downAddress,
                                          String applyTime, String seatCount, String opid, String routeTimeId,
                                          String downAreaId, String journeyInfo, RequestListener listener) {
        // Mirrors initOrder, but sends applyTime, routeTimeId, downAreaId and journeyInfo
        // unconditionally and makes only opid optional. It adds no callWay, orderType, carModelId
        // or isCall fields, and it reads LocationCache and UserCache without checks, so both must
        // be populated.
        AppRequestParams params = new AppRequestParams(context);
        params.addBodyParameter("latitude", String.valueOf(LocationCache.getLocation().getLatitude()));
        params.addBodyParameter("longitude", String.valueOf(LocationCache.getLocation().getLongitude()));
        params.addBodyParameter("adCode", adCode);
        params.addBodyParameter("cityNo", cityNo);
        params.addBodyParameter("onLat", "" + onLat);
        params.addBodyParameter("onLgt", "" + onLgt);
        params.addBodyParameter("downLat", "" + downLat);
        params.addBodyParameter("downLgt", "" + downLgt);
        params.addBodyParameter("onAddress", onAddress);
        params.addBodyParameter("downAddress", downAddress);
        params.addBodyParameter("customerId", UserCache.getUser().getCustomerInfo().getId());
        params.addBodyParameter("applyTime", applyTime);
        params.addBodyParameter("seatNum", seatCount);
        if (!TextUtils.isEmpty(opid))
            params.addBodyParameter("opid", opid);
        params.addBodyParameter("routeTimeId", routeTimeId);
        params.addBodyParameter("downAreaId", downAreaId);
        params.addBodyParameter("journeyInfo", journeyInfo);
        SignedRequest request = new SignedRequest("/order/intercity-travel-init", 333, params);
        HttpManager.getInstance(context).request(request, new TypeToken<OrderRunBean>() {
        }.getType(), listener);
    }

    public static void getAppVersionInfo(Context context, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // appType and appUseType are fixed at "0" and "1". The method adds no other fields.
        params.addBodyParameter("appType", "0");
        params.addBodyParameter("appUseType", "1");
        SignedRequest request = new SignedRequest("/api/AppVersionInfo", 331, params);
        HttpManager.getInstance(context).request(request, new TypeToken<AppVersionInfoBean>() {
        }.getType(), listener);
    }

    /**
     * 上报位置信息
     */
    public static void getBuryingPointLoc(Context context,int optType, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // cityNo and both coordinates come from LocationCache without an isValid check, while
        // cusId is guarded by UserCache.isValid(). A logged-out user is tolerated, but a missing
        // location throws.
        params.addBodyParameter("cityNo", LocationCache.getLocation().getCityCode());
        if (UserCache.isValid())
            params.addBodyParameter("cusId", UserCache.getUser().getCustomerInfo().getId());
        params.addBodyParameter("optType", String.valueOf(optType));
        params.addBodyParameter("longitude", String.valueOf(LocationCache.getLocation().getLongitude()));
        params.addBodyParameter("latitude", String.valueOf(LocationCache.getLocation().getLatitude()));
        // application is fixed at "0", and optType is the int argument converted with
        // String.valueOf.
        params.addBodyParameter("application", "0");
        SignedRequest request = new SignedRequest("/buryingPoint/loc", 325, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 获取车型报价
     * @param cityNo
     * @param carModelId
     * @param listener
     */
    public static void getCityModelLongRentInfo(Context context, String cityNo, String carModelId, RequestListener listener) {
        AppRequestParams params = new AppRequestParams(context);
        // cityNo is sent as cityCode and carModelId as modelId. The reply is a single
        // RentInfoListBean, whereas getCityLongRentInfoByCityNo returns a list of them.
        params.addBodyParameter("cityCode", cityNo);
        params.addBodyParameter("modelId", carModelId);
        SignedRequest request = new SignedRequest("/longrent/getCityModelLongRentInfo",298, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RentInfoListBean>() {
        }.getType(), listener);
    }
}
