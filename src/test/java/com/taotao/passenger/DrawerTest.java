/*
 * Drives the passenger app's drawer pages, journeys, invoices, wallet, coupons, help, messages,
 * profile, upgrade prompt and agreements through Robolectric, tapping views the way a user would.
 * Each test logs in with its own number, uses api, ride and paidRide to create orders, payments
 * and top-ups directly over HTTP, and then opens screens through device. Asynchronous answers are
 * waited on in two ways: see polls the rendered screen or the latest toast, and sent polls the
 * last request recorded under a path. Because login state lives in a process-wide cache, loggedOut
 * clears it before every test.
 */
package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taotao.passenger.util.ApkUtils;
import com.taotao.passenger.util.FirstInstallCache;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.utils.CacheDataUtils;
import com.taotao.passenger.view.MainActivity;
import com.taotao.passenger.view.X5WebViewActivity;
import com.taotao.passenger.view.taxi.activity.AmountStatementActivity;
import com.taotao.passenger.view.taxi.activity.HelperDetailActivity;
import com.taotao.passenger.view.taxi.activity.InoviceOrdersActivity;
import com.taotao.passenger.view.taxi.activity.JourneyDetailActivity;
import com.taotao.passenger.view.taxi.activity.MakeInnoviceActivity;
import com.taotao.passenger.view.taxi.activity.MyCouponsActivity;
import com.taotao.passenger.view.taxi.activity.MyInformationActivity;
import com.taotao.passenger.view.taxi.activity.MyJourneyActivity;
import com.taotao.passenger.view.taxi.activity.UnusedCouponsActivity;
import com.taotao.passenger.view.taxi.activity.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The drawer's and the title bar's jobs, opened from MainActivity as a user does, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends ServerTest {
    /**
     * JUnit builds a new test instance for each test method, so every test drives its own Device.
     */
    private final Device device = new Device();

    /**
     * Runs before each test, so every test begins logged out and then logs in under a number no
     * other test uses.
     */
    @Before
    public void loggedOut() {
        UserCache.clearUser(); // the cache outlives a test's application
    }

    /** Opens MainActivity, refuses the location prompt and opens the drawer. */
    private void openDrawer() {
        // Every dialog is dismissed before the crown is clicked, because the crown can't be
        // clicked while a dialog still covers the screen.
        startMain();
        // The loop re-reads the screen after each dismissal, because closing one dialog can
        // uncover another behind it.
        while (device.where().contains("[dialog]")) {
            if (device.where().contains("btn_double_left")) {
                device.click("btn_double_left"); // a prompt (the upgrade's storage permission): back doesn't close it
            } else {
                device.back(); // the home ads dialog
            }
        }
        device.click("img_crown");
    }

    /** Opens MainActivity and refuses the location prompt (asked once a day). */
    private void startMain() {
        device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // If the prompt isn't shown, nothing is clicked, so tests run the same whether or not it
        // was already asked today.
        if (device.where().contains("开启定位权限")) {
            device.click("btn_double_left");
        }
    }

    /** Waits until the screen (or its latest toast) shows the text: the server answers off the main thread. */
    private void see(String text) {
        // A toast only counts when its text equals the argument exactly, while the screen only has
        // to contain the text somewhere; either one ends the wait.
        await(() -> device.where().contains(text) || text.equals(ShadowToast.getTextOfLatestToast()));
        device.settle();
    }

    /** Waits until the server stand-in received the value under the key at the path. */
    private void sent(String path, String key, String value) {
        // Only the latest request to the path is checked, so a matching value in an earlier
        // request no longer counts once a newer request has replaced it.
        await(() -> SERVER.lastRequest(path) != null && value.equals(SERVER.lastRequest(path).get(key)));
        device.settle();
    }

    private String text(String id) {
        // The cast throws ClassCastException if the id belongs to a view that isn't a TextView.
        return ((TextView) device.find(id)).getText().toString();
    }

    /** What another party does on the server for the logged-in user (set-up only). */
    private static String api(String path, String... kv) {
        try {
            // Keys are appended as given and only values are URL-encoded, so kv must alternate key
            // and value; an odd count throws ArrayIndexOutOfBoundsException at kv[i + 1].
            StringBuilder body = new StringBuilder("authToken=" + UserCache.getUser().getToken());
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
            // Enabling output makes HttpURLConnection send the form body as a POST.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // Wrapping the IOException makes a failed set-up call fail the test instead of being
            // swallowed.
            throw new AssertionError(e);
        }
    }

    /** A ride from 五一广场 to 长沙火车站, driven to its end (unpaid), or cancelled before a driver takes it. */
    private static void ride(boolean end) {
        String order = api("/order/init", "cityNo", "0731", "adCode", "430102", "onAddress", "五一广场", "downAddress", "长沙火车站",
                "onLat", "28.1960", "onLgt", "112.9770", "downLat", "28.1940", "downLgt", "113.0130", "seatNum", "1",
                "orderType", "0", "productType", "0", "carModelId", "1", "isCall", "0");
        if (!end) {
            // The marker "id":" is six characters long, so the substring starts right after the
            // opening quote. For example, {"id":"42",...} gives 42",..., which the next line cuts
            // at the quote to leave 42.
            String id = order.substring(order.indexOf("\"id\":\"") + 6);
            api("/order/cancel", "orderId", id.substring(0, id.indexOf('"')));
            return;
        }
        // The driver steps run in this fixed order, taking the order from accepted to ended; the
        // ride is left unpaid.
        for (String step : new String[]{"accept", "arrive", "start", "end"}) {
            SERVER.driver(step);
        }
    }

    private static void paidRide() {
        // Pays with useBalance 1, so the tests that call this top up the balance first.
        ride(true);
        api("/payment/init", "payType", "0", "useBalance", "1");
    }

    @Test
    public void drawerShowsMaskedPhoneAndJourneysPageByEight() {
        logIn("13900000301");
        // Creates nine cancelled orders, enough that the first page doesn't hold them all.
        for (int i = 0; i < 9; i++) {
            ride(false);
        }
        openDrawer();
        see("139****0301");
        device.tap("我的行程");
        RecyclerView list = (RecyclerView) device.find("recyclerView");
        sent("/order/list", "pageNum", "1");
        // Scrolling to the last loaded row makes the list ask for pageNum 2, and the assertion
        // below then expects all nine rows across the two pages.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        device.settle(500);
        sent("/order/list", "pageNum", "2");
        assertEquals(9, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        see("已取消");
    }

    @Test
    public void journeyDetailTakesACouponAndAPaidRideIsEvaluated() {
        logIn("13900000302");
        // Tops up with a card serial and password, so the paid ride below can be covered by the
        // balance.
        api("/payment/Recharge", "serialNo", "8800000001", "pwg", "123456");
        paidRide();
        ride(true); // ended, not paid
        device.start(new Intent(RuntimeEnvironment.getApplication(), MyJourneyActivity.class));
        device.tap("待支付");
        assertEquals(JourneyDetailActivity.class, device.top().getClass());
        see("立即支付");
        device.click("ll_coupon_money");
        device.tap("满10.00元可用");
        device.click("btn_commit");
        // Waits until the running-order request carries a ccid; the next check then requires it to
        // be a real coupon rather than -1.
        await(() -> SERVER.lastRequest("/order/running").get("ccid") != null);
        device.settle();
        assertFalse("-1".equals(SERVER.lastRequest("/order/running").get("ccid")));
        see("-5.00元");
        device.click("ll_wallet_money");
        device.back();

        // Leaves the detail and reopens the journeys list, so the list reloads with the paid ride
        // under 已完成.
        device.back();
        device.start(new Intent(RuntimeEnvironment.getApplication(), MyJourneyActivity.class));
        device.tap("已完成");
        see("评价本次服务");
        device.click("tv_submit");
        ((android.view.ViewGroup) device.find("rating")).getChildAt(4).performClick(); // five stars
        device.settle();
        device.tap("准时到达");
        device.click("tv_commit");
        // Tapping the 准时到达 tag is what puts evaluateKeys 2 into the submitted evaluation.
        sent("/evaluate/submit", "evaluateKeys", "2");
        assertFalse(device.top() instanceof JourneyDetailActivity);
    }

    @Test
    public void aRideTheWalletCoversIsPaidOnceFromItsDetail() {
        logIn("13900008183");
        api("/payment/Recharge", "serialNo", "8800000818", "pwg", "818818");
        ride(true); // ended, not paid
        startMain();
        device.start(new Intent(RuntimeEnvironment.getApplication(), MyJourneyActivity.class));
        device.tap("待支付");
        device.click("ll_wallet_money");
        device.click("ll_select_wallet");
        device.click("tv_submit");
        see("0.00元");
        // Counts the payment calls made so far, so the assertion below can require exactly one
        // more after the second submit.
        long payments = SERVER.paths().stream().filter("/payment/init"::equals).count();
        device.click("tv_submit"); // 立即支付: Main pays, once
        // Waits three seconds so that a second, duplicate payment would have time to show up in
        // the count.
        device.settle(3000);
        assertEquals(payments + 1, SERVER.paths().stream().filter("/payment/init"::equals).count());
        assertFalse(device.where().contains("支付失败"));
    }

    @Test
    public void journeyCancelledBeforeAnyDriverShowsItsDetail() {
        logIn("13900000319");
        ride(false);
        device.start(new Intent(RuntimeEnvironment.getApplication(), MyJourneyActivity.class));
        device.tap("已取消");
        assertEquals(JourneyDetailActivity.class, device.top().getClass());
        // Matches the view id together with its text as the screen dump lists them, so the button
        // itself has to show the cancelled state.
        see("tv_submit: 已取消");
    }

    @Test
    public void invoicesForACompanyAndAPersonThenRecordDetailAndStatement() {
        logIn("13900000303");
        api("/payment/Recharge", "serialNo", "8800000003", "pwg", "888888");
        // Two paid rides give two orders: the first invoice takes one of them and the second
        // invoice takes the other.
        paidRide();
        paidRide();
        device.start(new Intent(RuntimeEnvironment.getApplication(), MyJourneyActivity.class));
        device.click("tv_toolbar_right_text");
        device.click("btn_inovice"); // no order picked: it says so, opens no form and stays
        see("请先选择需要开票的订单");
        assertTrue(device.top() instanceof MakeInnoviceActivity);
        RecyclerView rows = (RecyclerView) device.find("recycleView");
        // Picks only the first row, so the company invoice covers one ride.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        device.settle();
        device.click("btn_inovice");
        device.type("et_inovice_head", "长沙示例");
        sent("/invoice/search-company-tax-code", "keyWord", "长沙示例");
        await(device::popupShows); // the names drop down once the answer is in
        device.tap("长沙示例科技有限公司");
        // The tax code is filled in from the company picked in the drop-down.
        see("91430100000000001X");
        device.type("et_e_mail", "a@example.com");
        device.click("btn_commit");
        sent("/invoice/apply-invoice", "company", "长沙示例科技有限公司");
        see("开票成功");

        device.click("tv_toolbar_right_text");
        // Ticks the remaining order on the picking screen before going on to the invoice form.
        device.click("iv_check");
        device.click("btn_inovice");
        device.click("iv_invoice_type_2"); // a person: no title, no tax code
        device.click("btn_commit");
        sent("/invoice/apply-invoice", "headType", "1");

        // On the journeys screen this first click opens order picking again.
        device.click("tv_toolbar_right_text");
        device.click("tv_toolbar_right_text"); // the records
        device.tap("长沙示例科技有限公司");
        see("91430100000000001X");
        // Opens the orders behind the company invoice, which include the ride to 长沙火车站.
        device.click("rl_order");
        assertEquals(InoviceOrdersActivity.class, device.top().getClass());
        see("长沙火车站");
        device.back();
        device.click("tv_amount_statement");
        assertEquals(AmountStatementActivity.class, device.top().getClass());
        // The statement counts one trip, because the company invoice took only the first row.
        see("共1笔行程");
    }

    @Test
    public void walletShowsBalanceAndDetailsAndATopUpByWeChatStaysUnpaid() {
        logIn("13900000304");
        api("/payment/Recharge", "serialNo", "8800000004", "pwg", "111111");
        openDrawer();
        device.tap("钱包");
        // The balance shows the amount the card top-up added.
        see("20.00");
        device.click("rl_balance_details");
        see("充值卡充值");
        device.back();
        device.click("btn_recharge");
        device.click("tv2");
        device.click("rl_wx");
        device.click("btn_recharge");
        // The top-up request is sent with payWay 0 after the second option and rl_wx are chosen,
        // but the payment is never completed.
        sent("/payment/init", "payWay", "0");
        device.back();
        device.start(new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        // Reopening the wallet still shows 20.00, so a top-up that was started but not paid leaves
        // the balance unchanged.
        see("20.00");
    }

    @Test
    public void couponCodeExchangesOnceAWrongCodeIsRefusedAndExpiredOnesListApart() {
        logIn("13900000305");
        openDrawer();
        device.tap("优惠券");
        assertEquals(MyCouponsActivity.class, device.top().getClass());
        device.type("etCode", "TT2024");
        device.click("btnExchange");
        see("兑换成功");
        // After the exchange, the new coupon shows up in the list.
        see("全部车型");
        device.type("etCode", "NOSUCH");
        device.click("btnExchange");
        see("兑换码无效");
        // The third code is exchanged without waiting for its answer; the coupon is then expected
        // on the separate list.
        device.type("etCode", "OLD2020");
        device.click("btnExchange");
        device.click("tv_toolbar_right_text");
        assertEquals(UnusedCouponsActivity.class, device.top().getClass());
        see("无门槛");
        // The list opened from the toolbar asks for coupons with flag 0.
        sent("/coupon/list", "flag", "0");
    }

    @Test
    public void helpCentreOpensAnArticleAndShowsTheServicePhone() {
        logIn("13900000306");
        openDrawer();
        // The drawer shows the service phone before any page is opened.
        see("400-800-0000");
        device.tap("帮助中心");
        device.tap("如何使用充值卡");
        assertEquals(HelperDetailActivity.class, device.top().getClass());
        // Opening the article requests its detail with helpId 3.
        sent("/customer/help-detail", "helpId", "3");
    }

    @Test
    public void messagesListNoticesAndActivities() {
        logIn("13900000307");
        openDrawer();
        device.click("img_msg");
        // Both texts are expected on the same screen after the message icon is clicked.
        see("周末出行立减");
        see("上车前请核对车牌号");
    }

    @Test
    public void profileSetsSexBirthdayPushThenChangesPhoneAndLogsOff() {
        logIn("13900000308");
        openDrawer();
        device.click("userInfoLayout_main");
        assertEquals(MyInformationActivity.class, device.top().getClass());
        device.click("rl_sex");
        device.tap("女");
        sent("/customer/update", "sex", "2");
        device.click("rlBirthday");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 4 is May and the request carries 1990-05-20.
        date.updateDate(1990, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();
        sent("/customer/update", "birthDay", "1990-05-20");
        ((SwitchCompat) device.find("scNotice")).setChecked(false);
        device.settle();
        // Turning the switch off is stored locally as 1 under pushState.
        assertEquals(1, CacheDataUtils.getInstance().getIntParamValue("pushState"));

        device.click("rl_phone");
        device.type("etNumber", "13900000398");
        device.click("btn_commit");
        device.click("btn_sms_send");
        // The code is read back from what the server issued for the new number, so the test
        // doesn't have to know it.
        device.type("et_sms_code", SERVER.smsCode("13900000398"));
        device.click("btn_sms_commit");
        sent("/customer/modifymobile", "mobile", "13900000398");

        device.back(); // the new-number screen stays open below the code screen
        // The drawer mask keeps the first three and last four digits of 13900000398.
        see("139****0398");
        device.click("btn_logOff");
        device.rotate(); // the system makes the prompt again without its texts and buttons' listener: it closes
        assertFalse(device.where(), device.where().contains("[dialog]"));
        device.click("btn_logOff");
        // The flag is set just before the confirm so the assertion at the end can show that
        // logging off resets it.
        FirstInstallCache.save(true); // the guide was seen once
        device.click("btn_double_right");
        // Logging off clears the user cache off the main thread, so the test waits for it.
        await(() -> !UserCache.isValid());
        device.settle();
        assertTrue(SERVER.paths().contains("/customer/logOff"));
        assertFalse(FirstInstallCache.isFirstInstall()); // the next start shows the guide again
    }

    @Test
    public void loggedInStartShowsTheAdsThenOffersTheUpgrade() throws Exception {
        logIn("13900000309");
        // Points downloads at a relative folder, and the next line writes a one-byte file at the
        // save path for the named package, so the download counts as already done.
        ApkUtils.APP_UPDATE_DOWN_APK_PATH = "apk/downApk";
        Files.write(Paths.get(ApkUtils.getUserApkDownSavePath(RuntimeEnvironment.getApplication(), "示例约车1.5.0")), new byte[] {1});
        startMain();
        // The ads dialog is looked up by its fragment tag on the top activity.
        assertTrue(((androidx.fragment.app.FragmentActivity) device.top()).getSupportFragmentManager()
                .findFragmentByTag("HomeActivityDialog") != null);
        device.back(); // closes the ads
        device.click("btn_double_right");
        // Grants the permission that accepting the upgrade asks for.
        device.grant();
        see("下载完成"); // the package of 1.5.0, downloaded before
        device.find("btn_install").performClick(); // the installer gets its content: address
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The started activity's data must use the content scheme rather than a plain file path.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void agreementAndPrivacyOpenFromTheDrawer() {
        logIn("13900000310");
        openDrawer();
        device.tap("用户协议");
        assertEquals(X5WebViewActivity.class, device.top().getClass());
        // Only the start of the URL is compared, so anything appended after the page path is
        // allowed.
        assertTrue(device.top().getIntent().getStringExtra("url").startsWith(SERVER.baseUrl() + "/yhxy.html"));
        device.back();
        device.tap("隐私政策");
        // The privacy page opens the same web view activity, this time on its own page path.
        assertTrue(device.top().getIntent().getStringExtra("url").startsWith(SERVER.baseUrl() + "/yszc.html"));
    }
}
