// Stand-in for the passenger API server's logic (see PassengerServer): in-memory users, orders,
// wallet, coupons, invoices and contacts, seeded from /apiserver/seed.json. JSON keys are the
// field names of the app's response beans. The car-rental, upload and identity paths go to RentBackend.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Backend {
    static final class Fail extends RuntimeException {
        final String code;
        final JsonElement data;

        Fail(String code, String message) {
            this(code, message, JsonNull.INSTANCE);
        }

        Fail(String code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    static final class User {
        String id, mobile, token, sex = "", birthDay = "", homeAddress = "", companyAddress = "";
        String emergencyPerson = "", emergencyPhone = "";
        BigDecimal balance = BigDecimal.ZERO, give = BigDecimal.ZERO, charge = BigDecimal.ZERO;
        final List<JsonObject> coupons = new ArrayList<>();
        final List<JsonObject> balanceLog = new ArrayList<>();
        final Set<String> exchanged = new HashSet<>();
    }

    static final class Order {
        String id, userId, state = "1", payState = "0", orderType, productType, createTime, applyTime, carpoolEndTime = "";
        String onAddress, downAddress, adCode, cityNo, carModelId = "", seatNum = "1", isCall = "0", relationPhone = "";
        String driverId = "", carId = "", lineInfoId = "", routTimePeriod = "", feedback, star;
        double onLat, onLgt, downLat, downLgt, km;
        long acceptAt, startAt;
        BigDecimal amount = BigDecimal.ZERO;
        JsonObject bill;
        boolean paidSeen, invoiced;
    }

    final Map<String, String> smsCodes = new HashMap<>();
    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, JsonObject> invoices = new LinkedHashMap<>();
    private final Set<String> usedCards = new HashSet<>();
    private final Map<String, String> busyCars = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;
    final RentBackend rent;

    Backend() {
        seed = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/apiserver/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        rent = new RentBackend(this, seed);
    }

    // ---------------------------------------------------------------- dispatch

    JsonElement answer(String path, Map<String, String> f, Map<String, byte[]> files) {
        if (RentBackend.serves(path)) return rent.answer(path, f, files);
        switch (path) {
            case "/sms/send": return sendSms(f);
            case "/customer/login": return login(f);
            case "/api/AppVersionInfo": return seed.get("appVersion");
            case "/api/customerServicePhone": return str(seed.get("servicePhone").getAsString());
            case "/message/getAds": return ads(f);
            case "/message/list": return messages(f);
            case "/customer/help-center": return seed.get("helps");
            case "/customer/help-detail": return helpDetail(f);
            case "/evaluate/date-init": return seed.get("evaluations");
            case "/invoice/search-company-tax-code": return companies("name", req(f, "keyWord"));
            case "/invoice/auto-company-info": return companies("code", req(f, "code"));
            case "/driver/passenger-nearby-drivers": return nearbyCars(f);
            case "/order/target-hailing-fee": return hailingFee(f);
            case "/order/intercity-travel-start-area": return startAreas(req(f, "cityNo"));
            case "/order/intercity-travel-end-area": return endAreas(req(f, "id"));
            case "/order/intercity-traver-time-list": return timeList(f);
            case "/driver/info": return driverInfo(req(f, "id"));
            case "/buryingPoint/loc": return str("ok");
            default:
        }
        User u = user(f);
        switch (path) {
            case "/customer/personal-center": return customerInfo(u);
            case "/customer/update": return updateUser(u, f);
            case "/customer/modifymobile": return modifyMobile(u, f);
            case "/customer/logOff": users.remove(u.id); return str("注销成功");
            case "/customer/security-center": return obj("emergencyPerson", u.emergencyPerson, "emergencyPhone", u.emergencyPhone);
            case "/customer/emergency-update":
                u.emergencyPerson = req(f, "emergencyPerson");
                u.emergencyPhone = req(f, "emergencyPhone");
                return str("保存成功");
            case "/customer/equityCardInfo": return JsonNull.INSTANCE;
            case "/customer/balanceDetail": return page(u.balanceLog, f).get("list");
            case "/payment/Recharge": return prepaidCard(u, f);
            case "/payment/init": case "/order/pay": case "/customer/topUp": return pay(u, path, f);
            case "/coupon/list": return couponList(u, f);
            case "/coupon/exchange": return exchange(u, req(f, "code"));
            case "/order/init": case "/order/intercity-travel-init": return initOrder(u, path, f);
            case "/order/running": return running(u, f);
            case "/order/info": return run(order(u, f), null);
            case "/order/list": return journeys(u, f);
            case "/order/cancel": return cancel(u, f);
            case "/order/isPayingForCancel": return cancelFee(u);
            case "/order/cancel/reason": order(u, f); return JsonNull.INSTANCE;
            case "/order/cancelSharing": return cancelSharing(u, f);
            case "/order/hailing-share": return share(u, f);
            case "/order/call": return str(driverOf(order(u, f)).get("mobile").getAsString());
            case "/order/driving-location": return drivingLocation(order(u, f));
            case "/order/coupons": return obj("coupons", usableCoupons(u, order(u, f).amount));
            case "/order/activities": return obj("activities", seed.get("activities"));
            case "/evaluate/submit": return evaluate(u, f);
            case "/invoice/order-list": return invoiceOrders(u, f);
            case "/invoice/rendering": return statement(u, f);
            case "/invoice/apply-invoice": return applyInvoice(u, f);
            case "/invoice/invoiced-list": return invoicedList(u, f);
            case "/invoice/detail": return invoiceDetail(u, req(f, "invoiceId"));
            default: throw new Fail("404", "未知接口 " + path);
        }
    }

    // ---------------------------------------------------------------- login and profile

    private JsonElement sendSms(Map<String, String> f) {
        String mobile = req(f, "mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("400", "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // The six-digit code is only printed to the server's standard output, so whoever runs it
        // reads the code from the console. No text message goes to the phone, unlike an SMS
        // endpoint of a live service.
        System.out.println("SMS code for " + mobile + ": " + code);
        return str("验证码已发送");
    }

    private void checkSms(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) throw new Fail("30001", "验证码错误");
        smsCodes.remove(mobile);
    }

    private JsonElement login(Map<String, String> f) {
        String mobile = req(f, "mobile");
        checkSms(mobile, req(f, "code"));
        User u = null;
        for (User x : users.values()) if (x.mobile.equals(mobile)) u = x;
        if (u == null) {
            u = new User();
            u.id = id();
            u.mobile = mobile;
            for (JsonElement c : seed.getAsJsonArray("coupons")) {
                if (c.getAsJsonObject().get("newUser").getAsBoolean()) giveCoupon(u, c.getAsJsonObject());
            }
            users.put(u.id, u);
        }
        u.token = UUID.randomUUID().toString();
        return obj("token", u.token, "customerInfo", customerInfo(u));
    }

    User user(Map<String, String> f) {
        User u = loggedIn(f);
        if (u != null) return u;
        if (f.getOrDefault("authToken", "").isEmpty()) throw new Fail("401", "请先登录");
        throw new Fail("999", "您的账号已在其他设备登录或已失效，请重新登录");
    }

    /** The user whose token the request carries, or null (a page that also shows logged out). */
    private User loggedIn(Map<String, String> f) {
        String token = f.get("authToken");
        for (User u : users.values()) if (token != null && token.equals(u.token)) return u;
        return null;
    }

    private JsonObject customerInfo(User u) {
        return obj("id", u.id, "mobile", u.mobile, "sex", u.sex, "birthDay", u.birthDay,
                "homeAddress", u.homeAddress, "companyAddress", u.companyAddress,
                "balance", money(u.balance), "giveBalance", money(u.give), "chargeBalance", money(u.charge),
                "totalAmount", money(total(u)), "couponCount", String.valueOf(usableCoupons(u, null).size()));
    }

    private JsonElement updateUser(User u, Map<String, String> f) {
        boolean any = false;
        for (String k : new String[]{"sex", "birthDay", "homeAddress", "companyAddress"}) {
            String v = f.get(k);
            if (v == null) continue;
            any = true;
            if (k.equals("sex")) u.sex = v;
            if (k.equals("birthDay")) u.birthDay = v;
            if (k.equals("homeAddress")) u.homeAddress = v;
            if (k.equals("companyAddress")) u.companyAddress = v;
        }
        if (!any) throw new Fail("400", "没有要修改的内容");
        return str("修改成功");
    }

    private JsonElement modifyMobile(User u, Map<String, String> f) {
        String mobile = req(f, "mobile");
        checkSms(mobile, req(f, "verifyCode"));
        for (User x : users.values()) if (x != u && x.mobile.equals(mobile)) throw new Fail("400", "该手机号已注册");
        u.mobile = mobile;
        return str(mobile);
    }

    // ---------------------------------------------------------------- seed lookups

    private JsonElement ads(Map<String, String> f) {
        String type = req(f, "type"), city = f.getOrDefault("cityNo", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            String ac = a.get("cityNo").getAsString();
            if (a.get("type").getAsString().equals(type) && (ac.isEmpty() || city.isEmpty() || ac.equals(city))) out.add(a);
        }
        return out;
    }

    private JsonElement messages(Map<String, String> f) {
        String type = req(f, "type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) list.add(e.getAsJsonObject());
        }
        return page(list, f);
    }

    private JsonElement helpDetail(Map<String, String> f) {
        String id = req(f, "helpId");
        for (JsonElement e : seed.getAsJsonArray("helpDetails")) {
            if (e.getAsJsonObject().get("helpId").getAsString().equals(id)) return e;
        }
        throw new Fail("404", "文章不存在");
    }

    private JsonElement companies(String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            String v = e.getAsJsonObject().get(key).getAsString();
            if (key.equals("name") ? v.contains(value) : v.equals(value)) out.add(e);
        }
        return out;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- web pages

    /** The pages the app opens in its web view: the seed's texts, the fare rules of the car types, an order's fees. */
    String page(String name, Map<String, String> f) {
        List<String> rows = new ArrayList<>();
        String title;
        if (name.equals("jfgz.html")) {
            title = "计价规则";
            String only = f.getOrDefault("carModelId", "");
            for (JsonElement e : seed.getAsJsonArray("carTypes")) {
                JsonObject t = e.getAsJsonObject();
                if (!only.isEmpty() && !only.equals(t.get("carModelId").getAsString())) continue;
                rows.add(t.get("carModelName").getAsString() + "：起步价" + t.get("base").getAsString() + "元，里程费"
                        + t.get("perKm").getAsString() + "元/公里，时长费" + t.get("perMin").getAsString() + "元/分钟"
                        + (new BigDecimal(t.get("carpoolRate").getAsString()).signum() > 0
                        ? "；拼车每座按独享价的" + new BigDecimal(t.get("carpoolRate").getAsString()).movePointRight(2).stripTrailingZeros().toPlainString() + "%计" : ""));
            }
        } else if (name.equals("fymx.html")) {
            title = "费用明细";
            Order o = order(user(f), f);
            JsonObject b = o.payState.equals("1") ? o.bill : bill(users.get(o.userId), o, f);
            rows.add("行程费用：" + b.get("amount").getAsString() + "元");
            rows.add("优惠券抵扣：-" + b.get("couponDeduction").getAsString() + "元");
            rows.add("活动优惠：-" + b.get("activityDeduction").getAsString() + "元");
            rows.add("钱包支付：-" + b.get("walletDeduction").getAsString() + "元");
            rows.add("应付：" + b.get("payment").getAsString() + "元");
        } else {
            JsonObject p = seed.getAsJsonObject("pages").getAsJsonObject(name);
            if (p == null) throw new Fail("404", "页面不存在");
            title = p.get("title").getAsString();
            for (JsonElement e : p.getAsJsonArray("body")) {
                String text = e.getAsString();
                for (String k : new String[]{"servicePhone", "cancelFee"}) text = text.replace("{" + k + "}", seed.get(k).getAsString());
                rows.add(text);
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1>");
        for (String row : rows) html.append("<p>").append(row).append("</p>");
        return html.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- cars and fares

    private JsonElement nearbyCars(Map<String, String> f) {
        double lat = num(f, "lat"), lgt = num(f, "lgt");
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("cars")) {
            JsonObject c = e.getAsJsonObject();
            if (busyCars.containsKey(c.get("id").getAsString())) continue;
            if (km(lat, lgt, c.get("lat").getAsDouble(), c.get("lgt").getAsDouble()) <= seed.get("nearbyKm").getAsDouble()) {
                out.add(obj("id", c.get("id").getAsString(), "lat", c.get("lat").getAsString(), "lgt", c.get("lgt").getAsString(),
                        "direction", c.get("direction").getAsString(), "carPowerType", c.get("carPowerType").getAsString(), "state", "0"));
            }
        }
        return out;
    }

    private JsonElement hailingFee(Map<String, String> f) {
        String orderType = req(f, "orderType");
        double onLat = num(f, "onLat"), onLgt = num(f, "onLgt"), downLat = num(f, "downLat"), downLgt = num(f, "downLgt");
        double km = tripKm(onLat, onLgt, downLat, downLgt);
        String only = f.getOrDefault("modelId", "");
        User u = loggedIn(f);
        JsonArray power = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("carTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (!only.isEmpty() && !only.equals(t.get("carModelId").getAsString())) continue;
            BigDecimal fare = fare(t, km);
            Order trip = new Order();
            trip.carModelId = t.get("carModelId").getAsString();
            trip.km = km;
            JsonArray pc = new JsonArray();
            BigDecimal rate = new BigDecimal(t.get("carpoolRate").getAsString());
            if (rate.signum() > 0 && orderType.equals("0")) {
                for (int seats = 1; seats <= t.get("maxSeats").getAsInt(); seats++) {
                    pc.add(obj("seatNum", seats, "pcFeeVo", feeVo(seatFare(fare, rate, seats), u, trip)));
                }
            }
            power.add(obj("carModelId", t.get("carModelId").getAsString(), "carModelName", t.get("carModelName").getAsString(),
                    "carPowerName", t.get("carPowerName").getAsString(), "carPowerType", t.get("carPowerType").getAsString(),
                    "carPowerImg", t.get("carPowerImg").getAsString(), "modelImg", t.get("modelImg").getAsString(),
                    "maxSeats", t.get("maxSeats").getAsInt(), "orderType", orderType, "applyTime", f.getOrDefault("applyTime", ""),
                    "vipFeeVo", feeVo(fare, u, trip), "pcFeeVo", pc.size() > 0 ? pc.get(0).getAsJsonObject().get("pcFeeVo") : null,
                    "pcPredictFeeVoList", pc));
        }
        JsonObject reqVo = obj("adCode", req(f, "adCode"), "cityNo", req(f, "cityNo"), "orderType", orderType,
                "onAddress", req(f, "onAddress"), "downAddress", req(f, "downAddress"),
                "onLat", f.get("onLat"), "onLgt", f.get("onLgt"), "downLat", f.get("downLat"), "downLgt", f.get("downLgt"),
                "applyTime", f.getOrDefault("applyTime", ""), "authId", f.getOrDefault("authId", ""),
                "mileage", new BigDecimal(km).setScale(1, RoundingMode.HALF_UP).toPlainString());
        return obj("powerList", power, "reqVo", reqVo);
    }

    /** The fee, and what it comes to with the user's best usable coupon and best activity, as the bill takes them off. */
    private JsonObject feeVo(BigDecimal fee, User u, Order trip) {
        BigDecimal coupon = BigDecimal.ZERO, activity = BigDecimal.ZERO;
        if (u != null) {
            for (JsonElement c : usableCoupons(u, fee)) coupon = coupon.max(couponValue(c.getAsJsonObject(), fee, trip));
            for (JsonElement e : seed.getAsJsonArray("activities")) activity = activity.max(activityValue(e.getAsJsonObject(), fee));
        }
        BigDecimal off = coupon.add(activity).min(fee);
        return obj("baseTotalFee", money(fee), "predictTotalFee", money(fee), "predictDiscountFee", money(fee.subtract(off)),
                "riseRate", "1", "riseRateFee", "0.00", "rateInfo", off.signum() > 0 ? "已优惠" + money(off) + "元" : "");
    }

    private double tripKm(double aLat, double aLgt, double bLat, double bLgt) {
        return km(aLat, aLgt, bLat, bLgt) * seed.get("roadFactor").getAsDouble();
    }

    private BigDecimal fare(JsonObject type, double km) {
        double minutes = km / seed.get("speedKmh").getAsDouble() * 60;
        return new BigDecimal(type.get("base").getAsString())
                .add(new BigDecimal(type.get("perKm").getAsString()).multiply(BigDecimal.valueOf(km)))
                .add(new BigDecimal(type.get("perMin").getAsString()).multiply(BigDecimal.valueOf(minutes)))
                .setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal seatFare(BigDecimal fare, BigDecimal rate, int seats) {
        return fare.multiply(rate).multiply(BigDecimal.valueOf(seats)).setScale(2, RoundingMode.HALF_UP);
    }

    private JsonElement driverInfo(String driverId) {
        JsonObject d = find("drivers", "id", driverId);
        if (d == null) throw new Fail("404", "车主不存在");
        return obj("driver", driverJson(d), "car", carJson(find("cars", "id", d.get("carId").getAsString()), null));
    }

    private static JsonObject driverJson(JsonObject d) {
        return obj("id", d.get("id").getAsString(), "name", d.get("name").getAsString(), "avatar", d.get("avatar").getAsString(),
                "starScore", d.get("starScore").getAsString(), "mobile", d.get("mobile").getAsString());
    }

    private JsonObject carJson(JsonObject c, double[] at) {
        return obj("id", c.get("id").getAsString(), "license", c.get("license").getAsString(), "color", c.get("color").getAsString(),
                "brandName", c.get("brandName").getAsString(), "modelId", c.get("modelId").getAsString(),
                "carPowerType", c.get("carPowerType").getAsString(), "direction", c.get("direction").getAsString(),
                "lat", String.valueOf(at == null ? c.get("lat").getAsDouble() : at[0]),
                "lgt", String.valueOf(at == null ? c.get("lgt").getAsDouble() : at[1]));
    }

    // ---------------------------------------------------------------- intercity

    private JsonObject area(String id) {
        for (JsonElement e : seed.getAsJsonObject("intercity").getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    private JsonArray lines() {
        return seed.getAsJsonObject("intercity").getAsJsonArray("lines");
    }

    private JsonObject line(String lineInfoId) {
        for (JsonElement e : lines()) {
            if (e.getAsJsonObject().get("lineInfoId").getAsString().equals(lineInfoId)) return e.getAsJsonObject();
        }
        throw new Fail("404", "线路不存在");
    }

    private JsonElement startAreas(String cityNo) {
        JsonArray out = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : lines()) {
            JsonObject a = area(e.getAsJsonObject().get("startAreaId").getAsString());
            if (a != null && a.get("cityNo").getAsString().equals(cityNo) && seen.add(a.get("id").getAsString())) out.add(a);
        }
        return out;
    }

    private JsonElement endAreas(String startId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : lines()) {
            JsonObject l = e.getAsJsonObject();
            if (!l.get("startAreaId").getAsString().equals(startId)) continue;
            JsonObject a = area(l.get("endAreaId").getAsString());
            a.addProperty("lineInfoId", l.get("lineInfoId").getAsString());
            a.addProperty("lineId", l.get("lineInfoId").getAsString());
            out.add(a);
        }
        return out;
    }

    private JsonElement timeList(Map<String, String> f) {
        JsonObject l = line(req(f, "lineInfoId"));
        String date = req(f, "applyTime");
        date = date.length() >= 10 ? date.substring(0, 10) : date;
        JsonArray times = new JsonArray();
        JsonArray slots = l.getAsJsonArray("times");
        for (int i = 0; i < slots.size(); i++) {
            String[] se = slots.get(i).getAsString().split("-");
            times.add(obj("lineInfoTimeId", l.get("lineInfoId").getAsString() + "_" + i,
                    "lineInfoId", l.get("lineInfoId").getAsString(), "startTime", se[0] + ":00",
                    "endTime", se[1] + ":00", "startArea", area(l.get("startAreaId").getAsString()).get("areaName").getAsString(),
                    "endArea", area(l.get("endAreaId").getAsString()).get("areaName").getAsString()));
        }
        return obj("coupon", "0", "lineInfo", l, "lineInfoTimeList", times);
    }

    // ---------------------------------------------------------------- orders

    private JsonElement initOrder(User u, String path, Map<String, String> f) {
        for (Order o : orders) {
            if (o.userId.equals(u.id) && isRunning(o)) throw new Fail("30006", "您有未完成的订单");
        }
        Order o = new Order();
        o.id = id();
        o.userId = u.id;
        o.cityNo = req(f, "cityNo");
        o.adCode = req(f, "adCode");
        o.onAddress = req(f, "onAddress");
        o.downAddress = req(f, "downAddress");
        o.onLat = num(f, "onLat");
        o.onLgt = num(f, "onLgt");
        o.downLat = num(f, "downLat");
        o.downLgt = num(f, "downLgt");
        o.seatNum = req(f, "seatNum");
        o.km = tripKm(o.onLat, o.onLgt, o.downLat, o.downLgt);
        o.createTime = now(0);
        int seats = whole(f, "seatNum", 1);
        if (path.equals("/order/intercity-travel-init") || "2".equals(f.get("productType"))) {
            String[] t = req(f, "routeTimeId").split("_");
            if (t.length != 2) throw new Fail("404", "班次不存在");
            JsonObject l = line(t[0]);
            String[] slot = l.getAsJsonArray("times").get(Integer.parseInt(t[1])).getAsString().split("-");
            o.productType = "2";
            o.orderType = "1";
            o.lineInfoId = t[0];
            o.applyTime = req(f, "applyTime");
            o.routTimePeriod = slot[0] + ":00-" + slot[1] + ":00";
            o.amount = new BigDecimal(l.get("price").getAsString()).multiply(BigDecimal.valueOf(seats));
            // A carpool between cities is booked only when the wallet covers the fare: 30017 asks for the rest first.
            BigDecimal shortfall = o.amount.subtract(total(u));
            if (shortfall.signum() > 0) throw new Fail("30017", "请先预充值", str(money(shortfall)));
        } else {
            o.orderType = req(f, "orderType");
            o.productType = req(f, "productType");
            o.carModelId = req(f, "carModelId");
            o.isCall = req(f, "isCall");
            o.applyTime = f.getOrDefault("applyTime", "");
            if (o.orderType.equals("1") && o.applyTime.isEmpty()) throw new Fail("400", "applyTime不能为空");
            if (o.isCall.equals("1")) o.relationPhone = req(f, "passengerPhone");
            if ("1".equals(f.get("callWay"))) o.driverId = req(f, "driverId");
            JsonObject type = find("carTypes", "carModelId", o.carModelId);
            if (type == null) throw new Fail("404", "车型不存在");
            BigDecimal fare = fare(type, o.km);
            o.amount = o.productType.equals("1")
                    ? seatFare(fare, new BigDecimal(type.get("carpoolRate").getAsString()), seats) : fare;
            if (o.productType.equals("1")) o.carpoolEndTime = now(seed.get("carpoolWaitMinutes").getAsInt() * 60_000L);
            // a long trip the wallet does not cover is paid in advance (the short part; 30017 carries it as data)
            if (o.amount.compareTo(new BigDecimal(seed.get("advanceRechargeOver").getAsString())) > 0 && total(u).compareTo(o.amount) < 0) {
                throw new Fail("30017", "请先预充值", str(money(o.amount.subtract(total(u)))));
            }
        }
        orders.add(o);
        return run(o, null);
    }

    static boolean isRunning(Order o) {
        return o.state.compareTo("8") < 0;
    }

    private JsonElement running(User u, Map<String, String> f) {
        Order o = null;
        for (Order x : orders) if (x.userId.equals(u.id)) o = x;
        if (o == null || (o.state.equals("9") && o.amount.signum() == 0)) return JsonNull.INSTANCE;
        if (o.payState.equals("1")) {
            if (o.paidSeen || o.feedback != null) return JsonNull.INSTANCE;
            o.paidSeen = true;
        }
        return run(o, f);
    }

    private Order order(User u, Map<String, String> f) {
        String id = req(f, "orderId");
        for (Order o : orders) if (o.id.equals(id) && o.userId.equals(u.id)) return o;
        throw new Fail("404", "订单不存在");
    }

    /** The OrderRunBean of an order; with the bill choices of f when it is finished and unpaid. */
    private JsonObject run(Order o, Map<String, String> f) {
        User u = users.get(o.userId);
        if (o.bill == null || (o.payState.equals("0") && f != null)) {
            o.bill = bill(u, o, f == null ? new HashMap<>() : f);
        }
        JsonObject order = obj("id", o.id, "state", o.state, "payState", o.payState, "orderType", o.orderType,
                "productType", o.productType, "createTime", o.createTime, "applyTime", o.applyTime,
                "freeCancelTime", fmt(parse(o.createTime) + seed.get("freeCancelMinutes").getAsInt() * 60_000L),
                "carpoolEndTime", o.carpoolEndTime, "onAddress", o.onAddress, "downAddress", o.downAddress,
                "onLat", String.valueOf(o.onLat), "onLgt", String.valueOf(o.onLgt),
                "downLat", String.valueOf(o.downLat), "downLgt", String.valueOf(o.downLgt),
                "driverId", o.driverId, "carId", o.carId, "isCall", Integer.parseInt(o.isCall), "relationPhone", o.relationPhone,
                "callable", !o.driverId.isEmpty() && o.state.compareTo("3") >= 0 && !o.state.equals("9"),
                "realTimeCharge", o.payState.equals("0") ? o.bill.get("payment").getAsString() : "0.00",
                "routTimePeriod", o.routTimePeriod);
        JsonObject r = obj("order", order, "orderBill", o.bill, "customer", obj("balance", money(total(u))));
        if (!o.carId.isEmpty() && o.state.compareTo("3") >= 0) {
            r.add("driver", driverJson(find("drivers", "id", o.driverId)));
            r.add("car", carJson(find("cars", "id", o.carId), position(o)));
        } else if (o.state.equals("9")) { // cancelled before any driver took it: the parts the detail panel reads, empty
            r.add("driver", obj("name", "", "avatar", "", "starScore", ""));
            r.add("car", obj("license", "", "color", "", "brandName", "", "modelId", o.carModelId, "carPowerType", "", "direction", "", "lat", "", "lgt", ""));
        }
        if (o.productType.equals("1")) {
            JsonArray members = new JsonArray();
            String[] state = o.state.equals("9") ? new String[]{"4", "已取消"} : o.state.equals("8") ? new String[]{"3", "已下车"}
                    : o.state.compareTo("6") >= 0 ? new String[]{"2", "已上车"} : new String[]{"1", "待上车"};
            members.add(obj("id", u.id, "mobile", u.mobile, "seatNum", o.seatNum, "carpoolMemberState", state[0], "carpoolMemberStateName", state[1]));
            // "0" (未拼满) while the car type has seats left after this order's, "1" (已拼满) once they are taken
            int seatsLeft = find("carTypes", "carModelId", o.carModelId).get("maxSeats").getAsInt() - Integer.parseInt(o.seatNum);
            r.add("carpool", obj("state", seatsLeft > 0 ? "0" : "1", "carpoolMembers", members));
        }
        if (o.feedback != null) r.add("review", obj("customerFeedback", o.feedback, "customerFeedbackStar", o.star));
        return r;
    }

    /** Amount minus coupon and activity, then the wallet when useBalance is "1"; payment is what is left. */
    private JsonObject bill(User u, Order o, Map<String, String> f) {
        BigDecimal amount = o.amount.setScale(2, RoundingMode.HALF_UP), coupon = BigDecimal.ZERO, activity = BigDecimal.ZERO;
        String ccid = f.getOrDefault("ccid", ""), activityId = f.getOrDefault("activityId", f.getOrDefault("rateId", ""));
        JsonObject c = ccid.isEmpty() || ccid.equals("-1") ? null : userCoupon(u, ccid);
        if (c != null && usable(c, amount)) coupon = couponValue(c, amount, o);
        JsonObject a = activityId.isEmpty() ? null : find("activities", "id", activityId);
        if (a != null) activity = activityValue(a, amount);
        BigDecimal rest = amount.subtract(coupon).subtract(activity).max(BigDecimal.ZERO);
        BigDecimal[] wallet = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        if ("1".equals(f.get("useBalance"))) {
            BigDecimal[] have = {u.balance, u.give, u.charge};
            for (int i = 0; i < 3; i++) {
                wallet[i] = have[i].min(rest);
                rest = rest.subtract(wallet[i]);
            }
        }
        return obj("amount", money(amount), "couponId", c == null ? "" : ccid, "couponDeduction", money(coupon),
                "activityId", a == null ? "" : activityId, "rateType", a == null ? "" : a.get("type").getAsString(),
                "activityDeduction", money(activity), "balanceDeduction", money(wallet[0]), "giveBalanceDeduction", money(wallet[1]),
                "chargeBalanceDeduction", money(wallet[2]), "walletDeduction", money(wallet[0].add(wallet[1]).add(wallet[2])),
                "payment", money(rest));
    }

    private double[] position(Order o) {
        JsonObject car = find("cars", "id", o.carId);
        double[] from, to;
        long since;
        if (o.state.compareTo("4") <= 0) {
            from = new double[]{car.get("lat").getAsDouble(), car.get("lgt").getAsDouble()};
            to = new double[]{o.onLat, o.onLgt};
            since = o.acceptAt;
        } else if (o.state.equals("5")) {
            return new double[]{o.onLat, o.onLgt};
        } else if (o.state.compareTo("8") < 0) {
            from = new double[]{o.onLat, o.onLgt};
            to = new double[]{o.downLat, o.downLgt};
            since = o.startAt;
        } else {
            return new double[]{o.downLat, o.downLgt};
        }
        double total = km(from[0], from[1], to[0], to[1]);
        double done = (System.currentTimeMillis() - since) / 3_600_000.0 * seed.get("speedKmh").getAsDouble();
        double k = total <= 0 ? 1 : Math.min(1, done / total);
        return new double[]{from[0] + (to[0] - from[0]) * k, from[1] + (to[1] - from[1]) * k};
    }

    private JsonElement drivingLocation(Order o) {
        JsonObject loc = null;
        if (!o.carId.isEmpty()) {
            double[] p = position(o);
            loc = obj("driverId", o.driverId, "lat", String.valueOf(p[0]), "lgt", String.valueOf(p[1]),
                    "direction", find("cars", "id", o.carId).get("direction").getAsString());
        }
        return obj("orderStatus", o.state, "downLocationAddr", o.downAddress, "location", loc);
    }

    private JsonObject driverOf(Order o) {
        if (o.driverId.isEmpty() || o.state.compareTo("3") < 0) throw new Fail("400", "暂无车主接单");
        return find("drivers", "id", o.driverId);
    }

    private JsonElement cancelFee(User u) {
        Order o = null;
        for (Order x : orders) if (x.userId.equals(u.id) && isRunning(x)) o = x;
        if (o == null) throw new Fail("404", "没有进行中的订单");
        boolean paying = o.state.equals("5");
        return obj("isPaying", paying, "amount", paying ? seed.get("cancelFee").getAsString() : "0.00");
    }

    private JsonElement cancel(User u, Map<String, String> f) {
        Order o = order(u, f);
        if (o.state.compareTo("6") >= 0) throw new Fail("400", "行程已开始，无法取消");
        o.amount = o.state.equals("5") ? new BigDecimal(seed.get("cancelFee").getAsString()) : BigDecimal.ZERO;
        o.payState = o.amount.signum() > 0 ? "0" : "1";
        o.state = "9";
        o.bill = bill(u, o, new HashMap<>());
        busyCars.remove(o.carId);
        return str("订单已取消");
    }

    private JsonElement cancelSharing(User u, Map<String, String> f) {
        Order o = order(u, f);
        if (!o.productType.equals("1") || o.state.compareTo("3") >= 0) throw new Fail("400", "该订单不能取消拼车");
        JsonObject type = find("carTypes", "carModelId", o.carModelId);
        o.productType = "0";
        o.carpoolEndTime = "";
        o.amount = fare(type, o.km);
        o.bill = null;
        return str("已改为独享");
    }

    private JsonElement share(User u, Map<String, String> f) {
        Order o = order(u, f);
        if (u.emergencyPhone.isEmpty()) throw new Fail("30005", "请先添加紧急联系人");
        return str("已将行程 " + o.onAddress + " → " + o.downAddress + " 分享给 " + u.emergencyPerson + " " + u.emergencyPhone);
    }

    private JsonElement evaluate(User u, Map<String, String> f) {
        Order o = order(u, f);
        if (!o.state.equals("8")) throw new Fail("400", "行程未结束");
        if (o.feedback != null) throw new Fail("400", "订单已评价");
        o.star = req(f, "starts");
        o.feedback = f.getOrDefault("evaluateKeys", "");
        return str("评价成功");
    }

    private JsonElement journeys(User u, Map<String, String> f) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.userId.equals(u.id)) continue;
            list.add(obj("orderId", o.id, "type", Integer.parseInt(o.orderType), "productType", o.productType,
                    "state", o.state, "stateStr", stateText(o), "payState", o.payState.equals("1") ? 1 : 0,
                    "onAddress", o.onAddress, "downAddress", o.downAddress,
                    "orderStartTime", o.applyTime.isEmpty() ? o.createTime : o.applyTime));
        }
        return page(list, f);
    }

    private static String stateText(Order o) {
        if (o.state.equals("9")) return o.payState.equals("0") ? "已取消待支付" : "已取消";
        if (o.state.equals("8")) return o.payState.equals("1") ? "已完成" : "待支付";
        if (o.state.compareTo("3") < 0) return "等待接单";
        if (o.state.compareTo("6") < 0) return "等待接驾";
        return "行程中";
    }

    /** The stand-in's driver: moves the newest running order one step. */
    String driver(String action) {
        Order o = null;
        for (Order x : orders) if (isRunning(x)) o = x;
        if (o == null) return "no running order";
        switch (action) {
            case "accept": {
                if (o.state.compareTo("3") >= 0) return "order " + o.id + " is already accepted";
                JsonObject d = o.driverId.isEmpty() ? freeDriver(o) : find("drivers", "id", o.driverId);
                if (d == null) return "no free driver for order " + o.id;
                o.driverId = d.get("id").getAsString();
                o.carId = d.get("carId").getAsString();
                busyCars.put(o.carId, o.id);
                o.acceptAt = System.currentTimeMillis();
                o.state = o.productType.equals("2") ? "3" : "4"; // an intercity car is dispatched; it comes at the booked time
                return "order " + o.id + " accepted by " + d.get("name").getAsString() + " (" + find("cars", "id", o.carId).get("license").getAsString() + ")";
            }
            case "arrive":
                if (!o.state.equals("3") && !o.state.equals("4")) return "order " + o.id + " is in state " + o.state + ", not on the way";
                o.state = "5";
                return "driver arrived at " + o.onAddress + " for order " + o.id;
            case "start":
                if (!o.state.equals("5")) return "order " + o.id + " is in state " + o.state + ", driver has not arrived";
                o.state = "6";
                o.startAt = System.currentTimeMillis();
                return "trip of order " + o.id + " started";
            case "end": {
                if (!o.state.equals("6") && !o.state.equals("7")) return "order " + o.id + " is in state " + o.state + ", trip not started";
                o.state = "8";
                o.payState = "0";
                o.bill = bill(users.get(o.userId), o, new HashMap<>());
                busyCars.remove(o.carId);
                return "trip of order " + o.id + " ended at " + o.downAddress + ", fare " + money(o.amount)
                        + " for " + new BigDecimal(o.km).setScale(1, RoundingMode.HALF_UP) + " km";
            }
            default:
                return "unknown driver action: " + action + " (accept|arrive|start|end)";
        }
    }

    private JsonObject freeDriver(Order o) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject c = find("cars", "id", d.get("carId").getAsString());
            if (busyCars.containsKey(c.get("id").getAsString())) continue;
            if (!o.carModelId.isEmpty() && !o.carModelId.equals(c.get("modelId").getAsString())) continue;
            double k = km(o.onLat, o.onLgt, c.get("lat").getAsDouble(), c.get("lgt").getAsDouble());
            if (k < bestKm) {
                bestKm = k;
                best = d;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- money

    private JsonElement pay(User u, String path, Map<String, String> f) {
        String payType = path.equals("/payment/init") ? req(f, "payType") : path.equals("/order/pay") ? "0" : "1";
        String payWay = f.getOrDefault("payWay", "");
        if (payType.equals("0")) {
            Order o = null;
            for (Order x : orders) if (x.userId.equals(u.id) && x.state.compareTo("8") >= 0 && x.payState.equals("0")) o = x;
            if (o == null) throw new Fail("404", "没有待支付的订单");
            JsonObject b = bill(u, o, f);
            o.bill = b;
            BigDecimal payment = new BigDecimal(b.get("payment").getAsString());
            if (payWay.isEmpty()) {
                if (payment.signum() > 0) throw new Fail("30002", "余额不足，请选择其他支付方式");
                settle(u, o, b);
                return obj("type", "2", "opid", o.id);
            }
            return billing(payWay, payment, o.id);
        }
        BigDecimal amount = amount(req(f, "amount"));
        if (payWay.isEmpty()) throw new Fail("400", "payWay不能为空");
        return billing(payWay, amount, f.getOrDefault("businessId", u.id));
    }

    /** WeChat/Alipay: hands back what the app passes to the SDK; nothing here ever marks it paid. */
    private JsonElement billing(String payWay, BigDecimal amount, String businessId) {
        String opid = id();
        if (payWay.equals("0")) {
            String nonce = Long.toHexString(random.nextLong());
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // The prepay id is built here from the new opid and the business id, not obtained from
            // WeChat Pay's order API. The sign is the uppercase hex of Java's String.hashCode over
            // prepay id, nonce, timestamp and amount, not a WeChat Pay signature. The WeChat SDK
            // checks both, so a real payment cannot start from this answer, and nothing confirms
            // it afterwards.
            String prepay = "wx" + opid + businessId;
            return obj("type", "0", "opid", opid, "wechatData", obj("partnerId", "0000000000", "prepayId", prepay,
                    "nonceStr", nonce, "timeStamp", ts, "pack", "Sign=WXPay",
                    "sign", Integer.toHexString((prepay + nonce + ts + money(amount)).hashCode()).toUpperCase()));
        }
        if (payWay.equals("1")) {
            // The Alipay order string carries only the trade number, amount and subject, with no
            // app id and no signature. The Alipay SDK expects a server-signed order string, so
            // this one only lets the app's payment call run; it does not reach Alipay.
            return obj("type", "1", "opid", opid, "alipayData",
                    "out_trade_no=" + opid + "&total_amount=" + money(amount) + "&subject=" + businessId);
        }
        throw new Fail("400", "不支持的支付方式 " + payWay);
    }

    private void settle(User u, Order o, JsonObject b) {
        u.balance = u.balance.subtract(new BigDecimal(b.get("balanceDeduction").getAsString()));
        u.give = u.give.subtract(new BigDecimal(b.get("giveBalanceDeduction").getAsString()));
        u.charge = u.charge.subtract(new BigDecimal(b.get("chargeBalanceDeduction").getAsString()));
        BigDecimal wallet = new BigDecimal(b.get("walletDeduction").getAsString());
        if (wallet.signum() > 0) log(u, wallet.negate(), o.id, 2, "订单支付");
        String ccid = b.get("couponId").getAsString();
        if (!ccid.isEmpty()) userCoupon(u, ccid).addProperty("used", true);
        o.payState = "1";
        o.paidSeen = false;
    }

    private JsonElement prepaidCard(User u, Map<String, String> f) {
        String serial = req(f, "serialNo"), pwd = f.getOrDefault("pwg", f.getOrDefault("pwd", ""));
        if (pwd.isEmpty()) throw new Fail("400", "pwg不能为空");
        JsonObject card = find("prepaidCards", "serialNo", serial);
        if (card == null || !card.get("pwd").getAsString().equals(pwd)) throw new Fail("30003", "卡号或密码错误");
        if (!usedCards.add(serial)) throw new Fail("30003", "该充值卡已被使用");
        BigDecimal amount = new BigDecimal(card.get("amount").getAsString());
        u.charge = u.charge.add(amount);
        log(u, amount, serial, 1, "充值卡充值");
        return obj("id", u.id, "mobile", u.mobile, "sex", u.sex, "balance", money(u.balance), "giveBalance", money(u.give),
                "totalAmount", money(total(u)), "couponCount", String.valueOf(usableCoupons(u, null).size()));
    }

    void log(User u, BigDecimal amount, String businessId, int type, String text) {
        u.balanceLog.add(0, obj("id", id(), "customerId", u.id, "amount", money(amount), "businessId", businessId,
                "type", type, "typeStr", text, "createTime", now(0)));
    }

    /** Takes amount from the wallet (balance, then given, then charged money); 30002 when it is short. */
    void debit(User u, BigDecimal amount, String businessId, String text) {
        if (total(u).compareTo(amount) < 0) throw new Fail("30002", "余额不足，请先充值");
        BigDecimal rest = amount, take = u.balance.min(rest);
        u.balance = u.balance.subtract(take);
        rest = rest.subtract(take);
        take = u.give.min(rest);
        u.give = u.give.subtract(take);
        u.charge = u.charge.subtract(rest.subtract(take));
        log(u, amount.negate(), businessId, 2, text);
    }

    void refund(User u, BigDecimal amount, String businessId, String text) {
        u.balance = u.balance.add(amount);
        log(u, amount, businessId, 1, text);
    }

    static BigDecimal total(User u) {
        return u.balance.add(u.give).add(u.charge);
    }

    // ---------------------------------------------------------------- coupons

    private void giveCoupon(User u, JsonObject template) {
        JsonObject c = template.deepCopy();
        c.remove("code");
        c.remove("newUser");
        c.addProperty("id", id());
        c.addProperty("used", false);
        u.coupons.add(c);
    }

    private JsonObject userCoupon(User u, String id) {
        for (JsonObject c : u.coupons) if (c.get("id").getAsString().equals(id)) return c;
        return null;
    }

    private static boolean valid(JsonObject c) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return !c.get("used").getAsBoolean() && today.compareTo(c.get("effectDate").getAsString()) >= 0
                && today.compareTo(c.get("expiryDate").getAsString()) <= 0;
    }

    /** What an activity takes off the amount: its money once the amount reaches its minimum, else nothing. */
    private static BigDecimal activityValue(JsonObject a, BigDecimal amount) {
        return amount.compareTo(new BigDecimal(a.get("minConsumeMoney").getAsString())) >= 0 ? new BigDecimal(a.get("money").getAsString()) : BigDecimal.ZERO;
    }

    private static boolean usable(JsonObject c, BigDecimal amount) {
        return valid(c) && (amount == null || amount.compareTo(new BigDecimal(c.get("minConsumeMoney").getAsString())) >= 0);
    }

    private JsonArray usableCoupons(User u, BigDecimal amount) {
        JsonArray out = new JsonArray();
        for (JsonObject c : u.coupons) if (usable(c, amount)) out.add(c);
        return out;
    }

    private BigDecimal couponValue(JsonObject c, BigDecimal amount, Order o) {
        String type = c.get("type").getAsString();
        BigDecimal v;
        if (type.equals("0")) {
            v = new BigDecimal(c.get("money").getAsString());
        } else if (type.equals("2")) {
            JsonObject t = find("carTypes", "carModelId", o.carModelId);
            BigDecimal perKm = t == null ? BigDecimal.ZERO : new BigDecimal(t.get("perKm").getAsString());
            v = perKm.multiply(new BigDecimal(c.get("mileage").getAsString()).min(BigDecimal.valueOf(o.km)));
        } else {
            v = amount.multiply(BigDecimal.ONE.subtract(new BigDecimal(c.get("rate").getAsString())));
        }
        return v.min(amount).setScale(2, RoundingMode.HALF_UP);
    }

    private JsonElement couponList(User u, Map<String, String> f) {
        boolean usableOnes = req(f, "flag").equals("1");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : u.coupons) if (valid(c) == usableOnes) list.add(c);
        return page(list, f);
    }

    private JsonElement exchange(User u, String code) {
        JsonObject t = find("coupons", "code", code);
        if (code.isEmpty() || t == null) throw new Fail("30004", "兑换码无效");
        if (!u.exchanged.add(code)) throw new Fail("30004", "该兑换码已兑换");
        giveCoupon(u, t);
        return str("兑换成功");
    }

    // ---------------------------------------------------------------- invoices

    private JsonObject invoiceRow(Order o) {
        BigDecimal paid = new BigDecimal(o.bill.get("amount").getAsString())
                .subtract(new BigDecimal(o.bill.get("couponDeduction").getAsString()))
                .subtract(new BigDecimal(o.bill.get("activityDeduction").getAsString()));
        return obj("orderId", o.id, "invoiceMoney", money(paid), "onAddress", o.onAddress, "downAddress", o.downAddress,
                "createTime", o.createTime, "productType", o.productType, "isCheck", false);
    }

    private List<Order> invoiceable(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId.equals(u.id) && o.payState.equals("1") && o.amount.signum() > 0 && !o.invoiced) list.add(o);
        }
        return list;
    }

    private JsonElement invoiceOrders(User u, Map<String, String> f) {
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : invoiceable(u)) rows.add(invoiceRow(o));
        JsonObject p = page(rows, f);
        p.add("rows", p.remove("list"));
        return p;
    }

    private List<Order> orderIds(User u, String ids, boolean forInvoice) {
        List<Order> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Order o = order(u, Map.of("orderId", id.trim()));
            if (forInvoice && !invoiceable(u).contains(o)) throw new Fail("400", "订单 " + o.id + " 不能开票");
            list.add(o);
        }
        if (list.isEmpty()) throw new Fail("400", "orderIds不能为空");
        return list;
    }

    private JsonElement statement(User u, Map<String, String> f) {
        JsonArray rows = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : orderIds(u, req(f, "orderIds"), false)) {
            JsonObject row = invoiceRow(o);
            sum = sum.add(new BigDecimal(row.get("invoiceMoney").getAsString()));
            row.addProperty("money", row.get("invoiceMoney").getAsString());
            row.addProperty("text", o.createTime + " " + o.onAddress + " → " + o.downAddress);
            rows.add(row);
        }
        return obj("array", rows, "explain", "共" + rows.size() + "笔行程，合计" + money(sum) + "元",
                "explainDetail", "开票金额为实际支付金额，不含优惠券与活动抵扣");
    }

    private JsonElement applyInvoice(User u, Map<String, String> f) {
        String headType = req(f, "headType"), email = req(f, "email");
        req(f, "invoiceMoney");
        String company = headType.equals("0") ? req(f, "company") : "";
        List<Order> list = orderIds(u, req(f, "orderIds"), true);
        BigDecimal sum = BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        StringBuilder ids = new StringBuilder();
        for (Order o : list) {
            JsonObject row = invoiceRow(o);
            sum = sum.add(new BigDecimal(row.get("invoiceMoney").getAsString()));
            rows.add(row);
            ids.append(ids.length() == 0 ? "" : ",").append(o.id);
            o.invoiced = true;
        }
        String id = id();
        invoices.put(id, obj("invoiceId", id, "id", id, "customerId", u.id, "invoiceState", "1", "detailType", headType,
                "companyName", company, "taxpayerCode", f.getOrDefault("invoiceCode", ""), "email", email,
                "invoiceAmount", money(sum), "invoiceType", f.getOrDefault("invoiceType", "0"),
                "contextType", f.getOrDefault("invoiceContent", "0"), "createTime", now(0), "invoiceTime", now(0),
                "orderIds", ids.toString(), "orderArray", rows));
        return obj("result", "1", "resultTitle", "开票成功", "resultContent", "发票将发送至 " + email, "invoiceId", id);
    }

    private JsonElement invoicedList(User u, Map<String, String> f) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : invoices.values()) {
            if (!i.get("customerId").getAsString().equals(u.id)) continue;
            JsonObject row = i.deepCopy();
            row.remove("orderArray");
            list.add(0, row);
        }
        return page(list, f);
    }

    private JsonElement invoiceDetail(User u, String id) {
        JsonObject i = invoices.get(id);
        if (i == null || !i.get("customerId").getAsString().equals(u.id)) throw new Fail("404", "发票不存在");
        return i;
    }

    // ---------------------------------------------------------------- helpers

    static String req(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail("400", key + "不能为空");
        return v.trim();
    }

    static double num(Map<String, String> f, String key) {
        try {
            return Double.parseDouble(req(f, key));
        } catch (NumberFormatException e) {
            throw new Fail("400", key + "格式不正确");
        }
    }

    static BigDecimal amount(String text) {
        try {
            BigDecimal v = new BigDecimal(text);
            if (v.signum() <= 0) throw new Fail("400", "金额必须大于0");
            return v;
        } catch (NumberFormatException e) {
            throw new Fail("400", "金额格式不正确");
        }
    }

    static JsonObject page(List<JsonObject> all, Map<String, String> f) {
        int num = Math.max(1, whole(f, "pageNum", 1)), size = Math.max(1, whole(f, "pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) list.add(all.get(i));
        return obj("list", list, "total", all.size(), "pageNum", num, "pageSize", size);
    }

    private static int whole(Map<String, String> f, String key, int otherwise) {
        String v = f.getOrDefault(key, "").trim();
        try {
            return v.isEmpty() ? otherwise : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail("400", key + "格式不正确");
        }
    }

    String id() {
        return String.valueOf(++nextId);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }

    static String now(long plusMillis) {
        return fmt(System.currentTimeMillis() + plusMillis);
    }

    static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static double km(double lat1, double lgt1, double lat2, double lgt2) {
        double dLat = Math.toRadians(lat2 - lat1), dLgt = Math.toRadians(lgt2 - lgt1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLgt / 2) * Math.sin(dLgt / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A JSON object from key/value pairs; values are strings, numbers, booleans, JSON or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }
}
