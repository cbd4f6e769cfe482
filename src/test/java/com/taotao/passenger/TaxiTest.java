package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.taotao.passenger.util.CacheDataUtils;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.view.LoginActivity;
import com.taotao.passenger.view.MainActivity;
import com.taotao.passenger.view.taxi.activity.CancelEvaluateActivity;
import com.taotao.passenger.view.taxi.activity.PrepayCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ride tab: pickup, destination and fares, calling a car, following it, cancelling and paying. */
@RunWith(RobolectricTestRunner.class)
public class TaxiTest extends ServerTest {
    @Before
    public void loggedOut() {
        UserCache.clearUser(); // the caches outlive a test's application
        CacheDataUtils.getInstance().setParam("isFirstRequestLocationPermissionTime", "");
    }

    @Test
    public void pickupIsTheLocatedPlace() {
        Device device = openRideTab();
        assertEquals("五一广场", text(device, "tv_start_address"));
    }

    @Test
    public void destinationGivesTheFareOfEachCarType() {
        logIn("13900000601");
        Device device = openRideTab();
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        assertTrue(device.where().contains("确认出行"));
        assertEquals("预估 15.11元", text(device, "tv_vip_fee"));
        assertEquals("橘子洲", SERVER.lastRequest("/order/target-hailing-fee").get("downAddress"));
    }

    @Test
    public void callingLoggedOutAsksToLogIn() {
        Device device = openRideTab();
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        device.click("tv_submit");
        assertEquals(LoginActivity.class, device.top().getClass());
    }

    @Test
    public void rideFollowsTheDriverToTheEnd() {
        logIn("13900000602");
        Device device = openRideTab();
        rideToTheEnd(device);
        assertEquals("1", SERVER.lastRequest("/order/init").get("carModelId"));
        assertEquals("15.11元", text(device, "tv_should_pay_money"));
    }

    @Test
    public void cancelBeforeAcceptanceIsFree() {
        logIn("13900000603");
        Device device = openRideTab();
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        device.click("tv_submit");
        until(device, "等待车主接单");
        device.click("tv_cancel");
        device.tap("确认取消");
        until(device, "示例约车");
        assertTrue(SERVER.paths().contains("/order/cancel"));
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
        until(device, "车主已到达");
        device.click("tv_cancel");
        device.tap("确认取消");
        System.out.println("C1 " + device.where());
        device.click("btn_double_right");
        assertEquals(CancelEvaluateActivity.class, device.top().getClass());
        device.tap("车主太远，我不愿等待");
        device.click("tv_commit");
        assertEquals("车主太远，我不愿等待", SERVER.lastRequest("/order/cancel/reason").get("remark"));
    }

    @Test
    public void longTripUnpaidByTheWalletNeedsAdvanceRecharge() {
        logIn("13900000605");
        Device device = openRideTab();
        device.click("layout_end_address");
        device.click("tv_city");
        device.type("et_city", "湘潭市");
        device.click("tv_city_ok");
        device.settle(1000);
        device.type("et_poi", "湘潭站");
        device.tap("雨湖区车站路");
        until(device, "确认出行");
        device.click("tv_submit");
        until(device, "预先充值");
        assertEquals("125.10元", text(device, "tv_amount"));
        device.click("cl_wx"); // no WeChat here: the recharge stays unpaid
        assertEquals("2", SERVER.lastRequest("/payment/init").get("payType"));
        assertTrue(device.where().contains("预先充值"));
    }

    @Test
    public void payFromTheWalletThenEvaluate() {
        logIn("13900000606");
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), PrepayCardActivity.class));
        device.type("etSerialNo", "8800000601");
        device.type("etPwg", "601601");
        device.click("tvCommit");
        until(device, "充值成功");
        device = openRideTab();
        rideToTheEnd(device);
        device.click("ll_wallet_money");
        device.click("ll_select_wallet");
        device.click("tv_submit");
        assertEquals("0.00元", text(device, "tv_should_pay_money"));
        assertEquals("-15.11元", text(device, "tv_wallet_money"));
        device.click("tv_submit");
        assertEquals("支付成功", text(device, "tv_pay_tips"));
        device.click("iv_star_5");
        device.tap("准时到达");
        device.click("tv_commit");
        assertEquals("5", SERVER.lastRequest("/evaluate/submit").get("starts"));
        assertEquals("2", SERVER.lastRequest("/evaluate/submit").get("evaluateKeys"));
        assertTrue(device.where().contains("示例约车"));
    }

    private static String text(Device device, String idName) {
        return ((TextView) device.find(idName)).getText().toString();
    }

    /** Lets time pass (the panels ask for the order by the clock) until the screen shows the text. */
    private static void until(Device device, String text) {
        long end = System.currentTimeMillis() + 15000;
        while (!device.where().contains(text)) {
            assertTrue("no " + text + " in " + device.where(), System.currentTimeMillis() < end);
            device.settle(1000);
        }
    }

    /** The main screen as a first start shows it: location allowed, the first dialogs closed. */
    private static Device openRideTab() {
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        device.click("btn_double_right");
        device.grant();
        device.settle(1000);
        device.click("tv_close"); // the home dialog
        device.settle(1000);
        if (device.where().contains("开启存储权限")) {
            device.click("btn_double_left"); // the upgrade check's storage request (logged in)
        }
        return device;
    }

    private static void chooseDestination(Device device, String keyword, String row) {
        device.click("layout_end_address");
        device.type("et_poi", keyword);
        device.tap(row);
        until(device, "确认出行");
    }

    private static void rideToTheEnd(Device device) {
        chooseDestination(device, "橘子洲", "岳麓区橘子洲");
        device.click("tv_submit");
        until(device, "等待车主接单");
        SERVER.driver("accept");
        until(device, "等待车主接驾");
        SERVER.driver("arrive");
        until(device, "车主已到达");
        SERVER.driver("start");
        until(device, "订单进行中");
        SERVER.driver("end");
        until(device, "订单已结束");
    }
}
