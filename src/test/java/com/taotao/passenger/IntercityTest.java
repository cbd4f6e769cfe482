/*
 * Drives the intercity carpool tab of the main screen end to end against the test server, through
 * a Device that starts screens, clicks views by id name, taps them by text and lets them settle.
 * Each test starts from an empty user cache with location allowed, reaches the tab through
 * openTab, and, for ordering, goes on through orderForm after logging in and, where the wallet
 * must pay, a topUp made through the app's own API. The checks read the last request the server
 * recorded for a path and the texts of views found by id name. Steps that wait on the server's
 * order state go through poll.
 */
package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.codec.EmptyRequestCallback;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.view.LoginActivity;
import com.taotao.passenger.view.MainActivity;
import com.taotao.passenger.view.intercity.activity.IntercityAdvanceRechargeActivity;
import com.taotao.passenger.view.intercity.activity.IntercityCommitActivity;
import com.taotao.passenger.view.intercity.activity.IntercityDispatchCarActivity;
import com.taotao.passenger.view.intercity.activity.IntercityDownAdressActivity;
import com.taotao.passenger.view.intercity.activity.IntercityDownAdressMapActivity;
import com.taotao.passenger.view.intercity.activity.IntercityUpAdressMapActivity;
import com.taotao.passenger.view.taxi.activity.CancelEvaluateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** The intercity carpool tab: start area, drop-off, order form, advance recharge, dispatch, cancel. */
@RunWith(RobolectricTestRunner.class)
public class IntercityTest extends ServerTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Device and
     * no screen carries over from another test.
     */
    private final Device device = new Device();

    @Before
    public void allowLocation() {
        UserCache.clearUser(); // the cache outlives a test's application
        // The permissions are granted before any screen is started, so the tab's location request
        // finds them already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void startAreasOfTheCity() {
        openTab();
        // The start-area request is checked as last recorded, so it holds the city number sent
        // once the place was located.
        assertEquals("4301", SERVER.lastRequest("/order/intercity-travel-start-area").get("cityNo"));
        // the located place is checked against the areas even when the map answered first
        assertEquals("您将从 五一广场 上车", text("tv_start_address"));
    }

    @Test
    public void outsideEveryAreaItSaysSo() {
        // The located place comes from these properties, so they must be set before openTab. These
        // coordinates lie outside every start area.
        System.setProperty("amap.location.lat", "22.531854");
        System.setProperty("amap.location.lng", "114.117564");
        try {
            openTab();
        } finally {
            // Cleared in finally so that a failing openTab still leaves the following tests at the
            // default location. The checks can come after, since the request and the text are
            // already recorded.
            System.clearProperty("amap.location.lat");
            System.clearProperty("amap.location.lng");
        }
        assertEquals("4403", SERVER.lastRequest("/order/intercity-travel-start-area").get("cityNo"));
        assertEquals("当前位置不可用，请选择上车地点", text("tv_start_address"));
    }

    @Test
    public void startPointPickedOnTheMap() {
        openTab();
        device.click("layout_start_address");
        assertTrue(device.top() instanceof IntercityUpAdressMapActivity);
        // Moving the camera is what picks the point, and btn_commit hands it back to the tab,
        // whose text then names the place.
        drag(28.194, 113.013); // 长沙火车站
        device.click("btn_commit");
        assertEquals("您将从 长沙火车站 上车", text("tv_start_address"));
    }

    @Test
    public void dropOffAreaThenPointInIt() {
        // The drop-off needs a logged-in user (see loggedOutTheDropOffAsksToLogIn). Each test logs
        // in with a number of its own.
        logIn("13900000501");
        openTab();
        device.click("layout_end_address");
        assertTrue(device.top() instanceof IntercityDownAdressActivity);
        assertEquals("11", SERVER.lastRequest("/order/intercity-travel-end-area").get("id"));
        // Tapping an area opens its map with a point already chosen. After settling, the point's
        // name, its area and an enabled commit show that the point was accepted.
        device.tap("湘潭城区");
        assertTrue(device.top() instanceof IntercityDownAdressMapActivity);
        device.settle(1000);
        assertEquals("湘潭站", text("tv_adress_name"));
        assertEquals("湘潭城区", text("tv_city"));
        assertTrue(device.find("btn_commit").isEnabled());
    }

    @Test
    public void pointOutsideTheEndAreasIsRefused() {
        logIn("13900000502");
        openTab();
        device.click("layout_end_address");
        device.type("et_poi", "火车站"); // a keyword search lists places of the located city
        device.tap("长沙火车站");
        // The chosen place lies in no end area, so the map shows tv_noScope, names the area as
        // none and keeps the commit disabled.
        device.settle(1000);
        assertTrue(device.top() instanceof IntercityDownAdressMapActivity);
        assertEquals(View.VISIBLE, device.find("tv_noScope").getVisibility());
        assertEquals("无区域", text("tv_city"));
        assertFalse(device.find("btn_commit").isEnabled());
    }

    @Test
    public void loggedOutTheDropOffAsksToLogIn() {
        // No logIn here, and the cache was emptied in @Before, so the drop-off sends the user to
        // the login screen instead.
        openTab();
        device.click("layout_end_address");
        assertTrue(device.top() instanceof LoginActivity);
    }

    @Test
    public void orderFormWithSeatsSlotAndRemarks() {
        logIn("13900000503");
        // The wallet is credited before the form so the fare can be paid from it.
        // walletShortAsksForAdvanceRechargeWhichStaysUnpaid leaves this out on purpose.
        topUp("8800000101", "101101");
        orderForm();
        assertEquals("35.00", text("tvPrice"));
        assertEquals("拼满4人30.00元/人，拼不满35.00元/人", text("tvDescription"));
        assertEquals("1", SERVER.lastRequest("/order/intercity-traver-time-list").get("lineInfoId"));
        device.click("rlSelectTime");
        // One press of iv_add raises the seats from 1 to 2. On commit the time list is fetched
        // again with count 2.
        device.click("iv_add");
        device.click("tv_commit");
        assertEquals("2人", text("tvPeopleNums"));
        assertEquals("2", SERVER.lastRequest("/order/intercity-traver-time-list").get("count"));
        device.click("rlTravelRemarks");
        // Remarks keep the order they were tapped in. The screen joins them with 、 and the order
        // request joins them with commas.
        device.tap("赶飞机");
        device.tap("有宠物");
        device.click("tv_commit");
        assertEquals("行车备注：赶飞机、有宠物", text("tvTravelRemarks"));
        device.click("tvCommit");
        assertEquals("2", SERVER.lastRequest("/order/init").get("seatNum"));
        assertEquals("2", SERVER.lastRequest("/order/init").get("productType"));
        assertEquals("赶飞机,有宠物", SERVER.lastRequest("/order/init").get("journeyInfo"));
        assertTrue(device.top() instanceof IntercityDispatchCarActivity);
    }

    @Test
    public void walletShortAsksForAdvanceRechargeWhichStaysUnpaid() {
        logIn("13900000504");
        // Without a topUp the wallet can't cover the 35.00 fare, so the commit leads to the
        // advance recharge screen for that amount.
        orderForm();
        device.click("tvCommit");
        assertTrue(device.top() instanceof IntercityAdvanceRechargeActivity);
        assertEquals("35.00元", text("tv_amount"));
        // Each channel sends /payment/init with its own payWay, 0 for clWx and 1 for clZfb. No
        // payment completes, so the screen stays on top.
        device.click("clWx");
        assertEquals("0", SERVER.lastRequest("/payment/init").get("payWay"));
        assertEquals("35.00", SERVER.lastRequest("/payment/init").get("amount"));
        device.click("clZfb");
        assertEquals("1", SERVER.lastRequest("/payment/init").get("payWay"));
        assertTrue(device.top() instanceof IntercityAdvanceRechargeActivity);
    }

    @Test
    public void dispatchFollowsTheOrderAndTheTabCardOpensIt() {
        logIn("13900000505");
        topUp("8800000102", "102102");
        orderForm();
        device.click("tvCommit");
        // The dispatch texts change only after the screen next fetches the order, so they are
        // awaited with poll rather than checked at once.
        poll(() -> "正在派车".equals(text("tvTitle1")));
        assertEquals("一口价 35.00元", text("tvPrice"));
        // SERVER.driver moves the order on from the driver's side. The screen then shows the wait
        // for pick-up.
        SERVER.driver("accept");
        poll(() -> "等待车主来接你".equals(text("tvTitle1")));
        // Going back leaves the order running, and the main screen's card (tvTitle0, tvLook)
        // reopens the dispatch screen.
        device.back();
        assertTrue(device.top() instanceof MainActivity);
        assertEquals("已派车，继续为您寻找拼友", text("tvTitle0"));
        device.click("tvLook");
        assertTrue(device.top() instanceof IntercityDispatchCarActivity);
        for (String step : new String[]{"arrive", "start", "end"}) {
            SERVER.driver(step); // the car is free again for the next rides
        }
    }

    @Test
    public void cancelThenTheReasons() {
        logIn("13900000506");
        topUp("8800000103", "103103");
        orderForm();
        device.click("tvCommit");
        SERVER.driver("accept");
        poll(() -> "等待车主来接你".equals(text("tvTitle1")));
        // The cancel is reached through the toolbar's right text and then tvCancel. The request
        // must carry a non-empty orderId before the screen moves to CancelEvaluateActivity.
        device.click("tv_toolbar_right_text");
        device.click("tvCancel");
        assertTrue(SERVER.lastRequest("/order/cancel").get("orderId").length() > 0);
        assertTrue(device.top() instanceof CancelEvaluateActivity);
    }

    /** Main, the intercity tab, its start areas and the located place. */
    private void openTab() {
        device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Each settle gives the screen time to load: first the main screen, then the tab's start
        // areas and the located place.
        device.settle(1000);
        device.tap("城际出行");
        device.settle(1000);
    }

    /** The order form of 五一广场 → 湘潭站. */
    private void orderForm() {
        openTab();
        // This needs a logged-in user, because the drop-off otherwise opens the login screen.
        // Tapping 湘潭城区 picks its point directly, so btn_commit can go straight to the form.
        device.click("layout_end_address");
        device.tap("湘潭城区");
        device.settle(1000);
        device.click("btn_commit");
        assertTrue(device.top() instanceof IntercityCommitActivity);
    }

    /** What a finger does on the map screen: moves the camera there. */
    private void drag(double lat, double lng) {
        // This works only while the top screen holds the map fragment with id map, as the
        // start-point map screen does.
        TextureMapFragment map = (TextureMapFragment) device.top().getFragmentManager().findFragmentById(R.id.map);
        // Zoom 15 with no tilt or bearing. The settle after the move lets the screen take up the
        // new camera target.
        map.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 15f, 0f, 0f)));
        device.settle(1000);
    }

    private void topUp(String serialNo, String pwg) {
        // The success callback sets the flag, and await blocks until it is set. An AtomicBoolean
        // lets the flag be read safely whichever thread the callback runs on.
        AtomicBoolean done = new AtomicBoolean();
        PassengerApi.getPaymentRecharge(RuntimeEnvironment.getApplication(), serialNo, pwg, new EmptyRequestCallback() {
            @Override
            public boolean onRequestSuccess(Object reqId, String errCode, Object data) {
                done.set(true);
                return false;
            }
        });
        await(done::get);
    }

    /** The screens poll the server every 10 s. */
    private void poll(java.util.function.BooleanSupplier shown) {
        // Checks up to 150 times with 100 ms settles, about 15 s in all, which covers one full 10
        // s fetch. The assert after the loop fails the test if the text never shows.
        for (int i = 0; i < 150 && !shown.getAsBoolean(); i++) {
            device.settle(100);
        }
        assertTrue(shown.getAsBoolean());
    }

    private String text(String idName) {
        // This works only for views that are TextViews; any other view makes the cast throw
        // ClassCastException.
        return ((TextView) device.find(idName)).getText().toString();
    }
}
