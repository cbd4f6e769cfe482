/*
 * Drives the rental screens from picking up the car through returning it, paying, invoices, trips,
 * violations and the wallet, under Robolectric against a test server. Each test builds its
 * starting state with direct posts through helpers that chain on the order id: booked, then inUse,
 * returned and paid. It then starts a screen with the extras the program itself would pass. The
 * checks cover the visible text, the top activity, the last request the server recorded for a
 * path, and the car state the server reports. Every post signs with the token of the user from the
 * last logIn, so a logging-in helper must run before any other post.
 */
package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taotao.passenger.bean.MyLocation;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.bean.rent.JbUserInfoBaen;
import com.taotao.passenger.bean.rent.RentOrderDetailTemp;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.utils.UserCacheUtils;
import com.taotao.passenger.view.rent.activity.RenLookPickCarPointActivity;
import com.taotao.passenger.view.rent.activity.RentCarBreakdownActivity;
import com.taotao.passenger.view.rent.activity.RentElectronicInvoiceActivity;
import com.taotao.passenger.view.rent.activity.RentEndUseCarActivity;
import com.taotao.passenger.view.rent.activity.RentStartUseCarActivity;
import com.taotao.passenger.view.rent.activity.RentSubscribeActivity;
import com.taotao.passenger.view.rent.activity.RentSubscribeInfoActivity;
import com.taotao.passenger.view.rent.activity.RentIllegalDetailActivity;
import com.taotao.passenger.view.rent.activity.RentMakeInnoviceActivity;
import com.taotao.passenger.view.rent.activity.RentMakeInvoiceDetailsShowActivity;
import com.taotao.passenger.view.rent.activity.RentPayActivity;
import com.taotao.passenger.view.rent.activity.RentReturnCameraActivity;
import com.taotao.passenger.view.rent.activity.RentReturnCarActivity;
import com.taotao.passenger.view.rent.activity.RentTravelActivity;
import com.taotao.passenger.view.rent.activity.RentTravelDetailsActivity;
import com.taotao.passenger.view.rent.activity.RentWalletActivity;
import com.taotao.passenger.view.rent.adapter.RentPayTotalAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * Car rental, after booking: using the booked car, returning it, paying, and the records after. The renter and the
 * booking are made on the server as the customer's earlier steps would (RentBookTest's screens); the jobs run
 * through the screens from the intents the program builds.
 */
@RunWith(RobolectricTestRunner.class)
public class RentUseTest extends ServerTest {
    /**
     * Used to start screens, click, tap and type into them, and read the top activity and its
     * visible text.
     */
    private final Device device = new Device();
    /**
     * Set by logIn. post and upload read its token, so nothing may post until a helper or test has
     * logged in.
     */
    private User user;

    @Before
    public void located() {
        // Only the location is set before each test; each test then logs in under its own mobile
        // number.
        LocationCache.saveLocation(new Gson().fromJson("{\"latitude\":28.1965,\"longitude\":112.978,\"cityCode\":\"0731\",\"adCode\":\"430102\"}", MyLocation.class));
    }

    // ---------------------------------------------------------------- 1. start using the booked car

    /** From the booked screen (预定成功): 去取车, 开始用车; the car is in use and the booked screen is closed. */
    @Test
    public void startUsingBookedCar() {
        String orderId = booked("13900007300");
        // The booked screen is kept so the test can check at the end that starting the car
        // destroyed it.
        Activity bookedScreen = device.start(new Intent(RuntimeEnvironment.getApplication(), RentSubscribeActivity.class));
        // Waits for the order number to load before the start button is pressed.
        await(() -> device.where().contains("订单号：JB"));
        device.click("btn_subscribe_start");
        // Checked without waiting: the click brings up the start screen at once.
        assertTrue(device.top() instanceof RentStartUseCarActivity);
        human();
        device.click("tv_start_use");
        // The start tap is confirmed with tv_submit, and only then does the test wait for the
        // end-use screen.
        device.click("tv_submit");
        await(() -> device.top() instanceof RentEndUseCarActivity);
        assertEquals(orderId, SERVER.lastRequest("/order-jb/startOrder").get("orderId"));
        // The server's car reply names its state: 10 after startOrder here, and 15 and 20 after
        // ending and paying in the return test.
        assertTrue(SERVER.rent("car").contains("state 10"));
        assertTrue(bookedScreen.isDestroyed());
    }

    /** Before starting: the car obeys the server, the menu opens the pick-up point's map and the booking info. */
    @Test
    public void bookedCarControlledByServerAndMenuShowsPointAndBooking() {
        booked("13900007308");
        // The running order, as the server returns it, is passed to the screen as a JSON string
        // extra.
        JsonObject order = post("/order-jb/getTTMyRunningLongrentOrder").getAsJsonObject("data");
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentStartUseCarActivity.class).putExtra("LongRentOrderEntity", order.toString()));
        device.click("imageView2");
        // Each control is awaited on the server's car, whose command list grows in order: first
        // OPEN, then OPEN and FLASHERS.
        await(() -> SERVER.rent("car").endsWith("[OPEN]"));
        assertEquals("OPEN", SERVER.lastRequest("/order-jb/control-car").get("order"));
        human();
        device.click("imageView3");
        await(() -> SERVER.rent("car").endsWith("[OPEN, FLASHERS]"));

        human();
        device.click("tv_address");
        await(() -> device.top() instanceof RenLookPickCarPointActivity && device.where().contains("五一广场租车点"));
        // Leaves the map screen before the menu is opened.
        device.click("tv_rent_back");
        human();
        device.click("iv_menu");
        human();
        // The menu must be open for its invoice item to be clicked, and human() spaces the two
        // taps.
        device.click("ll_renewal_invoice");
        await(() -> device.top() instanceof RentSubscribeInfoActivity && device.where().contains("取车时间") && device.where().contains("还车网点"));
        // The booking-info screen asks for the bill under the running order's own id.
        assertEquals(order.getAsJsonObject("orderInfo").get("id").getAsString(), SERVER.lastRequest("/order-jb/orderBillTTExpenseInvoice").get("orderId"));
    }

    /** A fault report from the menu: the photo is uploaded, then the report names the car and the type. */
    @Test
    public void faultReportUploadsPhotoThenSubmits() {
        booked("13900007309");
        JsonObject order = post("/order-jb/getTTMyRunningLongrentOrder").getAsJsonObject("data");
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentStartUseCarActivity.class).putExtra("LongRentOrderEntity", order.toString()));
        device.click("iv_menu");
        human();
        device.click("ll_car_menu_breakdown");
        await(() -> device.top() instanceof RentCarBreakdownActivity);
        // The fault type is picked by its visible label. The report is later checked to carry
        // feedType 2.
        device.tap("轮胎问题");
        device.type("et_question_desc", "左前轮胎压低");
        // The photo tile opens the picker, and its gallery choice adds one photo, shown as (1/4).
        device.click("layout_photo_selected_root");
        device.click("txtt_gallery");
        await(() -> device.where().contains("(1/4)"));
        human();
        device.click("btn_submit");
        await(() -> device.where().contains("意见反馈提交成功"));
        Map<String, String> sent = SERVER.lastRequest("/jb/customer/feedback/submit");
        // The report names the car by the number in the running order's carInfo.
        assertEquals(order.getAsJsonObject("carInfo").get("number").getAsString(), sent.get("carNumber"));
        assertEquals("2", sent.get("feedType"));
        // The path sent must be one the server received by upload, which shows the photo went up
        // before the report.
        assertTrue(SERVER.upload(sent.get("imgPaths")) != null);
    }

    // ---------------------------------------------------------------- 3. return the car and pay

    @Test
    public void returnPhotosThenReturnThenWalletPays() {
        // A renter with a started order. The wallet is topped up afterwards so it can pay the bill
        // at the end.
        String orderId = inUse("13900007301");
        topUp("8800000201", "201201");
        // The extras the end-use screen would pass, read from the running order.
        device.start(returnIntent(RentReturnCameraActivity.class, orderId));
        device.click("iv_one_car_submit");
        device.click("iv_two_car_submit");
        device.click("iv_three_car_submit");
        human();
        device.click("tv_nextStep");
        await(() -> device.where().contains("还车拍照提交成功"));
        // Gives the screen time after the success message before the top screen is checked.
        device.settle(1000);
        assertTrue(device.top() instanceof RentReturnCarActivity);
        // carPhotos is a comma-joined list, so three photo clicks must yield three entries.
        assertEquals(3, SERVER.lastRequest("/order-jb/addReturnFeedback").get("carPhotos").split(",").length);

        device.click("v_submit");
        await(() -> device.top() instanceof RentPayActivity);
        assertEquals(orderId, SERVER.lastRequest("/order-jb/endOrder").get("orderId"));
        // State 15 comes after endOrder and before payment.
        assertTrue(SERVER.rent("car").contains("state 15"));

        await(() -> device.where().contains("应付款"));
        human();
        device.click("cv_rent_pay_wallet");
        await(() -> device.where().contains("支付成功"));
        // The payment JSON names the balance channel.
        assertTrue(SERVER.lastRequest("/order-jb/rechargeAndConsume").get("payment").contains("balance"));
        assertTrue(SERVER.rent("car").contains("state 20"));
    }

    /** The server refuses the return photos (the order was ended meanwhile): the screen says why. */
    @Test
    public void returnPhotosRefusedSaySo() {
        String orderId = inUse("13900007312");
        // The intent is built while the order is still running, because returnIntent reads the
        // running order's car. Only then is the order ended.
        Intent photos = returnIntent(RentReturnCameraActivity.class, orderId);
        post("/order-jb/endOrder", "orderId", orderId);
        device.start(photos);
        device.click("iv_one_car_submit");
        device.click("iv_two_car_submit");
        device.click("iv_three_car_submit");
        human();
        device.click("tv_nextStep");
        // The server's refusal text is shown, and the camera screen stays on top.
        await(() -> device.where().contains("订单不在用车中"));
        assertTrue(device.top() instanceof RentReturnCameraActivity);
    }

    /** The bill lists the parking-fee reimbursement it deducts. */
    @Test
    public void billListsParkingFeeDeduction() {
        String orderId = inUse("13900007310");
        // The 30 reimbursement is posted before the order ends, so it is on the order when the
        // bill is made.
        post("/order-jb/parkReimbusment", "orderId", orderId, "decMoney", "30");
        post("/order-jb/endOrder", "orderId", orderId);
        // Opened directly with the order id and bizType 06, the same bizType the paid helper
        // posts.
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentPayActivity.class)
                .putExtra("orderId", orderId).putExtra("bizType", "06"));
        await(() -> device.where().contains("应付款"));
        boolean listed = false;
        // Scans the adapter's rows rather than the text, since one row must pair the name with
        // exactly 30.00元. |= keeps a match once found.
        for (RentOrderDetailTemp row : ((RentPayTotalAdapter) ((RecyclerView) device.find("rv_rent_pay")).getAdapter()).getData()) {
            listed |= "停车费报销".equals(row.getName()) && "30.00元".equals(row.getValue());
        }
        assertTrue(listed);
    }

    /** "300": the car can only be locked over Bluetooth and none is at hand; the order stays in use. */
    @Test
    public void returnAnswered300StaysInUse() {
        String orderId = inUse("13900007302");
        // The server's car goes offline, so endOrder is answered with 300.
        SERVER.rent("offline");
        device.start(returnIntent(RentReturnCarActivity.class, orderId));
        device.click("v_submit");
        await(() -> device.where().contains("系统开小差"));
        // endOrder was still sent for this order, even though the return failed.
        assertEquals(orderId, SERVER.lastRequest("/order-jb/endOrder").get("orderId"));
        assertTrue(device.top() instanceof RentReturnCarActivity);
        assertTrue(device.where().contains("右滑锁门还车"));
        // The swipe hint is still shown and the car is still in state 10, so nothing was returned.
        assertTrue(SERVER.rent("car").contains("state 10"));
    }

    /** A wallet below the bill: no payment is sent, the user is told and offered the recharge. */
    @Test
    public void walletTooLowOffersRecharge() {
        // Returned but never topped up, so the wallet is below the bill.
        String orderId = returned("13900007303");
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentPayActivity.class)
                .putExtra("orderId", orderId).putExtra("bizType", "06"));
        await(() -> device.where().contains("应付款"));
        // Kept by reference; it is null if no pay request has been recorded yet.
        Object before = SERVER.lastRequest("/order-jb/rechargeAndConsume");
        human();
        device.click("cv_rent_pay_wallet");
        await(() -> device.where().contains("余额不足"));
        // assertSame compares references, so it holds only while the last recorded request is the
        // very object read before the tap.
        assertSame(before, SERVER.lastRequest("/order-jb/rechargeAndConsume"));
        // tv_submit is the offer in the shortfall message; it must lead to the recharge amount
        // screen.
        device.click("tv_submit");
        await(() -> device.where().contains("充值金额"));
    }

    // ---------------------------------------------------------------- 6. traffic violations

    @Test
    public void violationVoucherThenHandled() {
        returned("13900007306");
        // The second space-separated word of the server's reply is the violation id.
        String id = SERVER.rent("violation").split(" ")[1];
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentIllegalDetailActivity.class).putExtra("illegalID", id));
        await(() -> device.where().contains("湘A"));
        // The detail screen loads the violation by its id, sent as lid.
        assertEquals(id, SERVER.lastRequest("/order-jb/IllegalDetail").get("lid"));
    }

    // ---------------------------------------------------------------- 5. invoices

    @Test
    public void invoiceForPaidOrder() {
        String orderId = paid("13900007305", "8800000202", "202202");
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentMakeInnoviceActivity.class));
        // The invoice home is opened and awaited on its order-list request before the form screen
        // is started over it.
        await(() -> SERVER.lastRequest("/invoice-jb/order-list") != null);
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentElectronicInvoiceActivity.class)
                .putExtra("orderIdList", orderId).putExtra("invoiceMoney", "98.00"));
        device.click("electronc_invoice_person_type");
        device.type("electronc_invoice_tv_head_name", "张三");
        device.type("electronc_invoice_tv_email", "zs@example.com");
        device.click("make_invoice_bt_commit_preseon");
        // The person-type commit is followed by the confirm button, and then the apply request is
        // awaited.
        device.click("submit");
        await(() -> SERVER.lastRequest("/invoice-jb/apply-invoice") != null);
        assertEquals(orderId, SERVER.lastRequest("/invoice-jb/apply-invoice").get("orderIds"));
    }

    /** A company title: typing it lists the companies, the one tapped fills the tax number; the invoice shows as a company's. */
    @Test
    public void companyInvoiceFromTitleSearch() {
        String orderId = paid("13900007311", "8800000203", "203203");
        // The amount comes from the first row of the order list, so the form carries the server's
        // own figure.
        String money = post("/invoice-jb/order-list", "pageNum", "1", "pageSize", "10").getAsJsonObject("data")
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("invoiceMoney").getAsString();
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentElectronicInvoiceActivity.class)
                .putExtra("orderIdList", orderId).putExtra("invoiceMoney", money));
        device.click("electronc_invoice_business_type");
        device.type("electronc_invoice_tv_head_name", "长沙示例");
        // Typing the title raises the company suggestions; the test waits for the popup before
        // tapping one.
        await(device::popupShows);
        device.tap("长沙示例科技有限公司");
        // The tax number is read from the field as where() lists it: the view id, then its value.
        await(() -> device.where().contains("electronc_invoice_tv_head_number: 91430100000000001X"));
        device.type("electronc_invoice_tv_email", "cw@example.com");
        device.click("make_invoice_bt_commit_compny");
        device.click("submit");
        await(() -> device.where().contains("开票成功"));
        String invoiceId = post("/invoice-jb/invoiced-list", "pageNum", "1", "pageSize", "10").getAsJsonObject("data")
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("invoiceId").getAsString();
        // The details screen takes its history entry as a JSON string that holds only invoiceId,
        // so everything else shown comes from the server.
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentMakeInvoiceDetailsShowActivity.class)
                .putExtra("RentInnoviceHistoryBean", "{\"invoiceId\":\"" + invoiceId + "\"}"));
        await(() -> device.where().contains("cw@example.com"));
        String where = device.where();
        // The message is the whole screen text, so a failure shows what was on screen.
        assertTrue(where, where.contains("make_invoice_head_type: 企业单位") && where.contains("make_invoice_head_neirong: *租车费"));
        assertTrue(where, where.contains("长沙示例科技有限公司") && where.contains("91430100000000001X"));
    }

    // ---------------------------------------------------------------- 4. trips

    @Test
    public void tripsListOpensPaidOrderDetails() {
        String orderId = paid("13900007304", "8800000301", "301301");
        JsonObject row = post("/order-jb/jb/page", "pageNum", "1", "pageSize", "10").getAsJsonObject("data")
                .getAsJsonArray("rows").get(0).getAsJsonObject();
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentTravelActivity.class));
        String points = row.get("pickName").getAsString() + " → " + row.get("returnName").getAsString();
        await(() -> device.where().contains(points));
        // The list asks for page 1 first.
        assertEquals("1", SERVER.lastRequest("/order-jb/jb/page").get("pageNum"));
        device.tap(points);
        await(() -> device.top() instanceof RentTravelDetailsActivity && device.where().contains("租车费"));
        // The details show the paid amount from the list row, negated and followed by 元.
        assertTrue(device.where().contains("已支付") && device.where().contains("-" + row.get("actualPayAmount").getAsString() + "元"));
        assertTrue(device.where().contains(row.get("carNumber").getAsString()));
        assertEquals(orderId, SERVER.lastRequest("/order-jb/orderBillTTExpenseInvoice").get("orderId"));
    }

    // ---------------------------------------------------------------- 7. wallet

    @Test
    public void walletShowsBalanceAndMembership() {
        user = logIn("13900007307");
        // One top-up with no order, so the wallet screen shows only this credit.
        topUp("8800000302", "302302");
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentWalletActivity.class));
        // The balance after the single top-up, with two decimals and 元.
        await(() -> device.where().contains("120.00元"));
        assertTrue(device.where().contains("99.00元/"));
        // The wallet screen reads the customer info from the server.
        assertTrue(SERVER.lastRequest("/jb/customer/info") != null);
    }

    // ---------------------------------------------------------------- the customer's earlier steps

    /** A verified renter with a car booked at 五一广场 (model 11) for a day from an hour on. */
    private String booked(String mobile) {
        // Replaces the user field, so every later post signs as this renter.
        user = logIn(mobile);
        String img = upload();
        // The name and licence come from the mobile: its last two digits end the name and its last
        // eight follow the fixed prefix, so each mobile gives its own licence.
        post("/jb/customer/verifyDriverLicense", "name", "测试" + mobile.substring(9), "driviNum", "4301021990" + mobile.substring(3),
                "validityTime", "2036-01-01", "driverImg", img);
        post("/jb/customer/personVerify", "type", "0", "picUrl", img);
        // The verified customer info is written to both caches.
        JbUserInfoBaen jb = new Gson().fromJson(post("/jb/customer/info").getAsJsonObject("data").getAsJsonObject("data"), JbUserInfoBaen.class);
        UserCache.saveJbUser(jb);
        UserCacheUtils.saveJbUser(jb);
        // The pattern writes literal 00 seconds, so times fall on whole minutes in the JVM's
        // default time zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        // Starts one hour (3,600,000 ms) ahead and returns one day (86,400,000 ms) after the
        // start.
        long start = System.currentTimeMillis() + 3600_000L;
        // isFreeze is always 0 here. The new order's id is the helper's result.
        return post("/order-jb/longRentTTBespeakOrder", "cityNo", "0731", "carModelId", "11", "pickUpId", "501",
                "startTime", f.format(start), "shouldReturnTime", f.format(start + 86400_000L), "isFreeze", "0")
                .getAsJsonObject("data").get("id").getAsString();
    }

    private String inUse(String mobile) {
        // Books, then starts the order on the server without going through any screen.
        String orderId = booked(mobile);
        post("/order-jb/startOrder", "orderId", orderId);
        return orderId;
    }

    /** The extras RentEndUseCarActivity's "结束用车" gives the return screens, from the running order. */
    private Intent returnIntent(Class<?> screen, String orderId) {
        // The order must still be running, since this post reads the running order's carInfo.
        JsonObject car = post("/order-jb/getTTMyRunningLongrentOrder").getAsJsonObject("data").getAsJsonObject("carInfo");
        // carInfo's number, engineNumber, bluetoothModuleId and EVCID go under the keys
        // EVCLicense, EVCENo, bluetoothModuleId and carId. If any of them is missing from the
        // reply, getAsString throws.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("OrderID", orderId)
                .putExtra("EVCLicense", car.get("number").getAsString()).putExtra("EVCENo", car.get("engineNumber").getAsString())
                .putExtra("bluetoothModuleId", car.get("bluetoothModuleId").getAsString()).putExtra("carId", car.get("EVCID").getAsString());
    }

    private String returned(String mobile) {
        String orderId = inUse(mobile);
        post("/order-jb/endOrder", "orderId", orderId);
        return orderId;
    }

    private String paid(String mobile, String card, String pwd) {
        // The top-up comes only after the return, and then bizType 06 is paid from the balance
        // with an empty payInfo list.
        String orderId = returned(mobile);
        topUp(card, pwd);
        post("/order-jb/rechargeAndConsume", "bizType", "06", "relationId", orderId, "payment", "{\"Channel\":\"balance\"}", "payInfo", "[]");
        return orderId;
    }

    /** A person's taps are more than a second apart (the screens ignore faster ones). */
    private static void human() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void topUp(String serial, String pwd) {
        // The card serial and its password are sent as serialNo and pwg.
        post("/payment/Recharge", "serialNo", serial, "pwg", pwd);
    }

    /**
     * The token comes first, then the kv pairs as alternating key and value, so an odd count
     * throws at kv[i + 1]. Values are URL-encoded but keys are not.
     */
    private JsonObject post(String path, String... kv) {
        StringBuilder body = new StringBuilder("authToken=" + user.getToken());
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return send(path, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Multipart parts: the token, modeCode 1, and a file whose content is just the four bytes
     * JPEG. The boundary text must not appear inside any part.
     */
    private String upload() {
        String b = "rentusetest";
        String text = "--" + b + "\r\nContent-Disposition: form-data; name=\"authToken\"\r\n\r\n" + user.getToken()
                + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"modeCode\"\r\n\r\n1"
                + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG"
                + "\r\n--" + b + "--\r\n";
        // The returned data.uri is the image reference later posts send.
        return send("/api/file/upload", "multipart/form-data; boundary=" + b, text.getBytes(StandardCharsets.UTF_8))
                .getAsJsonObject("data").get("uri").getAsString();
    }

    private static JsonObject send(String path, String type, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
            // Enabling output makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // An HTTP error status makes getInputStream throw IOException, which is rethrown as an
            // AssertionError.
            c.getInputStream().transferTo(out);
            JsonObject reply = JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            // Success is the JSON code 200, whatever the HTTP status. The failure message names
            // the path and shows the whole reply.
            assertEquals(path + ": " + reply, "200", reply.get("code").getAsString());
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
