// Stand-in for the car-rental side of the passenger API server (see Backend): renters and their
// identity checks, rental points, car models and cars, long-rent orders, uploads, traffic
// violations and rental invoices, seeded from the "rent" part of /apiserver/seed.json. JSON keys
// are the field names of the app's rental beans.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apiserver.Backend.amount;
import static apiserver.Backend.fmt;
import static apiserver.Backend.km;
import static apiserver.Backend.money;
import static apiserver.Backend.now;
import static apiserver.Backend.obj;
import static apiserver.Backend.page;
import static apiserver.Backend.req;
import static apiserver.Backend.str;
import static apiserver.Backend.total;

final class RentBackend {
    private static final long DAY = 86_400_000L;

    /** The rental customer of a user: auth state "8" none, "0" in review, "1" passed, "9" refused. */
    static final class Renter {
        Backend.User u;
        String state = "8", dirState = "", name = "", idNo = "", licenceType = "", firstReceive = "", validity = "";
        String archiveNo = "", address = "", idFront = "", idBack = "", licenceImg = "", faceImg = "", holdImg = "";
        String opinion = "", submitTime = "", authTime = "";
    }

    /** A long-rent order: "00" booked, "10" in use, "15" returned and unpaid, "20" done, "99" cancelled. */
    static final class Rent {
        String id, orderNo, userId, cityNo, modelId, carId, pickId, returnId, packageId, state = "00", isFreeze;
        String createTime, startTime, endTime, usedAt = "", returnedAt = "", depositState = "", fitIndex = "";
        String reimState = "0", examSate = "", reimImgs = "", carPhotos = "", placePhotos = "", remark = "";
        BigDecimal rent, overtime = BigDecimal.ZERO, returnFee = BigDecimal.ZERO, penalty = BigDecimal.ZERO;
        BigDecimal reimMoney = BigDecimal.ZERO, realMoney = BigDecimal.ZERO, paid = BigDecimal.ZERO, deposit = BigDecimal.ZERO;
        final List<JsonObject> renewals = new ArrayList<>();
        boolean invoiced;
        /** The package of the latest renewal estimate, and the end it was quoted for: paying that end takes its price. */
        String reletPackage = "";
        long reletEnd;
    }

    private final Backend backend;
    private final JsonObject seed, rs;
    private final Map<String, Renter> renters = new LinkedHashMap<>();
    private final List<Rent> rents = new ArrayList<>();
    private final Map<String, String> carPoint = new HashMap<>();
    /** Cars whose network is down: they can only be locked over Bluetooth. */
    private final java.util.Set<String> offline = new java.util.HashSet<>();
    private final Map<String, List<String>> carCommands = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> uploadOwner = new HashMap<>();
    private final List<JsonObject> violations = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, JsonObject> invoices = new LinkedHashMap<>();
    String base = "http://127.0.0.1";

    RentBackend(Backend backend, JsonObject seed) {
        this.backend = backend;
        this.seed = seed;
        rs = seed.getAsJsonObject("rent");
        for (JsonElement e : rs.getAsJsonArray("cars")) {
            carPoint.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("pointId").getAsString());
        }
    }

    static boolean serves(String path) {
        return path.matches("/(jb|order-jb|point|longrent|invoice-jb|zhima-jb|act|api/travel)/.*") || path.equals("/api/file/upload");
    }

    byte[] file(String name) {
        return uploads.get(name);
    }

    // ---------------------------------------------------------------- dispatch

    JsonElement answer(String path, Map<String, String> f, Map<String, byte[]> files) {
        switch (path) {
            case "/longrent/getCityLongRentInfoByCityNo": return models(f.getOrDefault("cityNo", ""), f.getOrDefault("pointId", ""));
            case "/longrent/getCityModelLongRentInfo": return modelJson(cityModel(req(f, "cityCode"), req(f, "modelId")), "");
            case "/point/getNearestPoint": return nearestPoint(f);
            case "/point/searchPoints": return searchPoints(f);
            case "/api/travel/guide-list": return page(list("guides"), f);
            case "/api/travel/guide-detail": return seedItem("guides", "id", req(f, "id"), "攻略不存在");
            case "/order-jb/estimateTTLongrentForMarket": return marketEstimate(f);
            case "/order-jb/getCancelOrderPenaltyDesc": return rs.get("penaltyDesc");
            case "/order-jb/getPrivateKey": return str(obj("sz_alipay_appId", "", "alipayNotifyUrl", "", "sz_wx_appId", "",
                    "sz_wx_mchid", "", "sz_alipay_privateKey", "", "sz_wx_apiKey", "", "wxNotifyUrl", "").toString());
            case "/act/membership/info": return rs.get("membership");
            default:
        }
        Renter r = renter(backend.user(f));
        Backend.User u = r.u;
        switch (path) {
            case "/api/file/upload": return upload(u, f, files);
            case "/jb/customer/info": return obj("code", "200", "data", obj("id", u.id, "state", r.state, "dirState", r.dirState,
                    "userName", r.name, "totalBalance", money(total(u))));
            case "/jb/customer/auth/info": return authInfo(r);
            case "/jb/customer/getDriverInfo": return driverInfo(r);
            case "/jb/customer/verifyDriverLicense": return verifyLicence(r, f);
            case "/jb/customer/personVerify": return personVerify(r, f);
            case "/jb/customer/feedback/submit": return feedback(u, f);
            case "/order-jb/estimateTTLongrent": return estimate(u, f);
            case "/order-jb/longRentTTBespeakOrder": return book(r, f);
            case "/order-jb/getTTMyRunningLongrentOrder": return running(u);
            case "/order-jb/startOrder": return startOrder(rent(u, f));
            case "/order-jb/control-car": return control(rent(u, f), f);
            case "/order-jb/changeReturnPoint": return changeReturnPoint(rent(u, f), req(f, "returnPoint"));
            case "/order-jb/parkReimbusment": return reimburse(u, rent(u, f), f);
            case "/order-jb/addReturnFeedback": return returnPhotos(rent(u, f), f);
            case "/order-jb/endOrder": return endOrder(u, rent(u, f));
            case "/order-jb/orderBillTTExpenseInvoice": return bill(rent(u, f));
            case "/order-jb/rechargeAndConsume": return pay(u, f);
            case "/order-jb/getCancelOrderPenaltyInfo": return penaltyInfo(rent(u, f));
            case "/order-jb/cancelOrder": return cancel(u, rent(u, f));
            case "/order-jb/jb/page": return orderPage(u, f);
            case "/order-jb/refundBond": return refundBond(u, rent(u, f), f);
            case "/zhima-jb/freeze": return obj("orderStr", "app_id=&method=zhima.credit.fund.freeze&out_order_no=" + rent(u, f).orderNo);
            case "/order-jb/IllegalList": return violationPage(u, f);
            case "/order-jb/IllegalDetail": return violation(u, req(f, "lid"));
            case "/order-jb/SaveVoucherIllegal": return voucher(u, f);
            case "/invoice-jb/order-list": return invoiceOrders(u, f);
            case "/invoice-jb/rendering": return statement(u, f);
            case "/invoice-jb/apply-invoice": return applyInvoice(u, f);
            case "/invoice-jb/invoiced-list": return invoicedList(u, f);
            case "/invoice-jb/detail": return invoiceDetail(u, req(f, "invoiceId"));
            default: throw new Backend.Fail("404", "未知接口 " + path);
        }
    }

    // ---------------------------------------------------------------- uploads and identity

    private JsonElement upload(Backend.User u, Map<String, String> f, Map<String, byte[]> files) {
        req(f, "modeCode");
        if (files.isEmpty()) throw new Backend.Fail("400", "没有上传文件");
        byte[] bytes = files.values().iterator().next();
        if (bytes.length == 0) throw new Backend.Fail("400", "上传文件为空");
        String name = backend.id() + ".jpg";
        uploads.put(name, bytes);
        uploadOwner.put(name, u.id);
        return obj("uri", base + "/files/" + name);
    }

    /** The stored upload behind url, which must be one of this user's. */
    private String uploaded(Backend.User u, String url, String what) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (!url.startsWith(base + "/files/") || !u.id.equals(uploadOwner.get(name))) throw new Backend.Fail("400", "请先上传" + what);
        return url;
    }

    private Renter renter(Backend.User u) {
        Renter r = renters.get(u.id);
        if (r == null) {
            r = new Renter();
            renters.put(u.id, r);
        }
        r.u = u;
        return r;
    }

    private static String stateName(String state) {
        switch (state) {
            case "0": return "待审核";
            case "1": return "已认证";
            case "9": return "未通过";
            default: return "未认证";
        }
    }

    private JsonElement authInfo(Renter r) {
        return obj("CusID", r.u.id, "AuthState", r.state, "AuthStateName", stateName(r.state), "AuthOpinion", r.opinion,
                "Name", r.name, "IDCardNo", r.idNo, "DriversLicenseNo", r.idNo, "ArchiveNo", r.archiveNo,
                "IDCardFrontImgPath", r.idFront, "IDCardBehindImgPath", r.idBack, "DriversLicenseImgPath", r.licenceImg,
                "SubmitTime", r.submitTime, "AuthTime", r.authTime, "UserType", "1");
    }

    private JsonElement driverInfo(Renter r) {
        if (!r.dirState.equals("1")) throw new Backend.Fail("404", "未查询到驾驶证信息");
        return obj("id", r.u.id, "customerId", r.u.id, "fileNo", r.archiveNo, "realName", r.name, "cardNo", r.idNo,
                "cardPositiveImg", r.idFront, "driveNo", r.idNo, "drive", r.licenceType, "driverType", r.licenceType,
                "firstReceiveTime", r.firstReceive, "validityTime", r.validity, "faceImg", r.faceImg, "driverImg", r.licenceImg, "ocr", 1);
    }

    private boolean listed(String key, String idNo) {
        for (JsonElement e : rs.getAsJsonArray(key)) if (e.getAsString().equalsIgnoreCase(idNo)) return true;
        return false;
    }

    /** Licence check: the number must be an 18-character ID number, not expired and not on the refused list. */
    private JsonElement verifyLicence(Renter r, Map<String, String> f) {
        if (r.state.equals("1")) throw new Backend.Fail("400", "您已完成认证");
        String name = req(f, "name"), no = req(f, "driviNum"), validity = req(f, "validityTime");
        if (!no.matches("\\d{17}[\\dXx]")) throw new Backend.Fail("400", "驾驶证号格式不正确");
        String img = uploaded(r.u, req(f, "driverImg"), "驾驶证照片");
        r.name = name;
        r.idNo = no.toUpperCase();
        r.licenceType = f.getOrDefault("driviType", "");
        r.firstReceive = f.getOrDefault("firstReceiveTime", "");
        r.validity = validity;
        r.archiveNo = f.getOrDefault("archivesNum", "");
        r.address = f.getOrDefault("address", "");
        r.licenceImg = img;
        if (!f.getOrDefault("cardFrontImg", "").isEmpty()) r.idFront = uploaded(r.u, f.get("cardFrontImg"), "身份证人像面");
        if (!f.getOrDefault("cardBehindImg", "").isEmpty()) r.idBack = uploaded(r.u, f.get("cardBehindImg"), "身份证国徽面");
        r.submitTime = now(0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        String refusal = listed("refusedIds", r.idNo) ? "驾驶证信息核验未通过"
                : validity.length() >= 10 && validity.substring(0, 10).compareTo(today) < 0 ? "驾驶证已过期" : null;
        if (refusal != null) {
            r.state = "9";
            r.dirState = "";
            r.opinion = refusal;
            throw new Backend.Fail("300", refusal, obj("name", name, "driviNum", r.idNo, "reason", refusal));
        }
        r.dirState = "1";
        return obj("name", name, "driviNum", r.idNo); // the app reads a RentDriverIdentityDataBean
    }

    /** type "0" face check: code "1" passed, "0" no match; type "1" hand-held ID: code "2", a person reviews it. */
    private JsonElement personVerify(Renter r, Map<String, String> f) {
        if (!r.dirState.equals("1")) throw new Backend.Fail("400", "请先完成驾驶证认证");
        String type = req(f, "type"), img = uploaded(r.u, req(f, "picUrl"), "照片");
        if (type.equals("1")) {
            r.holdImg = img;
            r.state = "0";
            r.submitTime = now(0);
            return obj("code", "2");
        }
        r.faceImg = img;
        if (listed("faceMismatchIds", r.idNo)) return obj("code", "0");
        pass(r);
        return obj("code", "1");
    }

    private static void pass(Renter r) {
        r.state = "1";
        r.opinion = "";
        r.authTime = now(0);
    }

    private JsonElement feedback(Backend.User u, Map<String, String> f) {
        feedbacks.add(obj("customerId", u.id, "orderNo", f.getOrDefault("orderNo", ""), "carNumber", req(f, "carNumber"),
                "feedType", req(f, "feedType"), "proType", f.getOrDefault("proType", ""), "descr", f.getOrDefault("descr", ""),
                "imgPaths", f.getOrDefault("imgPaths", ""), "createTime", now(0)));
        return str("提交成功");
    }

    // ---------------------------------------------------------------- points, models and prices

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rs.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject seedItem(String key, String field, String value, String missing) {
        for (JsonObject o : list(key)) if (o.get(field).getAsString().equals(value)) return o;
        throw new Backend.Fail("404", missing);
    }

    /** code is a cityNo ("0731"), an adCode or its first four digits; empty means any city. */
    private boolean inCity(String cityNo, String code) {
        if (code.isEmpty() || code.equals(cityNo)) return true;
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("cityNo").getAsString().equals(cityNo) && c.get("adCode").getAsString().startsWith(code)) return true;
        }
        return false;
    }

    private JsonObject point(String id) {
        return seedItem("points", "id", id, "网点不存在");
    }

    private JsonObject car(String id) {
        return seedItem("cars", "id", id, "车辆不存在");
    }

    private boolean taken(String carId) {
        for (Rent o : rents) if (o.carId.equals(carId) && "00 10".contains(o.state)) return true;
        return false;
    }

    private List<JsonObject> freeCars(String pointId, String modelId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("cars")) {
            String id = c.get("id").getAsString();
            if (pointId.equals(carPoint.get(id)) && (modelId.isEmpty() || c.get("modelId").getAsString().equals(modelId)) && !taken(id)) out.add(c);
        }
        return out;
    }

    private JsonObject pointJson(JsonObject p, Map<String, String> f) {
        String id = p.get("id").getAsString();
        int parked = 0;
        for (String at : carPoint.values()) if (at.equals(id)) parked++;
        for (Rent o : rents) if (o.state.equals("10") && o.returnId.equals(id)) parked++;
        int free = freeCars(id, "").size(), total = p.get("parkTotal").getAsInt();
        String distance = "";
        if (!f.getOrDefault("userLa", "").isEmpty() && !f.getOrDefault("userLo", "").isEmpty()) {
            distance = new BigDecimal(km(Backend.num(f, "userLa"), Backend.num(f, "userLo"), p.get("lat").getAsDouble(), p.get("lgt").getAsDouble()))
                    .setScale(1, RoundingMode.HALF_UP).toPlainString();
        }
        JsonObject out = p.deepCopy();
        out.remove("lat");
        out.remove("lgt");
        out.addProperty("latitude", p.get("lat").getAsString());
        out.addProperty("longitute", p.get("lgt").getAsString());
        out.addProperty("distance", distance);
        out.addProperty("usableParkingSpace", String.valueOf(Math.max(0, total - parked)));
        out.addProperty("parkTotal", String.valueOf(total));
        out.addProperty("evcNumber", free);
        out.addProperty("rentCarCount", free);
        out.addProperty("evcTotalNumber", parked);
        out.addProperty("longrentState", "1");
        out.addProperty("operateState", "1");
        return out;
    }

    private JsonElement nearestPoint(Map<String, String> f) {
        String pointId = f.getOrDefault("pointId", "");
        if (!pointId.isEmpty()) return pointJson(point(pointId), f);
        double lat = Backend.num(f, "userLa"), lgt = Backend.num(f, "userLo");
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject p : list("points")) {
            double k = km(lat, lgt, p.get("lat").getAsDouble(), p.get("lgt").getAsDouble());
            if (inCity(p.get("cityNo").getAsString(), f.getOrDefault("cityCode", "")) && k < bestKm) {
                bestKm = k;
                best = p;
            }
        }
        return best == null ? JsonNull.INSTANCE : pointJson(best, f);
    }

    private JsonElement searchPoints(Map<String, String> f) {
        String word = f.getOrDefault("keyWord", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : list("points")) {
            String text = p.get("name").getAsString() + p.get("address").getAsString() + p.get("addressDescription").getAsString();
            if (inCity(p.get("cityNo").getAsString(), f.getOrDefault("cityCode", "")) && text.contains(word)) found.add(pointJson(p, f));
        }
        found.sort((a, b) -> a.get("distance").getAsString().isEmpty() ? 0
                : Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject p : found) out.add(p);
        return out;
    }

    private JsonObject model(String modelId) {
        return seedItem("models", "modelId", modelId, "车型不存在");
    }

    private JsonObject cityModel(String city, String modelId) {
        JsonObject m = model(modelId);
        if (!inCity(m.get("cityNo").getAsString(), city)) throw new Backend.Fail("404", "该城市没有此车型");
        return m;
    }

    private JsonObject modelJson(JsonObject m, String pointId) {
        JsonObject out = m.deepCopy();
        for (Map.Entry<String, JsonElement> e : rs.getAsJsonObject("config").entrySet()) out.add(e.getKey(), e.getValue());
        String modelId = m.get("modelId").getAsString();
        int stock = 0;
        if (pointId.isEmpty()) {
            for (JsonObject p : list("points")) stock += freeCars(p.get("id").getAsString(), modelId).size();
        } else {
            stock = freeCars(pointId, modelId).size();
        }
        out.addProperty("id", modelId);
        out.addProperty("longRentPriceId", modelId);
        out.addProperty("stock", String.valueOf(stock));
        out.addProperty("state", "1");
        out.addProperty("deliveryServerFlag", "0");
        return out;
    }

    private JsonElement models(String city, String pointId) {
        JsonArray out = new JsonArray();
        for (JsonObject m : list("models")) {
            if (!inCity(m.get("cityNo").getAsString(), city)) continue;
            JsonObject j = modelJson(m, pointId);
            if (pointId.isEmpty() || j.get("stock").getAsInt() > 0) out.add(j);
        }
        return out;
    }

    private static long time(Map<String, String> f, String key) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(req(f, key)).getTime();
        } catch (ParseException e) {
            throw new Backend.Fail("400", key + "格式不正确");
        }
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Holiday price, else the weekday's price, else dayCost. */
    private static BigDecimal dayPrice(JsonObject m, long at) {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(at);
        for (JsonElement e : m.getAsJsonArray("holidayCostVos")) {
            if (e.getAsJsonObject().get("time").getAsString().equals(date)) return new BigDecimal(e.getAsJsonObject().get("cost").getAsString());
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        int week = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        JsonElement w = m.getAsJsonObject("weekendCostVo").get("week" + week);
        return new BigDecimal(w == null || w.getAsString().isEmpty() ? m.get("dayCost").getAsString() : w.getAsString());
    }

    private static int days(long start, long end) {
        return (int) Math.max(1, (end - start + DAY - 1) / DAY);
    }

    private static BigDecimal dayPrices(JsonObject m, long start, int from, int to) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = from; i < to; i++) sum = sum.add(dayPrice(m, start + i * DAY));
        return sum;
    }

    /** [price, list price]: a time package costs its price plus the days past it; a day package of exactly these days caps the price. */
    private BigDecimal[] quote(JsonObject m, long start, long end, String packageId) {
        int days = days(start, end);
        BigDecimal base = dayPrices(m, start, 0, days), price = base;
        if (!packageId.isEmpty()) {
            JsonObject p = null;
            for (JsonElement e : m.getAsJsonArray("packageTimeActivityVoList")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(packageId)) p = e.getAsJsonObject();
            }
            if (p == null) throw new Backend.Fail("404", "套餐不存在");
            int covered = Math.min(days, p.get("days").getAsInt());
            price = new BigDecimal(p.get("price").getAsString()).add(dayPrices(m, start, covered, days));
        } else {
            for (JsonElement e : m.getAsJsonArray("manyDailyConfigVOS")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("day").getAsInt() == days) price = price.min(new BigDecimal(c.get("price").getAsString()));
            }
        }
        return new BigDecimal[]{price, base};
    }

    private void checkDays(long start, long end) {
        JsonObject c = rs.getAsJsonObject("config");
        if (end <= start) throw new Backend.Fail("400", "还车时间须晚于取车时间");
        int days = days(start, end), min = c.get("miniRent").getAsInt(), max = c.get("maxRent").getAsInt();
        if (days < min || days > max) throw new Backend.Fail("400", "租期需在" + min + "至" + max + "天之间");
    }

    private JsonElement marketEstimate(Map<String, String> f) {
        long start = time(f, "startTime"), end = time(f, "endTime");
        checkDays(start, end);
        BigDecimal[] q = quote(cityModel(f.getOrDefault("cityNo", ""), req(f, "carModelId")), start, end, f.getOrDefault("packTimeActivityId", ""));
        return obj("marKetCost", money(q[0]), "originalCost", money(q[1]));
    }

    private JsonElement estimate(Backend.User u, Map<String, String> f) {
        long start = time(f, "startTime"), end = time(f, "endTime");
        checkDays(start, end);
        String orderId = f.getOrDefault("orderId", "");
        Rent o = orderId.isEmpty() ? null : rent(u, f);
        JsonObject m = model(o == null ? req(f, "carModelId") : o.modelId);
        BigDecimal[] q = quote(m, start, end, f.getOrDefault("packTimeActivityId", ""));
        if (o != null) {
            o.reletPackage = f.getOrDefault("packTimeActivityId", "");
            o.reletEnd = end;
        }
        JsonArray rows = new JsonArray();
        rows.add(obj("name", o == null ? "租车费" : "续租费", "amount", money(q[0]), "st", fmt(start), "et", fmt(end)));
        return obj("coupons", new JsonArray(), "deductionAmount", money(q[1].subtract(q[0]).max(BigDecimal.ZERO)),
                "depositAmount", o == null ? m.get("deposit").getAsString() : "0.00", "expenseInvoice", rows,
                "longrentAmount", money(q[0]), "needPayAmount", money(q[0]), "payMoney", money(q[0]));
    }

    // ---------------------------------------------------------------- orders

    private Rent rent(Backend.User u, Map<String, String> f) {
        String id = req(f, "orderId");
        for (Rent o : rents) if (o.id.equals(id) && o.userId.equals(u.id)) return o;
        throw new Backend.Fail("404", "订单不存在");
    }

    private BigDecimal charged(Rent o) {
        if (o.state.equals("99")) return o.penalty;
        BigDecimal a = o.rent.add(o.overtime).add(o.returnFee);
        for (JsonObject r : o.renewals) a = a.add(new BigDecimal(r.get("amount").getAsString()));
        return a;
    }

    /** What is still owed; below zero when more was paid than is charged. */
    private BigDecimal due(Rent o) {
        return charged(o).subtract(o.realMoney).subtract(o.paid);
    }

    /** A returned or cancelled order with nothing owed is done; an overpayment goes back to the wallet. */
    private void settle(Backend.User u, Rent o) {
        if (!"15 20 99".contains(o.state)) return;
        BigDecimal due = due(o);
        if (due.signum() > 0) return;
        if (o.state.equals("15")) o.state = "20";
        if (due.signum() < 0) {
            backend.refund(u, due.negate(), o.orderNo, "租车退款");
            o.paid = o.paid.add(due);
        }
    }

    private JsonElement book(Renter r, Map<String, String> f) {
        if (!r.state.equals("1")) throw new Backend.Fail("30101", "请先完成身份认证");
        for (Rent x : rents) {
            if (x.userId.equals(r.u.id) && ("00 10 15".contains(x.state) || due(x).signum() > 0)) throw new Backend.Fail("30006", "您有未完成的租车订单");
        }
        long start = time(f, "startTime"), end = time(f, "shouldReturnTime");
        checkDays(start, end);
        JsonObject c = rs.getAsJsonObject("config");
        if (start < System.currentTimeMillis() - 10 * 60_000L) throw new Backend.Fail("400", "取车时间已过");
        if (start > System.currentTimeMillis() + c.get("maxSubscribe").getAsInt() * DAY) throw new Backend.Fail("400", "只能预定" + c.get("maxSubscribe").getAsString() + "天内的车辆");
        JsonObject m = cityModel(req(f, "cityNo"), req(f, "carModelId"));
        String pickId = req(f, "pickUpId");
        point(pickId);
        List<JsonObject> cars = freeCars(pickId, m.get("modelId").getAsString());
        if (cars.isEmpty()) throw new Backend.Fail("30102", "该网点暂无可用车辆");
        Rent o = new Rent();
        o.id = backend.id();
        o.orderNo = "JB" + new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis()) + o.id;
        o.userId = r.u.id;
        o.cityNo = m.get("cityNo").getAsString();
        o.modelId = m.get("modelId").getAsString();
        o.carId = cars.get(0).get("id").getAsString();
        o.pickId = pickId;
        o.returnId = pickId;
        o.packageId = f.getOrDefault("packageTimeId", "");
        o.rent = quote(m, start, end, o.packageId)[0];
        o.isFreeze = "1".equals(f.get("isFreeze")) ? "1" : "0";
        if (o.isFreeze.equals("1")) {
            o.deposit = new BigDecimal(m.get("deposit").getAsString());
            backend.debit(r.u, o.deposit, o.orderNo, "租车押金");
        }
        if (total(r.u).compareTo(o.rent) >= 0) { // the booked screen shows the rent paid: the wallet pays it when it holds it
            backend.debit(r.u, o.rent, o.orderNo, "租车支付");
            o.paid = o.rent;
        }
        o.createTime = now(0);
        o.startTime = fmt(start);
        o.endTime = fmt(end);
        rents.add(o);
        return orderInfo(o);
    }

    private JsonObject orderInfo(Rent o) {
        JsonObject m = model(o.modelId), car = car(o.carId), pick = point(o.pickId), back = point(o.returnId);
        Renter r = renters.get(o.userId);
        BigDecimal due = due(o);
        long start = time(o.usedAt.isEmpty() ? o.startTime : o.usedAt);
        long end = time(o.returnedAt.isEmpty() ? o.endTime : o.returnedAt);
        return obj("id", o.id, "orderNo", o.orderNo, "OrderCode", o.orderNo, "state", o.state, "cityNo", o.cityNo,
                "CusID", o.userId, "customerId", o.userId, "mobile", r.u.mobile, "name", r.name,
                "carId", o.carId, "carNumber", car.get("number").getAsString(), "carBrand", m.get("brandName").getAsString(),
                "carModel", m.get("modelName").getAsString(), "CarModelImg", m.get("carModelImg").getAsString(),
                "pickUpId", o.pickId, "pickName", pick.get("name").getAsString(),
                "pickLatitude", pick.get("lat").getAsString(), "pickLongitute", pick.get("lgt").getAsString(),
                "returnId", o.returnId, "returnName", back.get("name").getAsString(),
                "returnLatitude", back.get("lat").getAsString(), "returnLongitute", back.get("lgt").getAsString(),
                "applyTime", o.createTime, "startTime", o.usedAt.isEmpty() ? o.startTime : o.usedAt,
                "shouldReturnTime", o.endTime, "endTime", o.endTime, "ReturnEvcTime", o.returnedAt,
                "OrderDuration", days(start, end) + "天", "amountInTax", money(charged(o)),
                "needPayAmountInTax", money(due.max(BigDecimal.ZERO)), "actualPayAmount", money(o.paid),
                "isPay", due.signum() <= 0 && "20 99".contains(o.state) ? "1" : "0", "businessType", "1",
                "isFreeze", o.isFreeze, "depositMoney", money(o.deposit), "depositState", o.depositState,
                "reimState", o.reimState, "examSate", o.examSate, "reimMoney", money(o.reimMoney), "realMoney", money(o.realMoney),
                "runMileage", "", "isUseLine", "0", "CheckDeductible", "0", "application", "0", "reduceEmissions", "");
    }

    private JsonElement running(Backend.User u) {
        Rent o = null;
        for (Rent x : rents) if (x.userId.equals(u.id) && "00 10 15".contains(x.state)) o = x;
        if (o == null) return JsonNull.INSTANCE;
        JsonObject m = model(o.modelId), car = car(o.carId), pick = point(o.pickId);
        String id = car.get("id").getAsString();
        JsonObject carInfo = obj("EVCID", id, "number", car.get("number").getAsString(), "modelId", o.modelId,
                "brandName", m.get("brandName").getAsString(), "modelName", m.get("modelName").getAsString(),
                "CarModelImg", m.get("carModelImg").getAsString(), "engineNumber", car.get("engineNumber").getAsString(),
                "bluetoothModuleId", car.get("bluetoothModuleId").getAsString(), "frameNo", car.get("frameNo").getAsString(),
                "batteryLife", car.get("batteryLife").getAsString(), "fullMileage", m.get("fullMileage").getAsString(),
                "lowPowerMil", car.get("lowPowerMil").getAsString(), "cityNo", o.cityNo, "RLID", o.pickId,
                "pointName", pick.get("name").getAsString(), "latitude", pick.get("lat").getAsString(),
                "longitude", pick.get("lgt").getAsString(), "electronDriveImageUrl", renters.get(u.id).licenceImg, "vehicleGuideUrl", "");
        JsonObject config = rs.getAsJsonObject("config").deepCopy();
        config.addProperty("deposit", m.get("deposit").getAsString());
        return obj("orderInfo", orderInfo(o), "carInfo", carInfo, "isNeedFreeze", o.isFreeze.equals("1") ? "0" : "1", "longrentConfig", config,
                "pickPoint", pointJson(pick, new HashMap<>()), "returnPoint", pointJson(point(o.returnId), new HashMap<>()));
    }

    private JsonElement startOrder(Rent o) {
        if (!o.state.equals("00")) throw new Backend.Fail("400", "订单状态不能开始用车");
        o.state = "10";
        o.usedAt = now(0);
        carPoint.remove(o.carId);
        return str("开始用车");
    }

    private JsonElement control(Rent o, Map<String, String> f) {
        if (!"00 10".contains(o.state)) throw new Backend.Fail("400", "订单已结束，不能控制车辆");
        if (!car(o.carId).get("engineNumber").getAsString().equals(req(f, "engineNo"))) throw new Backend.Fail("400", "车辆信息不符");
        String command = req(f, "order");
        if (!"1".equals(f.get("opType")) && !List.of("OPEN", "CLOSE", "WHISTLE", "FLASHERS").contains(command)) throw new Backend.Fail("400", "不支持的指令 " + command);
        commands(o.carId).add(command);
        return str("操作成功");
    }

    private List<String> commands(String carId) {
        return carCommands.computeIfAbsent(carId, k -> new ArrayList<>());
    }

    private JsonElement changeReturnPoint(Rent o, String pointId) {
        if (!"00 10".contains(o.state)) throw new Backend.Fail("400", "订单已结束，不能修改还车点");
        if (!point(pointId).get("cityNo").getAsString().equals(o.cityNo)) throw new Backend.Fail("400", "还车点不在本城市");
        o.returnId = pointId;
        return str("还车点已修改");
    }

    private JsonElement returnPhotos(Rent o, Map<String, String> f) {
        if (!o.state.equals("10")) throw new Backend.Fail("400", "订单不在用车中");
        o.carPhotos = req(f, "carPhotos");
        o.placePhotos = f.getOrDefault("locationPhotos", "");
        o.remark = f.getOrDefault("remark", "");
        return str("提交成功");
    }

    /** Return: the car is locked at the return point; days past endTime plus the buffer and another point's return fee are charged. */
    private JsonElement endOrder(Backend.User u, Rent o) {
        if (!o.state.equals("10")) throw new Backend.Fail("400", "订单不在用车中");
        if (offline.contains(o.carId)) throw new Backend.Fail("300", "车辆网络不可用，请用蓝牙还车", obj("useBlue", "1"));
        long now = System.currentTimeMillis(), end = time(o.endTime);
        if (now > end + rs.getAsJsonObject("config").get("returnBuffer").getAsLong() * 60_000L) {
            o.overtime = dayPrices(model(o.modelId), end, 0, days(end, now));
        }
        if (!o.returnId.equals(o.pickId)) o.returnFee = new BigDecimal(point(o.returnId).get("returnFee").getAsString());
        o.state = "15";
        o.returnedAt = now(0);
        carPoint.put(o.carId, o.returnId);
        commands(o.carId).add("CLOSE");
        settle(u, o);
        return obj("useBlue", "0");
    }

    /** Parking fees at a point with parkFeeType "2": approved at once up to the cap, else refused. */
    private JsonElement reimburse(Backend.User u, Rent o, Map<String, String> f) {
        if (!"10 15 20".contains(o.state)) throw new Backend.Fail("400", "订单状态不能报销停车费");
        if (!point(o.returnId).get("parkFeeType").getAsString().equals("2")) throw new Backend.Fail("400", "该还车点不支持停车费报销");
        if (!o.examSate.isEmpty()) throw new Backend.Fail("400", "已提交过停车费报销");
        BigDecimal money = amount(req(f, "decMoney"));
        o.reimMoney = money;
        o.reimImgs = f.getOrDefault("imgs", "");
        boolean ok = money.compareTo(new BigDecimal(rs.get("parkFeeCap").getAsString())) <= 0;
        o.examSate = ok ? "1" : "2";
        o.realMoney = ok ? money : BigDecimal.ZERO;
        settle(u, o);
        return str(ok ? "停车费报销已通过" : "报销金额超过上限，未通过");
    }

    private JsonElement bill(Rent o) {
        JsonArray rows = new JsonArray(), deductions = new JsonArray();
        if (o.state.equals("99")) {
            rows.add(obj("name", "取消违约金", "amount", money(o.penalty), "st", o.createTime, "et", o.returnedAt));
        } else {
            rows.add(obj("name", "租车费", "amount", money(o.rent), "st", o.startTime, "et", o.renewals.isEmpty() ? o.endTime
                    : o.renewals.get(0).get("st").getAsString()));
            for (JsonObject r : o.renewals) rows.add(r);
            if (o.overtime.signum() > 0) rows.add(obj("name", "超时费", "amount", money(o.overtime), "st", o.endTime, "et", o.returnedAt));
            if (o.returnFee.signum() > 0) rows.add(obj("name", "异地还车费", "amount", money(o.returnFee), "st", "", "et", ""));
        }
        if (o.realMoney.signum() > 0) deductions.add(obj("Name", "停车费报销", "Amount", money(o.realMoney), "remark", ""));
        if (o.paid.signum() > 0) deductions.add(obj("Name", "已支付", "Amount", money(o.paid), "remark", ""));
        return obj("OrderInfo", orderInfo(o), "ExpenseInvoice", rows, "Deduction", deductions, "PayMoney", money(due(o).max(BigDecimal.ZERO)));
    }

    /**
     * bizType "05"/"06" pays what an order owes, or with a "relet" entry (Note1 = new end time) renews it;
     * "03" pays a violation. The wallet pays at once; WeChat/Alipay get an order that is never marked paid.
     */
    private JsonElement pay(Backend.User u, Map<String, String> f) {
        String biz = req(f, "bizType"), relation = req(f, "relationId"), relet = "";
        String channel = JsonParser.parseString(req(f, "payment")).getAsJsonObject().get("Channel").getAsString();
        for (JsonElement e : JsonParser.parseString(req(f, "payInfo")).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("Key") && p.get("Key").getAsString().equals("relet") && p.has("Note1")) relet = p.get("Note1").getAsString();
        }
        BigDecimal cost;
        Rent o = null;
        JsonObject v = null;
        long newEnd = 0;
        if (biz.equals("03")) {
            v = violation(u, relation);
            if (!"0 4".contains(v.get("beharviorState").getAsString())) throw new Backend.Fail("400", "该违章已在处理中");
            cost = new BigDecimal(v.get("illegaMoney").getAsString()).add(new BigDecimal(v.get("serviceMoney").getAsString()));
        } else if (biz.equals("05") || biz.equals("06")) {
            o = rent(u, Map.of("orderId", relation));
            if (!relet.isEmpty()) {
                if (!"00 10".contains(o.state)) throw new Backend.Fail("400", "订单已结束，不能续租");
                newEnd = time(relet);
                if (newEnd <= time(o.endTime)) throw new Backend.Fail("400", "续租时间须晚于当前还车时间");
                cost = quote(model(o.modelId), time(o.endTime), newEnd, newEnd == o.reletEnd ? o.reletPackage : "")[0];
            } else {
                cost = due(o).max(BigDecimal.ZERO);
            }
        } else {
            throw new Backend.Fail("400", "不支持的业务类型 " + biz);
        }
        if (!channel.equals("balance")) {
            if (!channel.equals("wx") && !channel.equals("alipay")) throw new Backend.Fail("400", "不支持的支付方式 " + channel);
            String payId = backend.id();
            return str(obj("id", payId, "orderNo", "H" + biz + payId, "amount", cost.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString(),
                    "channel", channel).toString());
        }
        if (cost.signum() > 0) backend.debit(u, cost, o == null ? v.get("lId").getAsString() : o.orderNo, biz.equals("03") ? "违章代缴" : relet.isEmpty() ? "租车支付" : "租车续租");
        if (v != null) {
            v.addProperty("beharviorState", "2");
        } else if (!relet.isEmpty()) {
            o.renewals.add(obj("name", "续租费", "amount", money(cost), "st", o.endTime, "et", fmt(newEnd)));
            o.endTime = fmt(newEnd);
            o.paid = o.paid.add(cost);
        } else {
            o.paid = o.paid.add(cost);
            settle(u, o);
        }
        return str(obj("id", "").toString());
    }

    /** Free until freeCancelMinutes before pick-up; later, penaltyRate of the first day's rent, out of what was paid. */
    private BigDecimal penalty(Rent o) {
        long left = time(o.startTime) - System.currentTimeMillis();
        if (left >= rs.get("freeCancelMinutes").getAsLong() * 60_000L) {
            o.fitIndex = "0";
            return BigDecimal.ZERO;
        }
        o.fitIndex = "1";
        return dayPrice(model(o.modelId), time(o.startTime)).multiply(new BigDecimal(rs.get("penaltyRate").getAsString())).setScale(2, RoundingMode.HALF_UP).min(o.paid);
    }

    private JsonElement penaltyInfo(Rent o) {
        if (!o.state.equals("00")) throw new Backend.Fail("400", "订单不能取消");
        BigDecimal p = penalty(o);
        JsonArray rows = new JsonArray();
        rows.add(obj("name", "取消违约金", "amount", money(p)));
        return obj("penaltyDesc", rs.get("penaltyDesc"), "fitPenaltyDescIndex", o.fitIndex, "penaltyAmount", money(p),
                "penaltyAmountDesc", p.signum() > 0 ? "违约金" + money(p) + "元，从已付金额中扣除，其余退回钱包" : "",
                "refundAmount", money(o.paid.subtract(p).max(BigDecimal.ZERO)), "orderInfo", orderInfo(o), "expenseInvoice", rows);
    }

    private JsonElement cancel(Backend.User u, Rent o) {
        if (!o.state.equals("00")) throw new Backend.Fail("400", "订单不能取消");
        o.penalty = penalty(o);
        o.state = "99";
        o.returnedAt = now(0);
        settle(u, o);
        return str("取消成功");
    }

    private JsonElement orderPage(Backend.User u, Map<String, String> f) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = rents.size() - 1; i >= 0; i--) {
            Rent o = rents.get(i);
            if (!o.userId.equals(u.id)) continue;
            JsonObject info = orderInfo(o);
            rows.add(obj("id", o.id, "orderNo", o.orderNo, "state", o.state, "pickName", info.get("pickName").getAsString(),
                    "returnName", info.get("returnName").getAsString(), "startTime", info.get("startTime").getAsString(),
                    "actualPayAmount", money(o.paid), "amountInTax", money(charged(o)), "carNumber", info.get("carNumber").getAsString()));
        }
        return rows(page(rows, f));
    }

    private static JsonObject rows(JsonObject page) {
        page.add("rows", page.remove("list"));
        return page;
    }

    private JsonElement refundBond(Backend.User u, Rent o, Map<String, String> f) {
        if (!o.isFreeze.equals("1") || o.deposit.signum() == 0) throw new Backend.Fail("400", "该订单没有押金");
        if (!o.depositState.isEmpty()) throw new Backend.Fail("400", "押金已申请退还");
        if (!"20 99".contains(o.state) || due(o).signum() > 0) throw new Backend.Fail("400", "请先结清订单费用");
        for (JsonObject v : violations) {
            if (v.get("orderId").getAsString().equals(o.id) && !v.get("beharviorState").getAsString().equals("3")) {
                throw new Backend.Fail("400", "该订单有未处理完的违章，暂不能退还押金");
            }
        }
        if (req(f, "refundBondType").equals("1")) {
            req(f, "refundAccount");
            o.depositState = "3";
        } else {
            backend.refund(u, o.deposit, o.orderNo, "押金退还");
            o.depositState = "4";
        }
        return obj("code", "200", "errorMsg", "");
    }

    // ---------------------------------------------------------------- violations

    private JsonObject violation(Backend.User u, String lid) {
        for (JsonObject v : violations) {
            if (v.get("lId").getAsString().equals(lid) && v.get("customerId").getAsString().equals(u.id)) return v;
        }
        throw new Backend.Fail("404", "违章不存在");
    }

    private JsonElement violationPage(Backend.User u, Map<String, String> f) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = violations.size() - 1; i >= 0; i--) {
            if (violations.get(i).get("customerId").getAsString().equals(u.id)) mine.add(violations.get(i));
        }
        return page(mine, f);
    }

    private JsonElement voucher(Backend.User u, Map<String, String> f) {
        JsonObject v = violation(u, req(f, "lid"));
        if (!"0 4".contains(v.get("beharviorState").getAsString())) throw new Backend.Fail("400", "该违章已在处理中");
        v.addProperty("image", req(f, "img"));
        v.addProperty("beharviorState", "1");
        return str("凭证已提交");
    }

    // ---------------------------------------------------------------- invoices

    private List<Rent> invoiceable(Backend.User u) {
        List<Rent> out = new ArrayList<>();
        for (Rent o : rents) {
            if (o.userId.equals(u.id) && "20 99".contains(o.state) && due(o).signum() <= 0 && o.paid.signum() > 0 && !o.invoiced) out.add(o);
        }
        return out;
    }

    private JsonObject invoiceRow(Rent o) {
        JsonObject info = orderInfo(o);
        return obj("carOrderId", o.id, "invoiceMoney", money(o.paid), "check", false, "orderNo", o.orderNo,
                "pickName", info.get("pickName").getAsString(), "returnName", info.get("returnName").getAsString(),
                "startTime", info.get("startTime").getAsString(), "endTime", o.returnedAt);
    }

    private JsonElement invoiceOrders(Backend.User u, Map<String, String> f) {
        List<JsonObject> rows = new ArrayList<>();
        for (Rent o : invoiceable(u)) rows.add(invoiceRow(o));
        return rows(page(rows, f));
    }

    private List<Rent> orderIds(Backend.User u, String ids, boolean forInvoice) {
        List<Rent> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Rent o = rent(u, Map.of("orderId", id.trim()));
            if (forInvoice && !invoiceable(u).contains(o)) throw new Backend.Fail("400", "订单 " + o.orderNo + " 不能开票");
            out.add(o);
        }
        if (out.isEmpty()) throw new Backend.Fail("400", "orderIds不能为空");
        return out;
    }

    private JsonElement statement(Backend.User u, Map<String, String> f) {
        JsonArray rows = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (Rent o : orderIds(u, req(f, "orderIds"), false)) {
            sum = sum.add(o.paid);
            rows.add(obj("money", money(o.paid), "text", o.orderNo + " " + orderInfo(o).get("startTime").getAsString()));
        }
        return obj("array", rows, "explain", "共" + rows.size() + "笔租车订单，合计" + money(sum) + "元",
                "explainDetail", "开票金额为实际支付金额，不含押金与停车费报销");
    }

    private JsonElement applyInvoice(Backend.User u, Map<String, String> f) {
        String headType = req(f, "headType"), email = req(f, "email");
        String company = headType.equals("01") ? req(f, "company") : f.getOrDefault("company", "");
        List<Rent> list = orderIds(u, req(f, "orderIds"), true);
        BigDecimal sum = BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        StringBuilder ids = new StringBuilder();
        for (Rent o : list) {
            sum = sum.add(o.paid);
            rows.add(obj("orderVo", orderInfo(o)));
            ids.append(ids.length() == 0 ? "" : ",").append(o.id);
        }
        if (amount(req(f, "invoiceMoney")).compareTo(sum) != 0) throw new Backend.Fail("400", "开票金额应为" + money(sum) + "元");
        for (Rent o : list) o.invoiced = true;
        String id = backend.id();
        invoices.put(id, obj("invoiceId", id, "id", id, "customerId", u.id, "invoiceState", "1", "invoiceResult", "1",
                "detailType", headType.equals("01") ? "1" : "2", "companyName", company, "taxpayerCode", f.getOrDefault("invoiceCode", ""), "email", email,
                "invoiceAmount", money(sum), "invoiceType", f.getOrDefault("invoiceType", "0"),
                "contextType", "*租车费".equals(f.get("invoiceContent")) ? "0" : f.getOrDefault("invoiceContent", ""), "requestCode", "FP" + id, "createTime", now(0),
                "invoiceTime", now(0), "orderIds", ids.toString(), "orderArray", rows));
        return obj("result", "1", "resultTitle", "开票成功", "resultContent", "发票将发送至 " + email);
    }

    private JsonElement invoicedList(Backend.User u, Map<String, String> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : invoices.values()) {
            if (!i.get("customerId").getAsString().equals(u.id)) continue;
            JsonObject row = i.deepCopy();
            row.remove("orderArray");
            out.add(0, row);
        }
        return rows(page(out, f));
    }

    private JsonElement invoiceDetail(Backend.User u, String id) {
        JsonObject i = invoices.get(id);
        if (i == null || !i.get("customerId").getAsString().equals(u.id)) throw new Backend.Fail("404", "发票不存在");
        return i;
    }

    // ---------------------------------------------------------------- the stand-in's back office

    /**
     * pass | refuse [reason]: ends the newest hand-held ID review; violation: a traffic violation on the newest
     * returned order; handled | reject: the newest violation waiting on its voucher or being handled is done / sent back;
     * car: the car of the newest order and the commands it received; offline: that car locks over Bluetooth only.
     */
    String office(String action) {
        String[] a = action.trim().split("\\s+", 2);
        switch (a[0]) {
            case "pass":
            case "refuse": {
                Renter r = null;
                for (Renter x : renters.values()) if (x.state.equals("0")) r = x;
                if (r == null) return "no identity review pending";
                if (a[0].equals("pass")) {
                    pass(r);
                    return "identity of " + r.name + " passed";
                }
                r.state = "9";
                r.opinion = a.length > 1 ? a[1] : "手持身份证照片不清晰";
                return "identity of " + r.name + " refused: " + r.opinion;
            }
            case "violation": {
                Rent o = null;
                for (Rent x : rents) if ("15 20".contains(x.state)) o = x;
                if (o == null) return "no returned rental order";
                JsonObject car = car(o.carId), v = rs.getAsJsonObject("violation").deepCopy();
                String id = backend.id();
                long at = (time(o.usedAt) + time(o.returnedAt)) / 2;
                for (Map.Entry<String, JsonElement> e : obj("lId", id, "id", id, "orderId", o.id, "orderNo", o.orderNo,
                        "customerId", o.userId, "carNumber", car.get("number").getAsString(), "carModel", model(o.modelId).get("modelName").getAsString(),
                        "carNoType", "02", "engineNo", car.get("engineNumber").getAsString(), "frameNo", car.get("frameNo").getAsString(),
                        "illegaTime", fmt(at), "startTime", o.usedAt, "endTime", o.returnedAt, "takeAddress", point(o.pickId).get("name").getAsString(),
                        "returnAddress", point(o.returnId).get("name").getAsString(), "beharviorState", "0", "isEnable", "1", "image", "").entrySet()) {
                    v.add(e.getKey(), e.getValue());
                }
                violations.add(v);
                return "violation " + id + " on order " + o.orderNo + " (" + car.get("number").getAsString() + ")";
            }
            case "handled":
            case "reject": {
                JsonObject v = null;
                for (JsonObject x : violations) {
                    String s = x.get("beharviorState").getAsString();
                    if (s.equals("1") || (s.equals("2") && a[0].equals("handled"))) v = x;
                }
                if (v == null) return "no violation waiting";
                v.addProperty("beharviorState", a[0].equals("handled") ? "3" : "4");
                return "violation " + v.get("lId").getAsString() + " is now " + v.get("beharviorState").getAsString();
            }
            case "offline": {
                if (rents.isEmpty()) return "no rental order";
                Rent o = rents.get(rents.size() - 1);
                offline.add(o.carId);
                return "car " + car(o.carId).get("number").getAsString() + " is offline: it locks over Bluetooth only";
            }
            case "car": {
                if (rents.isEmpty()) return "no rental order";
                Rent o = rents.get(rents.size() - 1);
                return "order " + o.orderNo + " state " + o.state + " car " + car(o.carId).get("number").getAsString()
                        + " commands " + commands(o.carId);
            }
            default:
                return "unknown rent action: " + action + " (pass|refuse [reason]|violation|handled|reject|car|offline)";
        }
    }
}
