/*
 * Holds the app's constants as static fields of one class: relative server paths (URL_ and url_
 * names), many paired by subject with an int request tag (TAG_ and tag_ names), plus remote
 * command strings, upload business type codes, intent extra keys, event and broadcast names, H5
 * page paths and address type codes. All 78 tag values are distinct and fall in 1 to 16 and 257 to
 * 318, so each tag maps back to a single request. The upload type codes have no access modifier,
 * so only classes in this package can read them. Most fields are final compile-time constants, but
 * a few are plain static fields that any code can reassign at runtime, so they act as shared
 * mutable state.
 */
package com.taotao.passenger.utils;

/**常量类
 */
public class Constant {

	/**文件上传的类型——网点办证*/
	static final String BIZETYPE_IDCARD = "2";
	/**文件上传的类型——驾驶证*/
	static final String BIZETYPE_DRIVERCARD = "3";
	/**文件上传的类型——意见反馈*/
	static final String BIZETYPE_FEEDBACK = "4";
	/**文件上传的类型——人脸识别*/
	static final String BIZETYPE_FACERECOGN = "23";
	/**文件上传的类型——自助查违章*/
	static final String BIZETYPE_ILLEGAL = "22";
	/**文件上传的类型——停车费报销*/
	static final String BIZETYPE_PARKREIM = "21";
	/**文件上传的类型——其他证件*/
	static final String BIZETYPE_IDENTITYIMG = "99";
	/**准驾车型*/
	static final String BIZETYPE_HOLDCARD = "24";


	// ----------------------------
	/**出发*/
	public static final String ORDER_OPEN = "OPEN"; 
	/**状态*/
	public static final String ORDER_STATE = "STATE"; 
	/**下车*/
	public static final String ORDER_CLOSE = "CLOSE"; 
	/**喇叭*/
	public static final String ORDER_WHISTLE = "WHISTLE"; 
	/**急停*/
	public static final String ORDER_INTERRUPT = "INTERRUPT"; 
	/**断电*/
	public static final String ORDER_ELECTRIFY = "ELECTRIFY"; 
	/**闪灯*/
	public static final String ORDER_FLASHERS = "FLASHERS"; 
	/**坐标*/
	public static final String ORDER_LOCATION = "LOCATION"; 

	// ------------------------------------------------------------------
	/**腾讯云客户端身份ID*/
	public static String chatClient = "YOUR_CHAT_CLIENT_ID";
	/**OCR 识别应用秘钥*/
	public static String SJB_OCR_KEY = "YOUR_OCR_KEY";
	/**人脸识别应用秘钥*/
	public static String SJB_PERSON_KEY = "YOUR_PERSON_KEY";
	// ------------------------------------------------------------------

	/**我主页 账户余额充值方式*/
	public static final String PREFERENCE_KEY_DEFAULT_BALANCERECHARGETYPE = "BalanceRechargeType";
	/**
	 * Tag 298 pairs with URL_CITYMODELLONGRENTINFO, which is declared further down in the long
	 * rent block. When adding a tag, pick a number that no other TAG_ or tag_ field uses.
	 */
	public static final int TAG_CITYMODELLONGRENTINFO = 298;

	// ----------------------------------------------------------------
	public static final String URL_GETPERSONVERIFY = "/jb/customer/personVerify";// 人证核验
	/**
	 * Tag 317 pairs with URL_GETPERSONVERIFY above. Its path sits under /jb/customer, like the
	 * driver licence, driver info and auth info paths below.
	 */
	public static final int TAG_GETPERSONVERIFY = 317;// 人证核验


	// ----------------------------------加签操作----------------------------------------------
	public static final int TAG_GETPRIVATEKEY = 287;//生成秘钥
	/**
	 * Like every path in this class, this is relative, starts with a slash and holds no host. Its
	 * partner is tag 287 on the line above.
	 */
	public static final String URL_GETPRIVATEKEY = "/order-jb/getPrivateKey";// 生成秘钥

	/**
	 * This is the remote command request with tag 295. Like its neighbours down to the invoice
	 * block, its path lies under /order-jb.
	 */
	public static final String URL_EVCCONTROL_V20 = "/order-jb/control-car";// 远程命令
	public static final int TAG_EVCCONTROL_V20 = 295;//远程命令

	/**
	 * One path serves both recharge and consume, so the single tag 286 covers both kinds of
	 * payment call.
	 */
	public static final String URL_Payment_Recharge_V20 = "/order-jb/rechargeAndConsume";//充值或者消费
	public static final int TAG_Payment_Recharge_V20 = 286;//充值或者消费

	/**
	 * This order cancel pair (path /order-jb/cancelOrder, tag 288) is separate from
	 * URL_CANCEL_ORDER (/order/cancel, tag 7), so the two pairs must not be swapped.
	 */
	public static final String URL_JB_CANCELORDER = "/order-jb/cancelOrder";// 取消订单
	public static final int TAG_JB_CANCELORDER = 288;//取消订单

	/**
	 * The penalty check (tag 290) and the penalty amount request below it (tag 291) are two
	 * separate requests.
	 */
	public static final String URL_JB_CANCELORDERPENALTYDESC = "/order-jb/getCancelOrderPenaltyDesc";// 是否支付违约金
	public static final int TAG_JB_CANCELORDERPENALTYDESC = 290;//是否支付违约金

	public static final String URL_JB_CANCELORDERPENALTYINFO = "/order-jb/getCancelOrderPenaltyInfo";// 获取违约金
	public static final int TAG_JB_CANCELORDERPENALTYINFO = 291;//获取违约金

	/**
	 * Start of use is tag 289 and end of use is tag 300, so tag numbers here do not follow the
	 * order in which the requests are made.
	 */
	public static final String URL_JB_STARTORDER = "/order-jb/startOrder";// 开始用车
	public static final int TAG_JB_STARTORDER = 289;//开始用车

	public static final String URL_JB_ENDORDER = "/order-jb/endOrder";// 结束用车
	public static final int TAG_JB_ENDORDER = 300;//结束用车

	public static final String URL_JB_REFUNDBOND = "/order-jb/refundBond";// 可退的金额
	public static final int TAG_JB_REFUNDBOND = 304;//可退的金额

	public static final String URL_JB_ILLEGALLIST = "/order-jb/IllegalList";// 获取违章列表
	public static final int TAG_JB_ILLEGALLIST = 305;//获取违章列表

	public static final String URL_JB_ILLEGALDETAIL = "/order-jb/IllegalDetail";// 获取违章详情
	public static final int TAG_JB_ILLEGALDETAIL = 306;//获取违章详情

	/**
	 * The invoice flow from here to URL_JB_INVOICE_APPLY_INVOICE uses tags 308 to 314 and
	 * /invoice-jb paths. The exceptions are the tax code and company info paths, which use the
	 * /invoice prefix.
	 */
	public static final String URL_JB_INVOICEORDERLIST = "/invoice-jb/order-list";//开票：获取订单列表
	public static final int TAG_JB_INVOICEORDERLIST = 308;//开票：获取订单列表

	public static final String URL_JB_INVOICELIST = "/invoice-jb/invoiced-list";// 开票：获取开票记录
	public static final int TAG_JB_INVOICELIST = 309;//开票：获取开票记录

	public static final String URL_JB_INVOICEDETAIL = "/invoice-jb/detail";// 开票：获取开票详情
	public static final int TAG_JB_INVOICEDETAIL = 310;//开票：获取开票详情

	public static final String URL_JB_INVOICE_RENDERING = "/invoice-jb/rendering";// 开票：开票金额 发票说明
	public static final int TAG_JB_INVOICE_RENDERING = 311;//开票：开票金额 发票说明

	public static final String URL_INVOICE_SEARCH_TAX_CODE = "/invoice/search-company-tax-code";// 获取税号
	public static final int TAG_INVOICE_SEARCH_TAX_CODE = 312;//获取税号

	public static final String URL_INVOICE_AUTO_COMPANY_INFO = "/invoice/auto-company-info";// 获取地址电话信息
	public static final int TAG_INVOICE_AUTO_COMPANY_INFO = 313;//获取地址电话信息

	public static final String URL_JB_INVOICE_APPLY_INVOICE = "/invoice-jb/apply-invoice";//提交申请
	public static final int TAG_JB_INVOICE_APPLY_INVOICE = 314;//提交申请

	/**
	 * This path shares the /api/travel prefix with URL_GET_GUIDE_LIST (tag 278) in the long rent
	 * block.
	 */
	public static final String URL_JB_TRAVEL_GUIDE_DETAIL = "/api/travel/guide-detail";//旅游详情
	public static final int TAG_JB_TRAVEL_GUIDE_DETAIL = 315;//旅游详情

	/**
	 * The path targets driver licence verification under /jb/customer, and its tag is 316.
	 */
	public static final String URL_GETIDENTITYAUTHBYUSERID = "/jb/customer/verifyDriverLicense";// 驾驶证认证信息
	public static final int TAG_GETIDENTITYAUTHBYUSERID = 316;//驾驶证认证信息

	public static final String URL_GETDRIVERINFO = "/jb/customer/getDriverInfo";//获取客户信息
	public static final int TAG_GETDRIVERINFO = 318;//获取客户信息

	public static final String URL_JB_AUTH_INFO = "/jb/customer/auth/info";// 认证信息
	public static final int TAG_JB_AUTH_INFO = 302;//认证信息

	public static final String URL_JB_ORDER_PAGE = "/order-jb/jb/page";// 订单分页列表
	public static final int TAG_JB_ORDER_PAGE = 303;//订单分页列表

	/**意见反馈：上传图片*/
	public static final String URL_UPLOADFILE = "/api/file/upload";
	/**意见反馈：上传图片*/
	public static final int TAG_UPLOADFILE = 294;
	/**意见反馈：意见反馈*/
	public static final int TAG_CUSTOMERFEEDBACK_V30 = 293;
	/**
	 * This is the submit path for feedback, and its tag is TAG_CUSTOMERFEEDBACK_V30 (293) just
	 * above. The upload path above it uses tag 294.
	 */
	public static final String URL_JB_FEEDBACK_SUBMIT = "/jb/customer/feedback/submit";

	/**订单费用发票*/
	public static final int TAG_JB_ORDERBILLTTEXPENSEINVOICE = 292;
	/**
	 * Tag 292 on the line above pairs with this order expense invoice path. In this block, each
	 * tag line comes before its path.
	 */
	public static final String URL_JB_ORDERBILLTTEXPENSEINVOICE = "/order-jb/orderBillTTExpenseInvoice";
	/**更改还车点*/
	public static final int TAG_CHANGERETURNPOINT = 297;
	public static final String URL_CHANGERETURNPOINT = "/order-jb/changeReturnPoint";

	/**自助违章处理*/
	public static final int TAG_CUSTOM_ILLEGAL_PROCESS = 307;
	/**
	 * This path pairs with TAG_CUSTOM_ILLEGAL_PROCESS (307) on the line above, even though the
	 * names differ.
	 */
	public static final String URL_JB_SAVEVOUCHERILLEGAL = "/order-jb/SaveVoucherIllegal";
	/**自助补交停车费*/
	public static final int TAG_CUSTOM_PARK_REIM = 296;
	public static final String URL_CUSTOM_PARK_REIM = "/order-jb/parkReimbusment";
	/**提交还车原因*/
	public static final int TAG_ADDRETURNFEEDBACK = 299;
	public static final String URL_ADDRETURNFEEDBACK = "/order-jb/addReturnFeedback";



	// ----------------------------------------------------------------

	public static final String URL_CITYMODELLONGRENTINFO = "/longrent/getCityModelLongRentInfo";
	/**按地区查询首页配置信息*/
	public static final int TAG_GET_CITYLONGRENTINFOBYCITYNO = 276;
	/**
	 * The long rent block uses tags 276 to 285, plus 269 for the cancel sharing request.
	 */
	public static final String URL_GET_CITYLONGRENTINFOBYCITYNO = "/longrent/getCityLongRentInfoByCityNo";
	/**获取当前登录人长租行程列表*/
	public static final int TAG_GET_RUNNINGLONGRENTORDER = 277;
	public static final String URL_GET_RUNNINGLONGRENTORDER = "/order-jb/getTTMyRunningLongrentOrder";
	/**取消*/
	public static final int TAG_GETORDERCANCELSHARING = 269;
	/**
	 * Tag 269 goes with an /order path, not the /order-jb paths used by its neighbours.
	 */
	public static final String URL_GETORDERCANCELSHARING = "/order/cancelSharing";
	/**长租指南数据*/
	public static final int TAG_GET_GUIDE_LIST = 278;
	public static final String URL_GET_GUIDE_LIST = "/api/travel/guide-list";
	/**获取经济板 自驾信息*/
	public static final int TAG_GET_SEARCHPOINTS = 280;
	public static final String URL_GET_SEARCHPOINTS = "/point/searchPoints";
	/**获取距离当前坐标最近的一个经济板自驾取车点*/
	public static final int TAG_GET_NEARESTPOINT = 279;
	/**
	 * Tags 279 and 280 run opposite to declaration order: search points is 280 and nearest point
	 * is 279.
	 */
	public static final String URL_GET_NEARESTPOINT = "/point/getNearestPoint";
	/**根据车型获取经济板 长租费用*/
	public static final int TAG_GET_ESTIMATETTLONGRENTFORMARKE = 281;
	public static final String URL_GET_ESTIMATETTLONGRENTFORMARKE = "/order-jb/estimateTTLongrentForMarket";
	/**指定车型 长租预估费*/
	public static final int TAG_GET_ESTIMATETTLONGRENT = 282;
	public static final String URL_GET_ESTIMATETTLONGRENT = "/order-jb/estimateTTLongrent";

	/**工作台 认证信息查询*/
	public static final int TAG_GET_JB_CUSTOMERINFO = 283;
	public static final String URL_GET_JB_CUSTOMERINFO = "/jb/customer/info";

	/**工作台 预约*/
	public static final int TAG_GET_JB_LONGRENTTTBESPEAKORDER = 284;
	/**
	 * Its tag is TAG_GET_JB_LONGRENTTTBESPEAKORDER (284) just above, even though the names differ.
	 */
	public static final String URL_GET_LONGRENTTTBESPEAKORDER = "/order-jb/longRentTTBespeakOrder";
	/**工作台 查询提交预约时的芝麻分*/
	public static final int TAG_GET_JB_FREEZE = 285;
	/**
	 * This path lies under /zhima-jb, not /order-jb, and its tag is 285.
	 */
	public static final String URL_GET_JB_FREEZE = "/zhima-jb/freeze";
	// ----------------------------------------------------------------


	/**  发送验证码  */
	public static final String URL_GET_SMS = "/sms/send";
	/**  登录  */
	public static final String URL_LOGIN = "/customer/login";
	/**  预估费(全车)  */
	public static final String URL_GET_EVALUTEDATA = "/evaluate/date-init";
	/**  附近车辆  */
	public static final String URL_QUERY_NEAR_CAR = "/driver/passenger-nearby-drivers";
	/**  目标叫车费(预估费)  */
	public static final String URL_GET_TARGET_HAILING_FEE = "/order/target-hailing-fee";
	/**  下单  */
	public static final String URL_INIT_ORDER = "/order/init";
	/**  正在运行订单列表查询  */
	public static final String URL_ORDER_RUN = "/order/running";
	/**  订单取消  */
	public static final String URL_CANCEL_ORDER = "/order/cancel";
	/**  订单支付(获取支付订单信息)  */
	public static final String URL_ORDER_PAY = "/order/pay";
	/**  取消订单原因类型  */
	public static final String URL_CANCEL_REASON = "/order/cancel/reason";
	/**
	 * Tag 12 is for the cancel reason list. The requests in this section, such as login and SMS,
	 * take their tags from 1 to 16, declared further down.
	 */
	public static final int TAG_CANCEL_REASON = 12;
	/**  安全中心(是否有设置紧急联系人)  */
	public static final String URL_CHECK_EMERGENCY = "/customer/security-center";
	/**  添加或修改紧急联系人  */
	public static final String URL_INSERT_OR_UPDATE_EMERGENCY = "/customer/emergency-update";
	/**  叫车分享  */
	public static final String URL_HAILING_SHARE = "/order/hailing-share";


	/**  紧急联系人标识  */
	public static final int TAG_CHECK_EMERGENCY = 8;
	/**  添加或修改紧急联系人标识  */
	public static final int TAG_INSERT_OR_UPDATE_EMERGENCY = 9;
	/**  叫车分享标识  */
	public static final int TAG_HAILING_SHARE = 10;
	/** 取消订单是否需要支付  */
	public static final String URL_IS_PAY_FOR_CANCEL = "/order/isPayingForCancel";



	/** 查询短租司机位置信息  */
	public static final String URL_QUERY_DRIVER_LOCATION = "/order/driving-location";


	/**  获取个人信息  */
	public static final String url_getUserInfo = "/customer/personal-center";
	/**  更新个人信息  */
	public static final String url_updateUserInfo = "/customer/update";
	/**  获取会员信息  */
	public static final String URL_MEMBERSHIP_INFO = "/act/membership/info";
	/**
	 * Membership info takes tag 301 from the upper range, even though it sits among requests with
	 * low tags.
	 */
	public static final int TAG_MEMBERSHIP_INFO = 301;

	/**  获取个人消息  */
	public static final String url_getMessage = "/message/list";
	/**  已领取优惠券列表  */
	public static final String url_getCoupon = "/coupon/list";
	/**  优惠券兑换  */
	public static final String url_exchangeCoupon = "/coupon/exchange";
	/**  已完成的行程列表  */
	public static final String url_getJourney = "/order/list";
	/**  已完成的行程列表详情  */
	public static final String url_getJourneyDetail = "/order/info";
	/**  已开票列表  */
	public static final String urlInovicedList = "/invoice/invoiced-list";
	/** 查询可开票订单 */
	public static final String url_getInnovice_avaliable_list = "/invoice/order-list";
	/**  获取开票金额  */
	public static final String URL_GET_INOVICE_AMOUNT = "/invoice/rendering";
	/**
	 * Tag 272 pairs with the invoice amount path. The url_ invoice paths around it pair with
	 * lowercase tag_ fields declared further down.
	 */
	public static final int TAG_GET_INOVICE_AMOUNT = 272;
	/**  开票申请  */
	public static final String url_Inovice = "/invoice/apply-invoice";
	/**  开票详情  */
	public static final String url_invoiced_detail = "/invoice/detail";
	/**  修改手机号  */
	public static final String url_modifymobile = "/customer/modifymobile";

	/**  帮助中心  */
	public static final String URL_HELPER_CCCENTER = "/customer/help-center";
	/**  帮助中心详情  */
	public static final String URL_HELPER_CCCENTER_DETAIL = "/customer/help-detail";
	/**  获取充值金额列表  */
	public static final String URL_TOP_UP = "/customer/topUp";
	/**  获取支付信息  */
	public static final String URL_GET_PAYMENT_INIT = "/payment/init";

	/**
	 * Only this first broadcast action name is final. The next two are plain static strings that
	 * any code may reassign.
	 */
	public static final String BROADCAST_ACTION_SHORT_MAIN_BROAD = "jb.short.android.broadcast.main";
	public static String BROADCAST_ACTION_SEARCH_LONG_TAKE_BROAD = "android.broadcast.main.long.take.search";
	public static String BROADCAST_ACTION_LONG_MAIN_BROAD = "jb.long.android.broadcast.main";




	/**  订单优惠券  */
	public static final int TAG_GET_ORDER_COUPON = 271;
	/**  订单优惠券  */
	public static final String URL_GET_ORDER_COUPON = "/order/coupons";




	/**  帮助中心  */
	public static final int TAG_HELPER_CCENTER = 273;
	/**
	 * This tag pairs with URL_HELPER_CCCENTER_DETAIL, whose name has one more C. Tag 273 above
	 * pairs with URL_HELPER_CCCENTER.
	 */
	public static final int TAG_HELPER_CCENTER_DETAIL = 274;

	/**  获取支付信息  */
	public static final int TAG_GET_PAYMENT_INIT = 275;



	/*  登录  */
	public static final int TAG_LOGIN = 2;
	/*  预约查询附近的车  */
	public static final int TAG_QUERY_NEAR_CAR = 3;
	/*  目标叫车费  */
	public static final int TAG_GET_TARGET_HAILING_FEE = 4;
	/*  下单  */
	public static final int TAG_INIT_ORDER = 5;
	/*  查询司机当前位置  */
	public static final int TAG_QUERY_DRIVER_LOCATION = 16;
	/*  获取短信验证码  */
	public static final int TAG_GET_SMS = 1;
	/*  获取评价数据页面  */
	public static final int TAG_GET_EVALUTEDATA = 13;
	/*  正在运行订单列表查询  */
	public static final int TAG_ORDER_RUN = 6;
	/*  订单取消  */
	public static final int TAG_CANCEL_ORDER = 7;
	/*  订单支付(加载支付需要的记录)  */
	public static final int TAG_ORDER_PAY = 14;
	/*  提交评价  */
	public static final int TAG_SUBMIT_EVALUATE = 15;
	/* 获取已完成行程列表 */
	public static final int tag_getJourney = 263;
	/* 获取已完成行程详情 */
	public static final int tag_getJourneyDetail = 264;
	/* 个人信息获取 */
	public static final int tag_getUserInfo = 257;
	/* 个人信息编辑 */
	public static final int tag_updateUserInfo = 258;
	/* 获取消息中心 */
	public static final int tag_getMessage = 259;
	/* 获取优惠券列表 */
	public static final int tag_getCoupon = 261;
	/* 优惠券兑换*/
	public static final int tag_exchangeCoupon = 262;
	/* 可开票订单列表 */
	public static final int tag_getInnovice_avaliable_list = 260;
	/* 已开票 */
	public static final int tagInovicedList = 265;
	/* 发票开具 */
	public static final int tag_Inovice = 266;
	/* 更新手机号码*/
	public static final int tag_modifymobile = 267;
	/* 开票详情 */
	public static final int tag_invoiced_detail = 268;

	/**
	 * Tag 270 pairs with URL_TOP_UP, the recharge amount list.
	 */
	public static final int TAG_TOP_UP = 270;
	/** 取消订单是否需要支付  */
	public static final int TAG_IS_PAY_FOR_CANCEL = 11;

	/**
	 * Cancel type codes are strings, "0" for user and "1" for app, so compare them with equals,
	 * not as numbers.
	 */
	public static final String CANCELTYPE_USER = "0";
	public static final String CANCELTYPE_APP = "1";

	/**
	 * intent传递的key
	 */
	public static final String PARAM_KEY_TAITOU = "taitou";
	/**
	 * These are intent extra keys, so sender and reader must use the same constant. With a
	 * mismatched key, the reader's getStringExtra returns null.
	 */
	public static final String PARAM_KEY_EMAIL = "email";
	public static final String PARAM_KEY_SHUINO = "shuino";
	public static final String PARAM_KEY_LONG_RENT_ORDER = "LongRentOrder";

	/**  自助用车动作识别 意图跳转 长租还车拍照  */
	public static final int INTENT_RENT_CODE_02 = 2;
	/**  自助用车动作识别 意图跳转 长租落锁拍照  */
	public static final int INTENT_RENT_CODE_03 = 3;

	/**
	 * Each event name string here is different, so no two finish events can be mistaken for one
	 * another.
	 */
	public static final String EVENT_FINISH_RENT_ACTIVITY = "event_finish_longrentactivity";
	public static final String EVENT_FINISH_RENT_ACTIVITY_CONTROL = "event_finish_longrentcontrolactivity";
	public static final String EVENT_FINISH_RENT_ACTIVITY_COMMITORDER = "event_finish_rentcommitorderactivity";
	public static final String EVENT_FINISH_RENT_ACTIVITY_FACEBODYTIP = "event_finish_facebodytip";
	public static final String EVENT_FINISH_RENT_ACTIVITY_SUBSCRIBE = "event_finish_rentsubscribeactivity";
	public static final String EVENT_FINISH_RENT_ACTIVITY_REALNAMEOCR = "event_finish_realnameocr";
	public static final String EVENT_FINISH_RENT_ACTIVITY_MAKEINVOICEORDERLIST = "event_finish_makeinvoiceorderlist";
	public static final String EVENT_FINISH_RENT_ACTIVITY_RETURNCAMERA = "event_finish_returncamera";

	/**
	 * This flag is not final and starts false. What a reader sees depends on whatever code set it
	 * earlier.
	 */
	public static boolean LongIsCityLevel = false;

	// H5页面的URL地址
	/**  隐私协议  */
	public static final String URL_H5_YSZC = "/yszc.html";
	/**  用户协议  */
	public static final String URL_H5_ZCXY = "/yhxy.html";
	/**  开票规则  */
	public static final String URL_H5_KPGZ = "/kpgz.html";
	/**  取消规则  */
	public static final String URL_H5_QXGZ = "/qxgz.html";
	/**  费用明细  */
	public static final String URL_H5_FYMX = "/fymx.html";
	/**  下单须知  */
	public static final String URL_H5_ORDERCARNOTICE = "/orderCarNotice.html";


	/**
	 * Intent keys for the H5 page screen: page url, page title, and whether to show the user
	 * agreement.
	 */
	public static final String H5_URL = "H5_URL";
	public static final String H5_TITLE = "H5_TITLE";
	public static final String IS_SHOWUSERAGREEMENT = "isShowUserAgreement";

	/**
	 * Share data keys for the H5 page. Each value carries the H5_SHARE_ prefix except
	 * INTENT_KEY_CONTENT, whose value is "content".
	 */
	public static final String SHARE_TITLE = "H5_SHARE_TITLE";
	public static final String SHARE_CONTENT = "H5_SHARE_CONTENT";
	public static final String SHARE_ICON = "H5_SHARE_ICON";
	public static final String SHARE_URL = "H5_SHARE_URL";
	public static final String INTENT_KEY_CONTENT = "content";



	/**  长租发布地址  */
	public static final int TYPE_START_ADDRESS = 0;
	/**  长租取车地址  */
	public static final int TYPE_END_ADDRESS = -1;

	/**
	 * Address type codes are 0, -1, -3, 1 and 2. They all differ, so a switch can tell every type
	 * apart; a new type needs an unused value.
	 */
	public static final int TYPE_HISTORY_ADDRESS = -3;

	/**  家的地址  */
	public static final int TYPE_HOME_ADDRESS = 1;

	/**  公司的地址  */
	public static final int TYPE_OFFICE_ADDRESS = 2;


}
