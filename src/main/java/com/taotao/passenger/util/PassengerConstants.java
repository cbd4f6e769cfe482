/*
 * Holds the passenger app's shared values in one class with no methods: relative backend request
 * paths, integer request tags, intent, preference and H5 page keys, broadcast actions, event
 * names, remote car control command words, address type codes and permission request codes.
 * Nothing here computes anything. The public fields can be read from anywhere by class name. Most
 * fields are static final with constant initializers, so the compiler copies their values into
 * every class that reads them, and changing one means recompiling those readers. The few fields
 * without final are shared mutable state that any class can reassign at runtime.
 */
package com.taotao.passenger.util;

/**
 * @ Description 全局常量
 */
public class PassengerConstants {

    public static final String DISPLAYHEIGHT = "displayHeight";
    /**
     * 安卓发送广播
     */
    public static final String BROADCAST_ACTION_SHORT_MAIN_BROAD = "jb.short.android.broadcast.main";
    /**
     * Unlike the short-rent action above, this action and the next are not final, so they are not
     * compile-time constants: any class may reassign them at runtime, and every later reader then
     * sees the new string.
     */
    public static String BROADCAST_ACTION_LONG_MAIN_BROAD = "jb.long.android.broadcast.main";
    public static String BROADCAST_ACTION_SEARCH_LONG_TAKE_BROAD = "android.broadcast.main.long.take.search";

    /**
    * 共享常量
    */
    public final static String H5_TITLE = "H5_TITLE"; //标题
    public final static String H5_URL = "H5_URL";     //URL地址
    /**
     * The four SHARE_ keys hold values that start with H5_ even though their constant names don't,
     * so a lookup must use the constant rather than a string rebuilt from its name.
     */
    public final static String SHARE_ICON = "H5_SHARE_ICON";     //分享Icon图标
    public final static String SHARE_TITLE = "H5_SHARE_TITLE";   //分享标题
    public final static String SHARE_URL = "H5_SHARE_URL";   //分享URL
    public final static String SHARE_CONTENT = "H5_SHARE_CONTENT";   //分享描述内容

    /**
     * 业务类型
     */
    static final String BIZETYPE_IDCARD = "2";
    /**
     * These business type codes have no access modifier, so only classes in
     * com.taotao.passenger.util can see them. They are strings, not ints, and they are not
     * consecutive (2, 3, 4, then 21 to 24, then 99), so one code cannot be derived from its
     * neighbour.
     */
    static final String BIZETYPE_DRIVERCARD = "3";
    static final String BIZETYPE_FEEDBACK = "4";
    static final String BIZETYPE_PARKREIM = "21";
    static final String BIZETYPE_ILLEGAL = "22";
    static final String BIZETYPE_FACERECOGN = "23";
    static final String BIZETYPE_HOLDCARD = "24";
    static final String BIZETYPE_IDENTITYIMG = "99";


    /**
     * http:请求交互常量
     */
    public static final String URL_GET_SMS = "/sms/send";
    /**
     * Each path in this block begins with a slash and carries no scheme or host. The order-jb,
     * invoice-jb and jb/customer forms sit beside similar plain forms, for example
     * /invoice/order-list and /invoice-jb/order-list, and these are different path strings.
     */
    public static final String URL_LOGIN = "/customer/login";
    public static final String URL_QUERY_NEAR_CAR = "/driver/passenger-nearby-drivers";
    public static final String URL_GET_TARGET_HAILING_FEE = "/order/target-hailing-fee";
    public static final String URL_INIT_ORDER = "/order/init";
    public static final String URL_ORDER_RUN = "/order/running";
    public static final String URL_CANCEL_ORDER = "/order/cancel";
    public static final String URL_IS_PAY_FOR_CANCEL = "/order/isPayingForCancel";
    public static final String URL_CANCEL_REASON = "/order/cancel/reason";
    public static final String URL_CHECK_EMERGENCY = "/customer/security-center";
    public static final String URL_INSERT_OR_UPDATE_EMERGENCY = "/customer/emergency-update";
    public static final String URL_HAILING_SHARE = "/order/hailing-share";
    public static final String URL_GET_EVALUTEDATA = "/evaluate/date-init";
    /**
     * URL_TOP_UP and URL_GET_PAYMENT_INIT hold this same /payment/init string, while the three
     * tags that sit beside them by name differ (14, 270 and 275); editing one constant leaves the
     * other two unchanged.
     */
    public static final String URL_ORDER_PAY = "/payment/init";
    public static final String URL_SUBMIT_EVALUATE = "/evaluate/submit";
    public static final String URL_QUERY_DRIVER_LOCATION = "/order/driving-location";
    public static final String URL_CUSTOM_PARK_REIM = "/order-jb/parkReimbusment";
    public static final String URL_EVCCONTROL_V20 = "/order-jb/control-car";
    public static final String URL_CHANGERETURNPOINT = "/order-jb/changeReturnPoint";
    public static final String URL_CITYMODELLONGRENTINFO = "/longrent/getCityModelLongRentInfo";
    public static final String URL_GET_CITYLONGRENTINFOBYCITYNO = "/longrent/getCityLongRentInfoByCityNo";
    public static final String URL_INVOICE_SEARCH_TAX_CODE = "/invoice/search-company-tax-code";
    public static final String URL_GETPRIVATEKEY = "/order-jb/getPrivateKey";
    public static final String URL_JB_CANCELORDER = "/order-jb/cancelOrder";
    public static final String URL_JB_REFUNDBOND = "/order-jb/refundBond";
    public static final String URL_JB_ILLEGALLIST = "/order-jb/IllegalList";
    public static final String URL_JB_ILLEGALDETAIL = "/order-jb/IllegalDetail";
    public static final String URL_JB_ENDORDER = "/order-jb/endOrder";
    public static final String URL_JB_INVOICEORDERLIST = "/invoice-jb/order-list";
    public static final String URL_JB_INVOICELIST = "/invoice-jb/invoiced-list";
    public static final String URL_JB_INVOICE_RENDERING = "/invoice-jb/rendering";
    public static final String URL_JB_INVOICEDETAIL = "/invoice-jb/detail";
    public static final String URL_INVOICE_AUTO_COMPANY_INFO = "/invoice/auto-company-info";
    public static final String URL_JB_INVOICE_APPLY_INVOICE = "/invoice-jb/apply-invoice";

    /**
     * This is a key string with no leading slash, not a request path, even though it sits among
     * the paths.
     */
    public static final String IS_FIRSTREQUEST_LOCATIONPERMISSION_TIME = "isFirstRequestLocationPermissionTime";
    public static final String URL_ADDRETURNFEEDBACK = "/order-jb/addReturnFeedback";
    public static final String URL_JB_SAVEVOUCHERILLEGAL = "/order-jb/SaveVoucherIllegal";

    public static final String URL_UPLOADFILE = "/api/file/upload";
    public static final String URL_JB_CANCELORDERPENALTYDESC = "/order-jb/getCancelOrderPenaltyDesc";
    public static final String URL_JB_CANCELORDERPENALTYINFO = "/order-jb/getCancelOrderPenaltyInfo";
    /**
     * URL_PAYMENT_RECHARGE below is a separate constant with a separate path. This one is
     * /order-jb/rechargeAndConsume and matches TAG_Payment_Recharge_V20 (286). That one is
     * /payment/Recharge and matches TAG_PAYMENT_RECHARGE (330).
     */
    public static final String URL_Payment_Recharge_V20 = "/order-jb/rechargeAndConsume";


    public static final String URL_JB_FEEDBACK_SUBMIT = "/jb/customer/feedback/submit";

    public static final String URL_PAYMENT_RECHARGE = "/payment/Recharge";
    public static final String URL_INTERCITY_START_AREA = "/order/intercity-travel-start-area";
    public static final String URL_INTERCITY_END_AREA = "/order/intercity-travel-end-area";
    public static final String URL_INTERCITY_TRAVER_TIME_LIST = "/order/intercity-traver-time-list";
    public static final String URL_INTERCITY_INIT_ORDER = "/order/intercity-travel-init";
    /**
     * URL_GETDRIVERINFO further down has a similar name, but it is a different path,
     * /jb/customer/getDriverInfo. By name this one goes with tag 319 and that one with 318.
     */
    public static final String URL_GET_DRIVER_INFO = "/driver/info";
    public static final String URL_BURYINGPOINT_LOC = "/buryingPoint/loc";
    public static final String URL_ORDER_CALL = "/order/call";
    public static final String URL_EQUITY_CARDINFO = "/customer/equityCardInfo";
    public static final String URL_ORDER_ACTIVITIES = "/order/activities";
    public static final String URL_CUSTOMER_BALANCEDETAIL = "/customer/balanceDetail";
    public static final String URL_CUSTOMERSERVICEPHONE = "/api/customerServicePhone";
    public static final String URL_APPVERSIONINFO = "/api/AppVersionInfo";
    public static final String URL_CUSTOMER_LOGOFF = "/customer/logOff";       //注销客人账号
    public static final String URL_JB_STARTORDER = "/order-jb/startOrder";
    public static final String URL_GETORDERCANCELSHARING = "/order/cancelSharing";
    public static final String URL_GETIDENTITYAUTHBYUSERID = "/jb/customer/verifyDriverLicense";
    public static final String URL_GETPERSONVERIFY = "/jb/customer/personVerify";
    public static final String URL_GETDRIVERINFO = "/jb/customer/getDriverInfo";
    public static final String URL_JB_ORDER_PAGE = "/order-jb/jb/page";
    public static final String URL_MESSAGE_GETADS = "/message/getAds";
    /**
     * This repeats the /payment/init string of URL_ORDER_PAY as an independent literal.
     */
    public static final String URL_TOP_UP = "/payment/init";

    /**
     *  intent传输常量
     */
    public static final String PARAM_KEY_EMAIL = "email";
    public static final String INTENT_KEY_CONTENT = "content";
    public static final String PARAM_KEY_LONG_RENT_ORDER = "LongRentOrder";
    /**
     * Its value differs from IS_SHOW_TRAVEL_TIPS only by the OrderId suffix, so the two are
     * separate keys.
     */
    public static final String IS_SHOW_TRAVEL_TIPS_ORDERID = "isshowtraveltipsOrderId";
    public static final String PARAM_KEY_SHUINO = "shuino";
    public static final String PARAM_KEY_TAITOU = "taitou";


    /**
     * tag_接口
     */
    public static final int TAG_ADDRETURNFEEDBACK = 299;
    /**
     * Tags are plain ints with no shared base. Across the whole class, every TAG_ and tag_
     * constant has a different value, either 1 to 16 or 257 to 333, and 334 is the first value
     * above them that no tag uses. Declaration order does not follow value order (299, 290, 291,
     * 297, then 13), so checking whether a value is free means scanning the whole class.
     */
    public static final int TAG_JB_CANCELORDERPENALTYDESC = 290;
    public static final int TAG_JB_CANCELORDERPENALTYINFO = 291;

    public static final int TAG_CHANGERETURNPOINT = 297; //申请变更还车 同时选择附近还车点列表
    public static final int TAG_GET_EVALUTEDATA = 13;
    public static final int TAG_ORDER_PAY = 14;
    public static final int TAG_SUBMIT_EVALUATE = 15;
    public static final int TAG_QUERY_DRIVER_LOCATION = 16;
    /**
     * Its path constant, URL_GET_ESTIMATETTLONGRENTFORMARKE, is declared much lower in the
     * long-rent section. Names pair a tag with its path; position in the file does not.
     */
    public static final int TAG_GET_ESTIMATETTLONGRENTFORMARKE = 281;
    public static final int TAG_GET_RUNNINGLONGRENTORDER = 277;//查询中租车订单;
    public static final int TAG_GET_CITYLONGRENTINFOBYCITYNO = 276;

    /**
     * A页A/001	获取验证码
     */
    public static final int TAG_GET_SMS = 1;

    /**
     * A页A/003	注册/登录
     */
    public static final int TAG_LOGIN = 2;
    public static final int TAG_GET_PAYMENT_INIT = 275;

    /**
     * B,C页B/001	查询指定范围内的车辆
     * C页C/003	位置变化，重新查询车
     */
    public static final int TAG_QUERY_NEAR_CAR = 3;

    /**
     * A/010	查询目标地点的打车费用
     */
    public static final int TAG_GET_TARGET_HAILING_FEE = 4;

    /**
     * A/002	下单
     */
    public static final int TAG_INIT_ORDER = 5;

    /**
     * C页C/002	正在进行中的订单
     */
    public static final int TAG_ORDER_RUN = 6;

    /**
     * C页C/007	取消订单
     */
    public static final int TAG_CANCEL_ORDER = 7;

    /**
     * B/007	紧急求助,发起紧急求助
     */
    public static final int TAG_CHECK_EMERGENCY = 8;

    /**
     * B/008	设置,更新紧急联系人
     */
    public static final int TAG_INSERT_OR_UPDATE_EMERGENCY = 9;

    /**
     * B/009	注册完成,分享给好友
     */
    public static final int TAG_HAILING_SHARE = 10;

    /**
     * C/008	取消订单 获取取消原因
     */
    public static final int TAG_CANCEL_REASON = 12;
    public static final int TAG_CUSTOMERFEEDBACK_V30 = 293;
    public static final int TAG_UPLOADFILE = 294;
    public static final int TAG_GET_SEARCHPOINTS = 280;
    public static final int TAG_Payment_Recharge_V20 = 286; //	账户余额充计费接口
    public static final int TAG_EVCCONTROL_V20 = 295;  //	远程车控接口
    /**
     * C页C/010	判断用户是否发起付费取消订单的请求
     */
    public static final int TAG_IS_PAY_FOR_CANCEL = 11;


    /**
     * This is a mutable flag, not a constant. It starts false, and any class can set it, so what a
     * reader sees depends on which code wrote it last.
     */
    public static boolean LongIsCityLevel = false;
    public static final int TAG_CITYMODELLONGRENTINFO = 298; //获取城市租车模式信息
    public static final int TAG_CUSTOM_PARK_REIM = 296; //用户申请赔偿车辆停车费
    /**
     * The address type codes are distinct but not contiguous: -3, -1, 0, 1 and 2, with -2 unused.
     * The start point is 0, the end point is -1, home is 1 and office is 2.
     */
    public static final int TYPE_HISTORY_ADDRESS = -3; //历史地址
    public static final int TYPE_OFFICE_ADDRESS = 2; //公司地址
    public static final int TYPE_HOME_ADDRESS = 1; // 家的地址
    public static final int TYPE_END_ADDRESS = -1;  //终点
    public static final int TYPE_START_ADDRESS = 0;  //起点

    /**
     * 控车 start
     */
    public static final String ORDER_OPEN = "OPEN"; //控车：预约
    /**
     * Each command value is the upper-case word after ORDER_ in its constant name, for example
     * ORDER_WHISTLE holds WHISTLE. The strings are case-sensitive, so a changed case is a
     * different command string.
     */
    public static final String ORDER_CLOSE = "CLOSE"; //控车：关闭
    public static final String ORDER_WHISTLE = "WHISTLE"; //控车：鸣笛
    public static final String ORDER_FLASHERS = "FLASHERS"; //控车：闪灯
    public static final String ORDER_LOCATION = "LOCATION"; //控车：定位
    public static final String ORDER_STATE = "STATE"; //控车：查询状态
    public static final String ORDER_INTERRUPT = "INTERRUPT"; //控车：强制断电
    public static final String ORDER_ELECTRIFY = "ELECTRIFY"; //控车：重新供电
    /** 控车 end*/


    /**
     * 这里写的接口变量都是按照功能分组的，跟接口上做好的分类不是一回事
     * 每组的变量命名规则 tag_+请求名称
     */
    public static final int tag_getUserInfo = 257;//获取用户信息
    /**
     * In this group the path usually sits on the line right below its tag. The exceptions are
     * tag_Inovice (266) and tag_invoiced_detail (268), whose paths url_Inovice and
     * url_invoiced_detail are declared a few lines lower.
     */
    public static final String url_getUserInfo = "/customer/personal-center";
    public static final int tag_updateUserInfo = 258;//更新用户信息
    public static final String url_updateUserInfo = "/customer/update";
    public static final int tag_getMessage = 259;//获取消息
    public static final String url_getMessage = "/message/list";

    public static final int tag_getInnovice_avaliable_list = 260;//获取可开发票的单子
    public static final String url_getInnovice_avaliable_list = "/invoice/order-list";

    public static final int tag_getCoupon = 261;//获取优惠券列表
    public static final String url_getCoupon = "/coupon/list";

    public static final int tag_exchangeCoupon = 262;//兑换优惠券
    public static final String url_exchangeCoupon = "/coupon/exchange";

    public static final int tag_getJourney = 263;//获取行程列表
    public static final String url_getJourney = "/order/list";

    public static final int tag_getJourneyDetail = 264;//获取行程详情
    public static final String url_getJourneyDetail = "/order/info";

    /**
     * These two names drop the underscore used by the rest of the tag_/url_ group, so a search for
     * tag_InovicedList will not find them.
     */
    public static final int tagInovicedList = 265;//获取已开发票列表
    public static final String urlInovicedList = "/invoice/invoiced-list";

    public static final int tag_Inovice = 266;

    public static final int tag_modifymobile = 267;//修改手机号
    public static final String url_modifymobile = "/customer/modifymobile";

    public static final int tag_invoiced_detail = 268;//获取开票详情

    /**
     * This upper-case tag sits inside the lower-case group. Its path, URL_GETORDERCANCELSHARING
     * with the value /order/cancelSharing, is in the main path block above.
     */
    public static final int TAG_GETORDERCANCELSHARING = 269;//城市级取消额度

    public static final String url_invoiced_detail = "/invoice/detail";

    public static final String url_Inovice = "/invoice/apply-invoice";

    public static final int TAG_TOP_UP = 270; //余额充值

    /**
     * The H5 page paths end in .html and, like the API paths, carry a leading slash and no host.
     */
    public static final String URL_H5_ZCXY = "/yhxy.html"; //用户协议
    public static final String URL_H5_AQZN = "/aqzn.html"; //安全指南
    public static final String URL_H5_KPGZ = "/kpgz.html"; //开票规则
    public static final String URL_H5_JFGZ = "/jfgz.html"; //积分规则
    public static final String URL_H5_QXGZ = "/qxgz.html"; //取消规则
    public static final String URL_H5_YSZC = "/yszc.html"; //隐私政策
    public static final String URL_H5_FYMX = "/fymx.html"; //费用明细
    public static final String URL_H5_ORDERCARNOTICE = "/orderCarNotice.html";

    public static final String URL_MEMBERSHIP_INFO = "/act/membership/info";  //获取任务详情信息
    public static final int TAG_MEMBERSHIP_INFO = 301; // 获取任务详情信息

    public static final int TAG_GET_ORDER_COUPON = 271; //查询优惠券
    public static final String URL_GET_ORDER_COUPON = "/order/coupons"; //查询优惠券

    /**
     * ================ 短租个人中心 start==============
     */

    public static final int TAG_HELPER_CCENTER = 273; //获取帮助中心列表
    /**
     * The path constant spells CCCENTER with three C's while its tag TAG_HELPER_CCENTER has two,
     * so a search for one name misses the other; the detail pair below has the same split.
     */
    public static final String URL_HELPER_CCCENTER = "/customer/help-center"; //获取帮助中心列表

    public static final int TAG_HELPER_CCENTER_DETAIL = 274; //获取帮助中心详情页
    public static final String URL_HELPER_CCCENTER_DETAIL = "/customer/help-detail"; //获取帮助中心详情页

    /**
     * This is the third constant holding /payment/init; by name it goes with TAG_GET_PAYMENT_INIT
     * (275).
     */
    public static final String URL_GET_PAYMENT_INIT = "/payment/init";

    /**
     * By name this path goes with TAG_GET_RUNNINGLONGRENTORDER (277), which is declared in the tag
     * block near the top.
     */
    public static final String URL_GET_RUNNINGLONGRENTORDER = "/order-jb/getTTMyRunningLongrentOrder";

    /**
     * ================ 短租个人中心 end==============
     */

    /**
     * ============  中长租 start ================
     */
    public static final int TAG_GET_ESTIMATETTLONGRENT = 282;//根据城市，预估中长租到手价
    public static final String URL_GET_ESTIMATETTLONGRENT = "/order-jb/estimateTTLongrent"; //根据城市，预估中长租到手价


    public static final String URL_GET_LONGRENTTTBESPEAKORDER = "/order-jb/longRentTTBespeakOrder";


    public static final String URL_GET_ESTIMATETTLONGRENTFORMARKE = "/order-jb/estimateTTLongrentForMarket";  // 获取租车服务的营销数据

    /**
     * The tag carries JB in its name but its path, URL_GET_LONGRENTTTBESPEAKORDER above, does not.
     */
    public static final int TAG_GET_JB_LONGRENTTTBESPEAKORDER = 284; //下中租/长租单
    public static final int TAG_GET_NEARESTPOINT = 279;

    /**
     * This path goes with TAG_GET_NEARESTPOINT (279) just above. URL_GET_SEARCHPOINTS on the next
     * line goes with TAG_GET_SEARCHPOINTS (280), which is declared much higher up.
     */
    public static final String URL_GET_NEARESTPOINT = "/point/getNearestPoint";
    public static final String URL_GET_SEARCHPOINTS = "/point/searchPoints";

    public static final int TAG_GET_JB_FREEZE = 285; //押金申请人认证
    public static final String URL_GET_JB_FREEZE = "/zhima-jb/freeze"; //押金申请人认证

    public static final int TAG_GET_JB_CUSTOMERINFO = 283;
    public static final String URL_GET_JB_CUSTOMERINFO = "/jb/customer/info"; //用户信息

    public static final String URL_GET_GUIDE_LIST = "/api/travel/guide-list";
    public static final int TAG_GET_GUIDE_LIST = 278;

    /**
     * ============  中长租 end ================
     */



    public static final int TAG_GET_INOVICE_AMOUNT = 272; //获取最大可开发票金额
    /**
     * URL_JB_INVOICE_RENDERING is a separate constant with a separate path: this one is
     * /invoice/rendering with tag 272, and that one is /invoice-jb/rendering with tag 311.
     */
    public static final String URL_GET_INOVICE_AMOUNT = "/invoice/rendering"; //获取最大可开发票金额

    /**
     * Its path, URL_GETPRIVATEKEY, is /order-jb/getPrivateKey in the main path block.
     */
    public static final int TAG_GETPRIVATEKEY = 287; //到店支付key

    public static final int TAG_JB_STARTORDER = 289; //开始订单
    public static final int TAG_JB_CANCELORDER = 288;//取消订单
    /**
     * Its path, URL_JB_ORDERBILLTTEXPENSEINVOICE, is declared near the end of the class, after the
     * cross-city block.
     */
    public static final int TAG_JB_ORDERBILLTTEXPENSEINVOICE = 292;

    /**
     * The cancel types are the strings 0 and 1, not ints, so they match only a string with the
     * same content.
     */
    public static final String CANCELTYPE_USER = "0";
    public static final String CANCELTYPE_APP = "1";

    public static final int TAG_JB_AUTH_INFO = 302;     //老版的授权认证前，获取认证信息
    public static final String URL_JB_AUTH_INFO = "/jb/customer/auth/info";     //老版的授权认证前，获取认证信息

    public static final int TAG_JB_REFUNDBOND = 304;
    public static final int TAG_JB_ILLEGALLIST = 305; //未处理违章记录
    public static final int TAG_JB_ILLEGALDETAIL = 306; //未处理违章详情
    public static final int TAG_CUSTOM_ILLEGAL_PROCESS = 307; //用户提交违章处理方案
    public static final int TAG_JB_INVOICEORDERLIST = 308; //可开发票订单信息列表
    public static final int TAG_JB_INVOICELIST = 309; //已开发票列表
    public static final int TAG_INVOICE_SEARCH_TAX_CODE = 312; // 企业纳税识别号查询
    public static final int TAG_INVOICE_AUTO_COMPANY_INFO = 313; // 自动填充公司信息
    public static final int TAG_JB_INVOICE_APPLY_INVOICE = 314; // 发票申请

    public static final int TAG_JB_INVOICE_RENDERING = 311; //最大可开发票金额
    public static final int TAG_JB_ENDORDER = 300;
    public static final int TAG_JB_ORDER_PAGE = 303;    //老版的订单页接口

    public static final int TAG_GETIDENTITYAUTHBYUSERID = 316; // 获取认证状态身份认证
    public static final int TAG_GETPERSONVERIFY = 317;      // 人脸核身认证（客户身份校验成功）
    public static final int TAG_GETDRIVERINFO = 318;        // 驾驶人信息采集申请
    public static final int TAG_JB_TRAVEL_GUIDE_DETAIL = 315; // 攻略详情
    public static final String URL_JB_TRAVEL_GUIDE_DETAIL = "/api/travel/guide-detail"; // 攻略详情

    /**
     * ============ 个人中心跨城 start==============
     */
    public static final int TAG_INTERCITY_START_AREA = 320;     // 用车开始地区
    public static final int TAG_INTERCITY_END_AREA = 321;       // 用车结束地区
    public static final int TAG_INTERCITY_TRAVER_TIME_LIST = 323; // 时间列表
    /**
     * Its comment text matches that of TAG_GETDRIVERINFO (318), but by name this tag goes with
     * URL_GET_DRIVER_INFO, /driver/info.
     */
    public static final int TAG_GET_DRIVER_INFO = 319;        // 驾驶人信息采集申请
    /**
     * The name ends in BALANCEDETAI while the matching path constant is
     * URL_CUSTOMER_BALANCEDETAIL, so the two names differ by more than their prefix.
     */
    public static final int TAG_CUSTOMER_BALANCEDETAI = 324;        // 余额  积分。。
    public static final int TAG_MESSAGE_GETADS = 322;        // 首页轮播图
    public static final int TAG_BURYINGPOINT_LOC = 325;      //埋点读写
    public static final int TAG_ORDER_CALL = 326;
    public static final int TAG_CUSTOMER_LOGOFF = 327;      //注销客人账号
    public static final int TAG_EQUITY_CARDINFO = 328;    //获取卡 id
    public static final int TAG_ORDER_ACTIVITIES = 329;    //获取订单活动
    public static final int TAG_PAYMENT_RECHARGE = 330;    //货币支付
    public static final int TAG_APPVERSIONINFO = 331;
    public static final int TAG_CUSTOMERSERVICEPHONE = 332;
    public static final int TAG_INTERCITY_INIT_ORDER = 333;     //下单接口

    /**
     * This invoice tag is declared inside the cross-city block; its path, URL_JB_INVOICEDETAIL, is
     * /invoice-jb/detail in the main path block.
     */
    public static final int TAG_JB_INVOICEDETAIL = 310;    //开票详情

    /**
     * ============ 个人中心跨城 end==============
     */
    public static final String URL_JB_ORDERBILLTTEXPENSEINVOICE = "/order-jb/orderBillTTExpenseInvoice";
    /**
     * These three strings are not final. The value written here is only the initial one, and any
     * class can overwrite it at runtime for every later reader.
     */
    public static String chatClient = "YOUR_CHAT_CLIENT_ID";
    public static String SJB_PERSON_KEY = "YOUR_SJB_PERSON_KEY";
    public static String SJB_OCR_KEY = "YOUR_SJB_OCR_KEY";

    /**
     * All nine event names are distinct and share the event_finish_ prefix. Sender and receiver
     * stay matched only while both take the value from these constants; a literal copied elsewhere
     * would not follow a change made here.
     */
    public final static String EVENT_FINISH_RENT_ACTIVITY = "event_finish_longrentactivity";
    public final static String EVENT_FINISH_RENT_ACTIVITY_CONTROL = "event_finish_longrentcontrolactivity";
    public final static String EVENT_FINISH_RENT_ACTIVITY_SUBSCRIBE = "event_finish_rentsubscribeactivity";
    public final static String EVENT_FINISH_RENT_ACTIVITY_FACEBODYTIP = "event_finish_facebodytip";
    public final static String EVENT_FINISH_RENT_ACTIVITY_RETURNCAMERA = "event_finish_returncamera";
    public final static String EVENT_FINISH_RENT_ACTIVITY_REALNAMEOCR = "event_finish_realnameocr";
    public final static String EVENT_FINISH_RENT_ACTIVITY_INTERCITYDOWNADRESS = "event_finish_intercitydownadress";
    public final static String EVENT_FINISH_RENT_ACTIVITY_MAKEINVOICEORDERLIST = "event_finish_makeinvoiceorderlist";
    public final static String EVENT_FINISH_RENT_ACTIVITY_COMMITORDER = "event_finish_rentcommitorderactivity";
    public static final String IS_SHOWUSERAGREEMENT = "isShowUserAgreement";

    public static final String IS_SHOW_TRAVEL_TIPS = "isshowtraveltips";
    /**
     * Intent请求码
     */
    public static final int INTENT_RENT_CODE_02 = 2;
    /**
     * These request codes hold 2 and 3, the same ints as PERMISSIONS_02, PERMISSIONS_03, TAG_LOGIN
     * and TAG_QUERY_NEAR_CAR, so an int alone cannot tell these groups apart.
     */
    public static final int INTENT_RENT_CODE_03 = 3;


    /**
     * 权限码
     */
    public static final int PERMISSIONS_01 = 1;
    public static final int PERMISSIONS_02 = 2;
    public static final int PERMISSIONS_03 = 3;
    public static final int PERMISSIONS_04 = 4;
    public static final int PERMISSIONS_05 = 5;
    public static final int PERMISSIONS_06 = 6;
    public static final int PERMISSIONS_07 = 7;
    public static final int PERMISSIONS_08 = 8;
    public static final int PERMISSIONS_09 = 9;
    /**
     * The suffix equals the value only up to PERMISSIONS_09. From PERMISSIONS_10 on, the value is
     * the suffix plus 6, so PERMISSIONS_10 is 16 and PERMISSIONS_17 is 23, and no code in this
     * group uses 10 to 15. All seventeen codes are distinct.
     */
    public static final int PERMISSIONS_10 = 16;
    public static final int PERMISSIONS_11 = 17;
    public static final int PERMISSIONS_12 = 18;
    public static final int PERMISSIONS_13 = 19;
    public static final int PERMISSIONS_14 = 20;
    public static final int PERMISSIONS_15 = 21;
    public static final int PERMISSIONS_16 = 22;
    public static final int PERMISSIONS_17 = 23;
    /**
     * SharedPreference的key
     */
    public static final String PREFERENCE_KEY_DEFAULT_BALANCERECHARGETYPE = "BalanceRechargeType";
}
