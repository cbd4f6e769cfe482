/*
 * Drives the ride tab of the main screen through a Device against the local test server. The flows
 * are picking places, fares and coupons, placing, following, cancelling and paying for orders,
 * sharing a trip, and ordering a driver by id or QR code. Most tests log in with their own number,
 * open the tab with openRideTab and reach the fare panel through chooseDestination.
 * SERVER.driver(...) then moves an order through accept, arrive, start and end, while until() lets
 * time pass so the screen's polling picks up each step. Tests that leave a driver busy finish the
 * ride on the server so the car is free for later tests.
 */
package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taotao.passenger.bean.MyLocation;
import com.taotao.passenger.util.CacheDataUtils;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.view.LoginActivity;
import com.taotao.passenger.view.MainActivity;
import com.taotao.passenger.view.NoviceSpreeSuccessActivity;
import com.taotao.passenger.view.taxi.activity.CancelEvaluateActivity;
import com.taotao.passenger.view.taxi.activity.ConfirmTravelActivity;
import com.taotao.passenger.view.taxi.activity.InsertEmergencyActivity;
import com.taotao.passenger.view.taxi.activity.SafeActivity;
import com.taotao.passenger.view.taxi.activity.PrepayCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The ride tab: pickup, destination and fares, calling a car, following it, cancelling and paying. */
@RunWith(RobolectricTestRunner.class)
public class TaxiTest extends ServerTest {
    @Before
    public void loggedOut() {
        UserCache.clearUser(); // the caches outlive a test's application
        // An empty value for this key, so no value stored by an earlier test carries over.
        CacheDataUtils.getInstance().setParam("isFirstRequestLocationPermissionTime", "");
    }

    @Test
    public void pickupIsTheLocatedPlace() {
        Device device = openRideTab();
        // The pickup comes from the cached location, with no login needed.
        assertEquals("五一广场", text(device, "tv_start_address"));
    }

    @Test
    public void destinationGivesTheFareOfEachCarType() {
        logIn("13900000601");
        Device device = openRideTab();
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        assertTrue(device.where().contains("确认出行"));
        assertEquals("预估 7.11元", text(device, "tv_vip_fee")); // 15.11 less the new-user coupon and the activity
        // The 8.00 is the 5.00 coupon plus the 3.00 activity of the bill test: 15.11 − 8.00 =
        // 7.11.
        assertEquals("已优惠8.00元", text(device, "tv_vip_rateInfo"));
        assertEquals("橘子洲", SERVER.lastRequest("/order/target-hailing-fee").get("downAddress"));
    }

    @Test
    public void fareRulesOpenFromTheEstimate() {
        Device device = openRideTab();
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        device.click("iv_vip_fee"); // the fare-rule icon of the chosen box
        assertEquals("计价规则", text(device, "tv_toolbar_title"));
        // The fare rules open in a web screen whose url extra points at the rule page.
        assertTrue(device.top().getIntent().getStringExtra("url").contains("/jfgz.html"));
    }

    @Test
    public void homeAddressIsSetThenUsed() {
        logIn("13900000614");
        Device device = openRideTab();
        device.click("layout_end_address");
        // Only checks the dialog text; "修改家庭地址" appears once a home is stored.
        assertFalse(device.where().contains("修改家庭地址")); // nothing to change yet
        device.click("rootHome"); // no home yet: choose it
        device.type("et_poi", "长沙南站");
        device.tap("雨花区花侯路");
        // The home is sent to the server as longitude,latitude of the chosen place.
        assertEquals("113.065,28.147", SERVER.lastRequest("/customer/update").get("homeAddress"));
        assertTrue(device.where().contains("修改家庭地址"));
        // With a home set, the same tap uses it as the destination and goes on to the fare panel.
        device.click("rootHome");
        until(device, "确认出行");
        assertEquals("长沙南站", SERVER.lastRequest("/order/target-hailing-fee").get("downAddress"));
    }

    @Test
    public void callingLoggedOutAsksToLogIn() {
        Device device = openRideTab();
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        device.click("tv_submit");
        // Logged out, submitting opens the login screen instead of placing the order.
        assertEquals(LoginActivity.class, device.top().getClass());
    }

    @Test
    public void rideFollowsTheDriverToTheEnd() {
        logIn("13900000602");
        Device device = openRideTab();
        rideToTheEnd(device);
        assertEquals("1", SERVER.lastRequest("/order/init").get("carModelId"));
        // No coupon or activity chosen yet, so the bill is the full fare of the estimate.
        assertEquals("15.11元", text(device, "tv_should_pay_money"));
    }

    @Test
    public void rideFollowsTheDriverAfterTheScreenIsLeftAndShownAgain() {
        logIn("13900000615");
        Device device = openRideTab();
        rideToTheDriver(device);
        device.click("tv_send_msg"); // the chat covers the ride screen, which stops; back shows it again
        device.back();
        // The ride screen resumes its polling once shown again, so each later step still reaches
        // it.
        driverEndsTheRide(device);
        assertEquals("15.11元", text(device, "tv_should_pay_money"));
    }

    @Test
    public void cancelBeforeAcceptanceIsFree() {
        logIn("13900000603");
        Device device = openRideTab();
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        device.click("tv_submit");
        // The cancel comes while the order still waits for a driver.
        until(device, "等待车主接单");
        device.click("tv_cancel");
        device.tap("确认取消");
        until(device, "示例约车");
        // The cancel request reached the server.
        assertTrue(SERVER.paths().contains("/order/cancel"));
        chooseDestination(device, "橘子洲", "岳麓区橘子洲"); // nothing is left to pay or to finish
        assertFalse(device.where().contains("您有未支付的订单"));
    }

    @Test
    public void cancelAfterTheDriverArrivedCostsTheFee() {
        logIn("13900000604");
        Device device = openRideTab();
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        device.click("tv_submit");
        until(device, "等待车主接单");
        SERVER.driver("accept");
        until(device, "等待车主接驾");
        SERVER.driver("arrive");
        // Waits in POLL steps, because arrival only shows after the driver poller's next run.
        until(device, "车主已到达", POLL);
        device.click("tv_cancel");
        device.tap("确认取消");
        // After arrival the cancel carries a 5.00 fee, shown in the dialog.
        until(device, "本次取消收取5.00元服务费");
        // The dialog's right button leads on to the cancel-reasons screen.
        device.click("btn_double_right");
        assertEquals(CancelEvaluateActivity.class, device.top().getClass());
        device.tap("车主太远，我不愿等待");
        device.click("tv_commit");
        // The tapped reason text is sent as the remark.
        assertEquals("车主太远，我不愿等待", SERVER.lastRequest("/order/cancel/reason").get("remark"));
        assertEquals(MainActivity.class, device.top().getClass()); // sent: the reasons screen closes
    }

    @Test
    public void longTripUnpaidByTheWalletNeedsAdvanceRecharge() {
        logIn("13900000605");
        Device device = openRideTab();
        device.click("layout_end_address");
        device.click("tv_city");
        device.type("et_city", "无名市"); // a city the map doesn't know: the search stays in the last one
        device.click("tv_city_ok");
        // Lets the city lookup answer before the field is read.
        device.settle(1000);
        // The field keeps the typed name even though the search stays in the previous city.
        assertEquals("无名市", text(device, "tv_city"));
        device.click("tv_city");
        device.type("et_city", "湘潭市");
        device.click("tv_city_ok");
        device.settle(1000);
        device.type("et_poi", "湘潭站");
        // Picks the station row of the second city, which makes a long trip.
        device.tap("雨湖区车站路");
        until(device, "确认出行");
        device.click("tv_submit");
        until(device, "预先充值");
        // The advance amount the server asks for this trip.
        assertEquals("125.10元", text(device, "tv_amount"));
        device.click("cl_wx"); // no WeChat here: the recharge stays unpaid
        // Tapping that pay choice sends payType "2" to payment/init.
        assertEquals("2", SERVER.lastRequest("/payment/init").get("payType"));
        assertTrue(device.where().contains("预先充值"));
    }

    @Test
    public void payFromTheWalletThenEvaluate() {
        logIn("13900000606");
        Device device = new Device();
        // The wallet is filled from a prepaid card first, so the fare can be paid from it.
        device.start(new Intent(RuntimeEnvironment.getApplication(), PrepayCardActivity.class));
        device.type("etSerialNo", "8800000601");
        device.type("etPwg", "601601");
        device.click("tvCommit");
        until(device, "充值成功");
        device = openRideTab();
        rideToTheEnd(device);
        device.click("ll_wallet_money");
        device.click("ll_select_wallet");
        // Choosing the wallet takes the whole fare: 15.11 − 15.11 leaves 0.00 to pay.
        device.click("tv_submit");
        assertEquals("0.00元", text(device, "tv_should_pay_money"));
        assertEquals("-15.11元", text(device, "tv_wallet_money"));
        device.click("tv_submit");
        assertEquals("支付成功", text(device, "tv_pay_tips"));
        device.click("iv_star_5");
        device.tap("准时到达");
        device.click("tv_commit");
        // The stars go in the starts field and the tapped tag's key in evaluateKeys.
        assertEquals("5", SERVER.lastRequest("/evaluate/submit").get("starts"));
        assertEquals("2", SERVER.lastRequest("/evaluate/submit").get("evaluateKeys"));
        // Submitting the review returns to the ride tab.
        assertTrue(device.where().contains("示例约车"));
    }

    @Test
    public void chatAndCallTheDriver() {
        logIn("13900000607");
        Device device = openRideTab();
        rideToTheDriver(device);
        device.click("tv_send_msg");
        device.type("et_chat_msg", "我在路口");
        device.click("tv_chat_send");
        // The chat shows the passenger's own messages with the "我：" prefix.
        assertEquals("我：我在路口", text(device, "tv_chat_messages"));
        device.back();
        device.click("tv_phone");
        // Confirms the call dialog, then grants the phone permission it asks for.
        device.click("btn_double_right");
        device.grant();
        assertEquals("13900000101", text(device, "tv_message")); // the dial dialog with the driver's number
        // The call request is tied to the current order.
        assertTrue(SERVER.lastRequest("/order/call").containsKey("orderId"));
        // Ends the ride on the server alone; the screen is not followed any more.
        for (String step : new String[]{"arrive", "start", "end"}) {
            SERVER.driver(step); // the car is free again for the next rides
        }
    }

    @Test
    public void shareTheTripAsksForAnEmergencyContactFirst() {
        logIn("13900000611");
        Device device = openRideTab();
        rideToTheDriver(device);
        SERVER.driver("arrive");
        until(device, "车主已到达", POLL);
        SERVER.driver("start");
        until(device, "订单进行中", POLL); // sharing opens once the trip runs
        device.click("tv_share");
        device.tap("确认分享");
        assertEquals(InsertEmergencyActivity.class, device.top().getClass()); // 30005: no contact yet
        device.type("et_name", "张三");
        device.type("et_phone", "13900000699");
        device.click("tv_commit");
        assertEquals("13900000699", SERVER.lastRequest("/customer/emergency-update").get("emergencyPhone"));
        // With a contact stored, the share goes through.
        assertTrue(device.where().contains("分享成功"));
        device.click("rl_safe_text");
        assertEquals(SafeActivity.class, device.top().getClass());
        assertEquals("安全中心", text(device, "tv_toolbar_title"));
        // The safety centre lists the contact just saved as name, a space, then phone.
        assertEquals("张三 13900000699", text(device, "tv_label"));
        device.click("cl_share");
        // Sharing from the safety centre now succeeds without asking for a contact.
        assertTrue(device.where().contains("分享成功"));
        SERVER.driver("end"); // the car is free again for the next rides
    }

    @Test
    public void reservationSendsThePickedTime() {
        logIn("13900000608");
        Device device = openRideTab();
        // Switches the order to a reservation.
        device.click("rb_subscribe");
        device.click("layout_time");
        // Accepts the time the picker offers.
        device.click("tv_time_checked");
        // Kept as shown, to compare with what the server received.
        String shown = text(device, "tv_time");
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        device.click("tv_submit");
        until(device, "等待车主接单");
        assertEquals("1", SERVER.lastRequest("/order/init").get("orderType"));
        // Both sides are brought to one form before comparing. The shown text loses its spaces and
        // any 今天, 明天 or 后天, and the sent time drops its leading zeros and seconds. For example, a
        // sent time ending 08:30:00 reads 8点30分.
        assertTrue(shown, shown.replaceAll(" |[今明后]天", "").contains(SERVER.lastRequest("/order/init").get("applyTime")
                .replaceAll("^\\d+-0?(\\d+)-0?(\\d+) 0?(\\d+):(\\d+):00$", "$1月$2日$3点$4分")));
    }

    @Test
    public void callForSomeoneElse() {
        logIn("13900000612");
        Device device = openRideTab();
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        // Opens the form for ordering on someone else's behalf.
        device.click("tv_seatnum");
        device.type("et_phone", "13900000698");
        device.type("et_name", "李四");
        device.click("bt_call_ok");
        // The passenger's number shows masked, keeping only its first three and last four digits.
        assertEquals("乘车人：139****0698", text(device, "tv_pcfee"));
        device.click("tv_submit");
        until(device, "等待车主接单");
        assertEquals("1", SERVER.lastRequest("/order/init").get("isCall"));
        assertEquals("13900000698", SERVER.lastRequest("/order/init").get("passengerPhone"));
    }

    @Test
    public void carpoolAsksForTheSeats() {
        logIn("13900000613");
        Device device = openRideTab();
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        // Switches the order to carpool.
        device.click("rl_pc_fee");
        device.click("tv_submit");
        // Carpool asks for the seat count before placing the order.
        assertTrue(device.where().contains("选择乘车人数"));
        device.click("cb_pc_seatsnum4");
        device.click("tv_pc_seatsnum_ok");
        until(device, "寻找拼友");
        assertEquals("1", SERVER.lastRequest("/order/init").get("productType"));
        assertEquals("4", SERVER.lastRequest("/order/init").get("seatNum"));
        SERVER.driver("accept");
        until(device, "已拼满", POLL); // the four seats fill the car
        for (String step : new String[]{"arrive", "start", "end"}) {
            // Finishes the ride on the server so the car is free again.
            SERVER.driver(step); // the car is free again for the next rides
        }
    }

    @Test
    public void couponAndActivityChoicesGoIntoTheBill() {
        logIn("13900000609");
        Device device = openRideTab();
        rideToTheEnd(device);
        device.click("ll_coupon_money");
        device.tap("新人立减券");
        device.click("btn_commit");
        // Each choice shows as a negative amount on its own bill row.
        assertEquals("-5.00元", text(device, "tv_coupon_money"));
        device.click("ll_activity_money");
        device.tap("周末立减");
        device.click("btn_commit");
        assertEquals("-3.00元", text(device, "tv_activity_money"));
        // 15.11 − 5.00 − 3.00 = 7.11 to pay.
        assertEquals("7.11元", text(device, "tv_should_pay_money"));
        device.click("tv_submit");
        device.click("cl_wx_pay"); // no WeChat here: the order stays unpaid
        // The pay choice sends payWay "0".
        assertEquals("0", SERVER.lastRequest("/payment/init").get("payWay"));
        assertTrue(device.where().contains("支付订单"));
    }

    @Test
    public void orderAKnownDriverDirectly() {
        logIn("13900000610");
        // A cached position with a city name, which this screen reads; the next test clears it to
        // see the screen refuse.
        LocationCache.saveLocation(new Gson().fromJson("{\"latitude\":28.196,\"longitude\":112.977,\"cityCode\":\"4301\",\"adCode\":\"430102\",\"cityName\":\"长沙市\"}", MyLocation.class));
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), ConfirmTravelActivity.class).putExtra("driverId", "101"));
        // The screen loads the driver named by the driverId extra.
        assertEquals("王师傅", text(device, "tv_name"));
        pickDropOff(device);
        assertEquals("橘子洲", text(device, "tv_down_adress"));
        // The drop-off taps count against the one-second guard, so the test waits again before
        // submitting.
        aSecondLater();
        device.click("tv_commit");
        assertEquals("101", SERVER.lastRequest("/order/init").get("driverId"));
        // The pickup comes from the cached location's place.
        assertEquals("五一广场", SERVER.lastRequest("/order/init").get("onAddress"));
        assertEquals(null, device.top()); // placed: the screen closes
    }

    @Test
    public void orderingADriverWithoutAPositionSaysSoAndCloses() {
        logIn("13900000690");
        // No cached position at all.
        LocationCache.clearLocation();
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), ConfirmTravelActivity.class).putExtra("driverId", "101"));
        assertTrue(device.where(), device.where().contains("定位不准确，请返回重试"));
        // Lets the screen close itself after its message.
        device.settle(2500);
        assertEquals(null, device.top());
    }

    @Test
    public void aDropOffPickedBeforeTheDriverIsKnownAsksNoFareAndTheScreenCloses() {
        logIn("13900000691");
        LocationCache.saveLocation(new Gson().fromJson("{\"latitude\":28.196,\"longitude\":112.977,\"cityCode\":\"4301\",\"adCode\":\"430102\",\"cityName\":\"长沙市\"}", MyLocation.class));
        Device device = new Device();
        // An id for which the server has no driver.
        device.start(new Intent(RuntimeEnvironment.getApplication(), ConfirmTravelActivity.class).putExtra("driverId", "999"));
        assertTrue(device.where(), device.where().contains("车主不存在"));
        pickDropOff(device);
        assertEquals("橘子洲", text(device, "tv_down_adress"));
        // The screen still closes, even after a drop-off was picked.
        device.settle(2500);
        assertEquals(null, device.top());
    }

    @Test
    public void newUserGiftIsReceivedByLoggingIn() {
        // Starts logged out, so the new-user gift is offered.
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        device.click("btn_double_right");
        // Allows and grants location, as on a first start.
        device.grant();
        device.settle(1000);
        device.click("tv_receive"); // the new-user gift dialog: 立即领取
        device.type("et_phone", "13900008181");
        // Asks the server to send a code; the test then reads it back from the server.
        device.click("tv_get_code");
        device.type("et_code", SERVER.smsCode("13900008181"));
        device.click("btn_login");
        // Logging in from the gift dialog ends on the gift success screen.
        assertEquals(NoviceSpreeSuccessActivity.class, device.top().getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's picture is decoded
    public void scanningADriversCodeOrdersThatDriver() throws IOException, WriterException, InterruptedException {
        logIn("13900008182");
        Device device = openRideTab();
        // A blank page first, on which no code is found.
        System.setProperty("camera.file", picture(null));
        device.click("img_qr");
        device.click("btn_double_right");
        device.grant();
        // With no code found, the scan screen says so.
        assertEquals("未识别到二维码", text(device, "tv_qr_text"));
        device.back();

        // Then a QR code of the text "102", drawn 240 pixels square, the same size as the picture.
        System.setProperty("camera.file", picture(new QRCodeWriter().encode("102", BarcodeFormat.QR_CODE, 240, 240)));
        Thread.sleep(1100); // the scan button ignores a second tap within a second (wall clock)
        device.click("img_qr"); // the camera is allowed now
        // The scanned id opens the driver order screen for that driver.
        assertEquals(ConfirmTravelActivity.class, device.top().getClass());
        assertEquals("李师傅", text(device, "tv_name"));
    }

    /** A picture file as the camera sees it: the code black on white, or a blank page. */
    private static String picture(BitMatrix code) throws IOException {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Black where the matrix bit is set, white elsewhere; a null matrix gives a plain
                // white page.
                image.setRGB(x, y, code != null && code.get(x, y) ? 0 : 0xffffff);
            }
        }
        File picture = File.createTempFile("driver", ".png");
        // Written as a PNG temp file; the path is handed to the camera.file property.
        ImageIO.write(image, "png", picture);
        return picture.getPath();
    }

    private static String text(Device device, String idName) {
        // Reads the text of the view found by its id name; the view must be a TextView or the cast
        // fails.
        return ((TextView) device.find(idName)).getText().toString();
    }

    /** Lets time pass, a second at a time, until the screen shows the text. */
    private static void until(Device device, String text) {
        // One-second steps suit screens that update on their own clock rather than on the driver
        // poll.
        until(device, text, 1000);
    }

    /** The period of the driver's poll (DriverLocationPoller, on the main looper), by which the order moves on. */
    private static final long POLL = 5000;

    /** Lets time pass by steps (the panels ask for the order by the clock) until the screen shows the text. */
    private static void until(Device device, String text, long step) {
        // A 15 s wall-clock deadline; each pass lets one step of time go by on the device.
        long end = System.currentTimeMillis() + 15000;
        while (!device.where().contains(text)) {
            // The failure message shows the whole screen, so a missing label can be seen.
            assertTrue("no " + text + " in " + device.where(), System.currentTimeMillis() < end);
            device.settle(step);
        }
    }

    /** The main screen as a first start shows it: location allowed, the first dialogs closed. */
    private static Device openRideTab() {
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        device.click("btn_double_right");
        // Confirms the location prompt and grants the permission.
        device.grant();
        device.settle(1000);
        device.click("tv_close"); // the home dialog
        device.settle(1000);
        // Only clicked away when the storage prompt is present, since it does not appear on every
        // start.
        if (device.where().contains("开启存储权限")) {
            device.click("btn_double_left"); // the upgrade check's storage request (logged in)
        }
        return device;
    }

    private static void chooseDestination(Device device, String keyword, String row) {
        device.click("layout_end_address");
        // Types the keyword; the row is then tapped by its address text.
        device.type("et_poi", keyword);
        device.tap(row);
        // Returns only once the fare panel is up.
        until(device, "确认出行");
    }

    /** A person's taps are a second apart: the screen ignores a tap within a second of the last one (wall clock). */
    private static void aSecondLater() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** ConfirmTravelActivity's drop-off: searched for 橘子洲 and picked. */
    private static void pickDropOff(Device device) {
        aSecondLater(); // the previous test's last tap counts too
        device.click("tv_down_adress");
        device.click("rl_search_tx");
        device.type("et_address", "橘子洲");
        ((EditText) device.find("et_address")).onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        // Lets the search answer before the row is tapped.
        device.settle();
        device.tap("岳麓区橘子洲");
    }

    private static void rideToTheDriver(Device device) {
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        device.click("tv_submit");
        until(device, "等待车主接单");
        // The server gives the order to a driver; the screen follows once the driver is on the
        // way.
        SERVER.driver("accept");
        until(device, "等待车主接驾");
    }

    private static void rideToTheEnd(Device device) {
        rideToTheDriver(device);
        driverEndsTheRide(device);
    }

    /** The driver arrives, starts and ends the ride, each step followed by the ride screen. */
    private static void driverEndsTheRide(Device device) {
        // Each step is sent only after the screen shows the previous one, so every state is seen
        // in turn.
        SERVER.driver("arrive");
        until(device, "车主已到达", POLL);
        SERVER.driver("start");
        until(device, "订单进行中", POLL);
        SERVER.driver("end");
        until(device, "订单已结束", POLL);
    }
}
