package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taotao.passenger.bean.MyLocation;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.bean.LineCredit;
import com.taotao.passenger.view.rent.RentMainActivity;
import com.taotao.passenger.view.rent.activity.RentChooseCarActivity;
import com.taotao.passenger.view.rent.activity.RentCreditLimitActivity;
import com.taotao.passenger.view.rent.activity.RentWalletActivity;
import com.taotao.passenger.view.taxi.activity.PrepayCardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Car rental, booking: the rental home, choosing a car and point, identity checks, booking, credit. */
@RunWith(RobolectricTestRunner.class)
public class RentBookTest extends ServerTest {
    private final Device device = new Device();

    @Before
    public void located() {
        // the liveness SDK's keys as its vendor's user check hands them (that server can't be had here)
        library.cdpdata.com.cdplibrary.util.AppConstants.APIKEY = "rent-test";
        library.cdpdata.com.cdplibrary.util.AppConstants.APISECRET = "rent-test";
        UserCache.clearUser();
        UserCache.clearRentOrder();
        LocationCache.saveLocation(new Gson().fromJson("{\"latitude\":28.19,\"longitude\":112.98,\"cityCode\":\"0731\",\"adCode\":\"430102\"}", MyLocation.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture as the camera would leave it. */
    private static String photo() {
        try {
            File file = File.createTempFile("rent", ".png");
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The screens ignore a second tap within a second (ClickUtils, wall clock). */
    private void tapLater(String idName) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        device.click(idName);
    }

    /** Waits (up to 30 s: the uploads run on their own threads) until the screen shows the text. */
    private void awaitShown(String text) {
        long end = System.currentTimeMillis() + 30000;
        while (!device.where().contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + text + " in " + device.where());
            }
            device.settle();
        }
    }

    /** Identity through the screens from the car choice's banner: two ID photos, the licence photo and its details. */
    private void verify(String name, String licenceNo) {
        System.setProperty("takephoto.file", photo()); // each renter's own pictures
        device.start(new Intent(intent(RentChooseCarActivity.class)).putExtra("state", "8"));
        awaitShown("您未进行身份认证，需认证后才可以使用租车服务。");
        tapLater("tv_unapprove_message");
        device.settle(2500); // the screen's loading dialog
        tapLater("rl_idcard1");
        device.click("txtt_gallery");
        tapLater("rl_idcard2");
        device.click("txtt_gallery");
        tapLater("btn_submit");
        awaitShown("RentDriverLicensePhotoActivity");
        device.click("iv_driver_license");
        device.type("et_driver_name", name);
        device.type("et_driver_license_no", licenceNo);
        device.type("et_driver_valid_date", "2036-01-01");
        device.click("btn_driver_license_submit");
    }

    @Test
    public void identityPassesByLicenceAndFace() {
        logIn("13900009103");
        verify("张三", "430100199001010035");
        awaitShown("RentFaceBodyTipActivity");
        device.click("btn_submit");
        awaitShown("RentFaceVertifySuccessActivity");
        assertEquals("张三", SERVER.lastRequest("/jb/customer/verifyDriverLicense").get("name"));
        assertEquals("0", SERVER.lastRequest("/jb/customer/personVerify").get("type"));
    }

    @Test
    public void refusedLicenceStaysOnTheLicence() {
        logIn("13900009104");
        verify("李四", "430100199001010019"); // on the refused list
        awaitShown("驾驶证信息核验未通过");
        assertTrue(device.where(), device.where().startsWith("RentDriverLicensePhotoActivity"));
        assertEquals("430100199001010019", SERVER.lastRequest("/jb/customer/verifyDriverLicense").get("driviNum"));
    }

    @Test
    public void verifiedRenterChoosesCarAndSeesThePointsMap() {
        logIn("13900009106");
        verify("赵六", "430100199001010043");
        awaitShown("RentFaceBodyTipActivity");
        device.click("btn_submit");
        await(() -> device.where().startsWith("RentFaceVertifySuccessActivity"));

        device.start(new Intent(intent(RentChooseCarActivity.class)).putExtra("state", "1"));
        awaitShown("五一广场租车点");
        tapLater("cl_rent_point");
        assertTrue(device.where(), device.where().startsWith("RentPickAndReturnCarPointActivity"));
        awaitShown("tv_name: 五一广场租车点"); // the points of the located city on the map
        assertTrue(SERVER.lastRequest("/point/searchPoints") != null);
    }

    @Test
    public void homeShowsPackagesAndGuides() {
        logIn("13900009101");
        device.start(intent(RentMainActivity.class));
        awaitShown("长沙一日游：橘子洲到岳麓山");
        String home = device.where();
        assertTrue(home, home.contains("三日租") && home.contains("周末两日租"));
        assertTrue(home, home.contains("tv_destine_now: 立即预定"));
        assertEquals("1", SERVER.lastRequest("/api/travel/guide-list").get("pageNum"));

        device.tap("长沙一日游：橘子洲到岳麓山");
        String detail = device.where();
        assertTrue(detail, detail.startsWith("RentPromoteDetailActivity") && detail.contains("攻略编号：71"));
    }

    @Test
    public void homeButtonFollowsTheRenter() {
        device.start(intent(RentMainActivity.class));
        device.click("tv_destine_now");
        assertTrue(device.where(), device.where().startsWith("LoginActivity"));

        logIn("13900009102");
        device.start(intent(RentMainActivity.class));
        await(() -> SERVER.lastRequest("/order-jb/getTTMyRunningLongrentOrder") != null);
        device.click("tv_destine_now");
        awaitShown("您未进行身份认证，需认证后才可以使用租车服务。");
        assertTrue(device.where(), device.where().startsWith("RentChooseCarActivity"));
        tapLater("tv_unapprove_message");
        assertTrue(device.where(), device.where().startsWith("RentPersonIDActivity"));
    }

    @Test
    public void creditLimitOpensRecharge() {
        logIn("13900009107");
        device.start(intent(RentCreditLimitActivity.class).putExtra("data", new LineCredit()));
        assertTrue(device.where(), device.where().contains("信用额度"));
        device.click("tv_should_credit_money");
        assertTrue(device.where(), device.where().startsWith("RentRechargeCreditActivity"));
    }

    /** From the car choice at 五一广场, a day's booking (the earliest pick-up the app offers, half an hour on or so). */
    private void book() {
        device.start(new Intent(intent(RentChooseCarActivity.class)).putExtra("state", "1"));
        awaitShown("五一广场租车点");
        tapLater("cl_rent_preordain");
        awaitShown("RentSelectDateActivity");
        device.click("btn_select_commit");
        awaitShown("RentSubscribeActivity");
        assertEquals("501", SERVER.lastRequest("/order-jb/longRentTTBespeakOrder").get("pickUpId"));
    }

    private String text(String idName) {
        return ((TextView) device.find(idName)).getText().toString();
    }

    /**
     * The wallet pays the booking and the deposit waits for Alipay; a cancel within the hour before pick-up costs
     * 30% of the day's rent, out of that payment, the rest back to the wallet; then the renter can book again.
     */
    @Test
    public void lateCancelFeeComesOutOfThePaymentThenTheRenterBooksAgain() {
        TimeZone zone = TimeZone.getDefault();
        // the device where it is midday now: the earliest pick-up falls in opening hours, within the hour
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - OffsetDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            logIn("13900009119");
            verify("钱九", "430100199001010086");
            awaitShown("RentFaceBodyTipActivity");
            device.click("btn_submit");
            await(() -> device.where().startsWith("RentFaceVertifySuccessActivity"));
            device.start(intent(PrepayCardActivity.class));
            device.type("etSerialNo", "8800000919");
            device.type("etPwg", "919919");
            device.click("tvCommit");
            awaitShown("充值成功"); // 500.00

            book();
            device.click("tv_subscribe_deposit");
            awaitShown("请先安装支付宝APP"); // the deposit stays unfrozen
            assertTrue(SERVER.lastRequest("/zhima-jb/freeze") != null);
            tapLater("tv_subscribe_cancel");
            awaitShown("tv_rent_amount_paid: "); // the cancel screen with the order's bill
            BigDecimal paid = new BigDecimal(text("tv_rent_amount_paid").replace("元", ""));
            BigDecimal fee = paid.multiply(new BigDecimal("0.30")).setScale(2, RoundingMode.HALF_UP);
            assertEquals("-" + fee + "元", text("tv_rent_break_contract"));
            assertEquals(paid.subtract(fee) + "元", text("tv_rent_refund_amount"));
            device.click("btn_commit");
            awaitShown("取消用车成功");
            device.start(intent(RentWalletActivity.class));
            awaitShown("tv_balance: " + new BigDecimal("500.00").subtract(fee) + "元");

            book(); // not held back by the cancelled booking's fee
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
