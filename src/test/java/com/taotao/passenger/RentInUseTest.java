/*
 * Tests the rental in-use screen against the test server. Instead of walking the identity and
 * booking screens, inUse calls the server's endpoints directly through post and upload: it logs
 * in, verifies licence and face with one uploaded image, caches the rental profile, books a car an
 * hour ahead and starts the order, keeping its id in orderId. Each test then opens the screen and
 * taps with a human pause between taps, because the screens drop taps that come too fast. It
 * checks the screen dump from device.where, the requests the server recorded, and the order and
 * balance the server returns afterwards. freeCar runs after every test, including failed ones.
 */
package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taotao.passenger.bean.MyLocation;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.bean.rent.JbUserInfoBaen;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.utils.UserCacheUtils;
import com.taotao.passenger.utils.bluetooth.BluetoothLeService;
import com.taotao.passenger.view.rent.activity.RentEndUseCarActivity;
import com.taotao.passenger.uiwidget.wheelwidget.WheelView;
import com.taotao.passenger.view.rent.activity.RentLeaseRenewalActivity;
import com.taotao.passenger.view.rent.activity.RentParkExpenseAccountActivity;
import com.taotao.passenger.view.rent.activity.RentPickAndReturnCarPointActivity;
import com.taotao.passenger.view.rent.activity.RentRechargeCreditActivity;
import com.taotao.passenger.view.rent.activity.RentSearchPointActivity;

import org.junit.After;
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
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Map;

/**
 * Car rental, the car in use ("用车中", RentEndUseCarActivity): what it shows, changing the return point,
 * parking-fee reimbursement and lease renewal. The renter and the car in use are made on the server as
 * the earlier steps would (RentUseTest's way); each test hands its car back at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class RentInUseTest extends ServerTest {
    private final Device device = new Device();
    /**
     * Set by inUse. post and upload read its token, so calling either before inUse fails with a
     * NullPointerException.
     */
    private User user;
    /**
     * Stays null unless inUse reached the booking, and freeCar skips the clean-up in that case.
     */
    private String orderId;

    @Before
    public void located() {
        UserCache.clearUser();
        UserCache.clearRentOrder();
        LocationCache.saveLocation(new Gson().fromJson("{\"latitude\":28.1965,\"longitude\":112.978,\"cityCode\":\"0731\",\"adCode\":\"430102\"}", MyLocation.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The car goes back to the point it was taken from, free for the next booking. */
    @After
    public void freeCar() {
        if (orderId != null) {
            // The return point is put back to 501 before the order ends, because changeReturnPoint
            // moves it to 502.
            post("/order-jb/changeReturnPoint", "orderId", orderId, "returnPoint", "501");
            post("/order-jb/endOrder", "orderId", orderId);
        }
    }

    @Test
    public void showsRunningOrder() {
        inUse("13900007400");
        // The plate number comes from the server's running order, so the check doesn't depend on
        // which car the booking got.
        String car = running().getAsJsonObject("carInfo").get("number").getAsString();
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentEndUseCarActivity.class));
        await(() -> device.where().contains("tv_licence: " + car));
        String where = device.where();
        assertTrue(where, where.contains("tv_address: 五一广场租车点") && where.contains("tv_end_use: 结束用车"));
        assertTrue(where, where.contains("tv_lease_renewal: 续租"));
        human();
        device.click("iv_menu");
        // The menu is a popup window, reached as the application's latest popup rather than
        // through the screen's views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("预订信息", ((TextView) menu.findViewById(R.id.tv_order_or_book_info)).getText().toString());
        // The booking time must read as digits with 分 and digits with 秒, for example 59分3秒.
        assertTrue(((TextView) menu.findViewById(R.id.tv_book_time)).getText().toString().matches("\\d+分\\d+秒"));
    }

    @Test
    public void changeReturnPoint() {
        inUse("13900007401");
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentEndUseCarActivity.class));
        // The order is loaded asynchronously, so the screen is awaited before the point is tapped.
        await(() -> device.where().contains("tv_address: 五一广场租车点"));
        human();
        device.click("tv_address");
        assertTrue(device.top() instanceof RentPickAndReturnCarPointActivity);
        device.click("tv_rent_search_point");
        assertTrue(device.top() instanceof RentSearchPointActivity);
        device.type("et_search_point", "南站");
        device.click("btn_search_point");
        await(() -> device.where().contains("长沙南站租车点"));
        // Tapping a search result goes back to the point map with that point chosen, and tv_submit
        // sends it as the order's return point.
        device.tap("长沙南站租车点");
        assertTrue(device.top() instanceof RentPickAndReturnCarPointActivity);
        device.click("tv_submit");
        await(() -> device.where().contains("设置成功"));
        // After 设置成功 the screen needs time to close. The await then requires both the in-use
        // screen on top and the new point shown.
        device.settle(2000);
        await(() -> device.top() instanceof RentEndUseCarActivity && device.where().contains("tv_address: 长沙南站租车点"));
        assertEquals("502", SERVER.lastRequest("/order-jb/changeReturnPoint").get("returnPoint"));
    }

    /** The Bluetooth service's reply to a command is reported to the server when the car obeyed, not when it refused. */
    @Test
    public void bluetoothReplyReportedOnlyWhenTheCarObeyed() {
        inUse("13900007407");
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentEndUseCarActivity.class));
        await(() -> device.where().contains("tv_address: 五一广场租车点"));
        // The same reply is broadcast twice, differing only in command_status. The failed copy is
        // made with new Intent(reply) before any status is set, so putExtra on reply later doesn't
        // touch it.
        Intent reply = new Intent(BluetoothLeService.ACTION_GATT_RECEIVER_DATA).putExtra("command", "13")
                .putExtra("command_decode_result", new byte[]{0});
        // Reports are counted before the broadcasts, so that reports from earlier tests cancel out
        // of the final comparison.
        int reports = Collections.frequency(SERVER.paths(), "/order-jb/control-car");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(reply).putExtra("command_status", BluetoothLeService.FAIL));
        // The settle lets the failed reply be handled before the successful one is sent.
        device.settle();
        RuntimeEnvironment.getApplication().sendBroadcast(reply.putExtra("command_status", BluetoothLeService.SUCCESS));
        // The wait requires this order's id, since the last control-car request could still belong
        // to an earlier test.
        await(() -> SERVER.lastRequest("/order-jb/control-car") != null && orderId.equals(SERVER.lastRequest("/order-jb/control-car").get("orderId")));
        device.settle();
        assertEquals("CLOSE", SERVER.lastRequest("/order-jb/control-car").get("order"));
        // Exactly one new report means that only the successful reply was sent to the server.
        assertEquals(reports + 1, Collections.frequency(SERVER.paths(), "/order-jb/control-car")); // the refused one is not reported
    }

    @Test
    public void parkingFeeReimbursement() {
        inUse("13900007402");
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentEndUseCarActivity.class));
        await(() -> device.where().contains("tv_address: 五一广场租车点"));
        human();
        device.click("iv_menu");
        human();
        device.tap("停车费报销");
        assertTrue(device.top() instanceof RentParkExpenseAccountActivity);
        device.type("et_expense_account", "30");
        device.click("layout_photo_selected_root");
        device.rotate(); // the system makes the photo choice again without its listener: it closes
        assertFalse(device.where(), device.where().contains("txtt_gallery"));
        human();
        // After the pause the photo choice opens again, and the gallery item attaches the picture;
        // the counter then reads (1/4).
        device.click("layout_photo_selected_root");
        device.click("txtt_gallery");
        await(() -> device.where().contains("(1/4)"));
        device.click("btn_submit");
        awaitShown("提交成功");
        Map<String, String> sent = SERVER.lastRequest("/order-jb/parkReimbusment");
        assertEquals(orderId, sent.get("orderId"));
        assertEquals("30", sent.get("decMoney"));
        // The images are sent as URLs under the server's /files/ path, so the picture was uploaded
        // before the claim.
        assertTrue(sent.get("imgs"), sent.get("imgs").startsWith(SERVER.baseUrl() + "/files/"));
    }

    @Test
    public void renewalByPackageOrDaysPaidFromWallet() {
        inUse("13900007403");
        // The final assertion takes 500.00 as the balance after this top-up.
        topUp("8800000701", "701701");
        // The end time is read before renewal, because the renewed end is worked out from it.
        String end = running().getAsJsonObject("orderInfo").get("endTime").getAsString();
        openRenewal();
        human();
        device.click("tv_rent_price_date");
        assertTrue(device.where().contains("价格日历") && device.where().contains("98.00"));
        device.click("iv_close");
        human();
        device.tap("周末两日租");
        // Picking a package sends an estimate carrying its packTimeActivityId, 61 for 周末两日租.
        await(() -> "61".equals(SERVER.lastRequest("/order-jb/estimateTTLongrent").get("packTimeActivityId")));
        human();
        device.click("cv_rent_date");
        ((WheelView) device.find("wheelTime")).setCurrentItem(2);
        device.click("tv_ok");
        await(() -> device.where().contains("tv_rent_custom_date: 3天"));
        await(() -> !SERVER.lastRequest("/order-jb/estimateTTLongrent").containsKey("packTimeActivityId"));
        // The price is cut out of the whole dump, (?s) letting .* span lines. Without a match the
        // whole dump is kept, and new BigDecimal(money) then throws.
        String money = device.where().replaceAll("(?s).*tv_money: ([0-9.]+)元.*", "$1");
        human();
        device.click("cv_rent_pay_wallet");
        device.click("tv_dialog_ok");
        // The new end is the old end plus three days in milliseconds, formatted like the server's
        // time. For example, 2030-05-01 10:00:00 becomes 2030-05-04 10:00:00.
        String renewed = fmt(time(end) + 3 * 86400_000L);
        // The wallet payment takes effect on the server, so the check polls the running order
        // until its end time moves.
        await(() -> running().getAsJsonObject("orderInfo").get("endTime").getAsString().equals(renewed));
        assertEquals(new BigDecimal("500.00").subtract(new BigDecimal(money)), new BigDecimal(balance()));
    }

    /** A time package (周末两日租, 48 hours) renews by its own length at its price. */
    @Test
    public void renewalByTimePackageTakesItsLengthAndPrice() {
        inUse("13900007406");
        topUp("8800000703", "703703");
        // The 48 hours of 周末两日租 are two days of milliseconds added to the current end.
        String renewed = fmt(time(running().getAsJsonObject("orderInfo").get("endTime").getAsString()) + 2 * 86400_000L);
        openRenewal();
        human();
        device.tap("周末两日租");
        await(() -> device.where().contains("tv_money: 199.0元"));
        assertEquals(renewed, SERVER.lastRequest("/order-jb/estimateTTLongrent").get("endTime"));
        human();
        device.click("cv_rent_pay_wallet");
        device.click("tv_dialog_ok");
        await(() -> running().getAsJsonObject("orderInfo").get("endTime").getAsString().equals(renewed));
        // 101.00 is what stays after the 199.0 package is paid, so this card's top-up leaves
        // 300.00 before the renewal.
        assertEquals(new BigDecimal("101.00"), new BigDecimal(balance()));
    }

    /** Too little in the wallet: nothing is charged, the recharge is offered. */
    @Test
    public void renewalWalletTooLowOffersRecharge() {
        inUse("13900007404");
        topUp("8800000702", "702702");
        openRenewal();
        // The last recorded charge request before the attempt. assertSame passes only if it is
        // still the same object, that is, if no charge was sent.
        Object before = SERVER.lastRequest("/order-jb/rechargeAndConsume");
        human();
        device.click("cv_rent_pay_wallet");
        device.click("tv_dialog_ok");
        assertTrue(device.where().contains("当前余额10.0元，余额不足"));
        assertSame(before, SERVER.lastRequest("/order-jb/rechargeAndConsume"));
        device.click("tv_submit");
        assertTrue(device.top() instanceof RentRechargeCreditActivity);
    }

    /** WeChat and Alipay have no app here: the renewal is asked for but stays unpaid. */
    @Test
    public void renewalByWeChatOrAlipayStaysUnpaid() {
        inUse("13900007405");
        String end = running().getAsJsonObject("orderInfo").get("endTime").getAsString();
        openRenewal();
        human();
        device.click("cv_rent_pay_wx");
        // String.valueOf turns a missing request into "null", so the wait keeps going until a
        // request with the wx channel is recorded.
        await(() -> String.valueOf(SERVER.lastRequest("/order-jb/rechargeAndConsume")).contains("\"Channel\":\"wx\""));
        human();
        device.click("cv_rent_pay_zfb");
        await(() -> String.valueOf(SERVER.lastRequest("/order-jb/rechargeAndConsume")).contains("\"Channel\":\"alipay\""));
        // After the settle the screen must still be the renewal screen, and the server's end time
        // must not have moved.
        device.settle(2000);
        assertTrue(device.top() instanceof RentLeaseRenewalActivity);
        assertEquals(end, running().getAsJsonObject("orderInfo").get("endTime").getAsString());
    }

    // ---------------------------------------------------------------- the customer's earlier steps

    /** A verified renter using a car taken at 五一广场 (model 11), booked for a day. */
    private void inUse(String mobile) {
        // logIn returns the user whose token every post and upload sends as authToken.
        user = logIn(mobile);
        String img = upload();
        // The name and licence number are built from the mobile number, so each renter's are
        // different. For example, 13900007400 gives 测试00 and 430102199000007400.
        post("/jb/customer/verifyDriverLicense", "name", "测试" + mobile.substring(9), "driviNum", "4301021990" + mobile.substring(3),
                "validityTime", "2036-01-01", "driverImg", img);
        post("/jb/customer/personVerify", "type", "0", "picUrl", img);
        // The profile sits in data.data of the reply. It is stored in both user caches before any
        // screen is opened.
        JbUserInfoBaen jb = new Gson().fromJson(post("/jb/customer/info").getAsJsonObject("data").getAsJsonObject("data"), JbUserInfoBaen.class);
        UserCache.saveJbUser(jb);
        UserCacheUtils.saveJbUser(jb);
        // The seconds are fixed at 00, so pick-up and return fall on whole minutes.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        // The pick-up is an hour ahead and the return a day after pick-up.
        long start = System.currentTimeMillis() + 3600_000L;
        orderId = post("/order-jb/longRentTTBespeakOrder", "cityNo", "0731", "carModelId", "11", "pickUpId", "501",
                "startTime", f.format(start), "shouldReturnTime", f.format(start + 86400_000L), "isFreeze", "0")
                .getAsJsonObject("data").get("id").getAsString();
        // Starting the order puts the car in use, which is the state every test opens the screen
        // in.
        post("/order-jb/startOrder", "orderId", orderId);
    }

    /** The in-use screen's "续租", once the renewal screen shows its first estimate. */
    private void openRenewal() {
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentEndUseCarActivity.class));
        await(() -> device.where().contains("tv_lease_renewal: 续租"));
        human();
        device.click("tv_lease_renewal");
        assertTrue(device.top() instanceof RentLeaseRenewalActivity);
        // The renewal screen fills in tv_money only after its first estimate, so taps before that
        // could act on an empty price.
        await(() -> device.where().contains("tv_money: "));
    }

    private String balance() {
        // The balance is read from the server's profile rather than from the screen.
        return post("/jb/customer/info").getAsJsonObject("data").getAsJsonObject("data").get("totalBalance").getAsString();
    }

    private static long time(String text) {
        try {
            // This uses the default time zone, as fmt does, so time and fmt reverse each other.
            // Bad text becomes an AssertionError.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    private static String fmt(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    private JsonObject running() {
        // The data of the running order. Tests read endTime and carInfo from it, and poll it until
        // a renewal shows.
        return post("/order-jb/getTTMyRunningLongrentOrder").getAsJsonObject("data");
    }

    /** Waits (up to 30 s: uploads run on their own threads) until the screen shows the text. */
    private void awaitShown(String text) {
        long end = System.currentTimeMillis() + 30000;
        while (!device.where().contains(text)) {
            // The deadline is checked before each settle. The failure message carries the text
            // sought and the screen dump.
            assertTrue("not shown: " + text + " in " + device.where(), System.currentTimeMillis() < end);
            device.settle();
        }
    }

    /** A person's taps are more than a second apart (the screens ignore faster ones). */
    private static void human() {
        // Real sleeping, since the screens time taps by the wall clock.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void topUp(String serial, String pwd) {
        // This recharges the wallet through the server with a prepaid card's serial number and
        // password, without the screens.
        post("/payment/Recharge", "serialNo", serial, "pwg", pwd);
    }

    private JsonObject post(String path, String... kv) {
        // The token always comes first. kv holds name and value pairs, and an odd length throws
        // ArrayIndexOutOfBoundsException. Only values are URL-encoded, so names must be plain.
        StringBuilder body = new StringBuilder("authToken=" + user.getToken());
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return send(path, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private String upload() {
        // The multipart body is built by hand: the token, modeCode 1 and a file of four bytes,
        // separated by the boundary. The returned uri serves as both licence and face picture.
        String b = "rentinusetest";
        String text = "--" + b + "\r\nContent-Disposition: form-data; name=\"authToken\"\r\n\r\n" + user.getToken()
                + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"modeCode\"\r\n\r\n1"
                + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG"
                + "\r\n--" + b + "--\r\n";
        return send("/api/file/upload", "multipart/form-data; boundary=" + b, text.getBytes(StandardCharsets.UTF_8))
                .getAsJsonObject("data").get("uri").getAsString();
    }

    private static JsonObject send(String path, String type, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
            // Writing a body makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For an HTTP error status, getInputStream throws IOException, which becomes an
            // AssertionError.
            c.getInputStream().transferTo(out);
            JsonObject reply = JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            // Every call also needs code 200 in the JSON reply; otherwise the test fails with the
            // path and the reply.
            assertEquals(path + ": " + reply, "200", reply.get("code").getAsString());
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
