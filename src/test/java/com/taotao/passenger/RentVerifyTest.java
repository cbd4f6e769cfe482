/*
 * Drives the car-rental booking screens through a simulated device against the shared test server.
 * The flows covered are searching for a rental point, picking the pick-up time on a wheel, and the
 * identity steps that end in a refused hand-held ID review. Each test logs in with its own mobile
 * number and opens RentChooseCarActivity with a state extra. It then waits for screen text rather
 * than fixed delays, because uploads and requests answer on other threads. The @Before step resets
 * the cached user and rental order, saves a fixed location and grants the permissions, so every
 * test starts from the same state.
 */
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
import com.taotao.passenger.uiwidget.wheelwidget.WheelView;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.view.rent.activity.RentChooseCarActivity;
import com.taotao.passenger.view.rent.activity.RentIDFailedActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Car rental, more booking screens: point search, the pick-up time, the hand-held ID review. */
@RunWith(RobolectricTestRunner.class)
public class RentVerifyTest extends ServerTest {
    /**
     * One Device per test instance; every click, typed value and screen read below goes through
     * it, and awaitShown polls its where() text.
     */
    private final Device device = new Device();

    @Before
    public void located() {
        // the liveness SDK's keys as its vendor's user check hands them (that server can't be had here)
        library.cdpdata.com.cdplibrary.util.AppConstants.APIKEY = "rent-test";
        library.cdpdata.com.cdplibrary.util.AppConstants.APISECRET = "rent-test";
        // A test starts logged out with no rental order, then logs in by itself with its own
        // number.
        UserCache.clearUser();
        UserCache.clearRentOrder();
        // Fixes the cached position, with its city code and ad code, so the screens that read it
        // see the same place in every test.
        LocationCache.saveLocation(new Gson().fromJson("{\"latitude\":28.19,\"longitude\":112.98,\"cityCode\":\"0731\",\"adCode\":\"430102\"}", MyLocation.class));
        // Granted before any screen opens so no permission dialog interrupts the flows; camera and
        // storage serve the photo steps of the ID review.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture as the camera would leave it. */
    private static String photo() {
        try {
            // A new temp file on each call, so two calls never share one picture.
            File file = File.createTempFile("rent", ".png");
            // A small 64 by 64 picture filled with gray, written as PNG; the quality value 100 has
            // no effect on PNG output.
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The path is what handHeldIdReviewedAndRefused puts into the takephoto.file property.
            return file.getPath();
        } catch (IOException e) {
            // An I/O failure fails the test at once instead of handing on a path with no picture
            // behind it.
            throw new AssertionError(e);
        }
    }

    private static Intent chooseCar() {
        // The rental entry screen with its state extra set to "1"; the ID review test copies this
        // intent and replaces the extra.
        return new Intent(RuntimeEnvironment.getApplication(), RentChooseCarActivity.class).putExtra("state", "1");
    }

    /** The screens ignore a second tap within a second (ClickUtils, wall clock). */
    private void tapLater(String idName) {
        try {
            // 1100 ms, a tenth of a second past the one-second guard, so the tap is never dropped;
            // it is a real sleep because the guard reads the wall clock, which settling the looper
            // does not move.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        device.click(idName);
    }

    /** Waits (up to 30 s: the uploads run on their own threads) until the screen shows the text. */
    private void awaitShown(String text) {
        // A wall-clock deadline of 30 000 ms from now; settle() runs the screen's pending work
        // between checks.
        long end = System.currentTimeMillis() + 30000;
        while (!device.where().contains(text)) {
            if (System.currentTimeMillis() > end) {
                // The message carries the whole screen text, so a missing label shows in the test
                // report.
                throw new AssertionError("no " + text + " in " + device.where());
            }
            device.settle();
        }
    }

    @Test
    public void searchedPointBecomesThePickUpPoint() {
        logIn("13900007601");
        device.start(chooseCar());
        // The default pick-up point must be shown first, which means the point list has loaded
        // before its card is tapped.
        awaitShown("tv_rent_point: 五一广场租车点");
        // Waits out the one-second tap guard, which may still hold the start of the screen or an
        // earlier tap.
        tapLater("cl_rent_point");
        device.click("tv_rent_search_point");
        device.type("et_search_point", "橘子洲");
        device.click("btn_search_point");
        // Taps the search result row by its visible text.
        device.tap("橘子洲租车点");
        awaitShown("tv_name: 橘子洲租车点"); // back on the map, the found point's card
        // Confirming the card sends the found point back to the booking screen, which is checked
        // next.
        device.click("tv_submit");
        awaitShown("tv_rent_point: 橘子洲租车点");
        // The typed keyword must reach the search endpoint unchanged.
        assertEquals("橘子洲", SERVER.lastRequest("/point/searchPoints").get("keyWord"));
        // The city's long-rent info is then asked for again with the found point's id, as the
        // server returns it.
        assertEquals("503", SERVER.lastRequest("/longrent/getCityLongRentInfoByCityNo").get("pointId"));
    }

    @Test
    public void pickUpTimeChosenAfterThePointsMap() throws Exception {
        logIn("13900007602");
        device.start(chooseCar());
        awaitShown("tv_rent_point: 五一广场租车点");
        tapLater("cl_rent_point");
        // Leaves the points map without picking anything; waiting for the activity's name confirms
        // the booking screen is on top again.
        device.back();
        awaitShown("RentChooseCarActivity");
        // Seconds are fixed at 00 so the formatted value compares equal to the text the screen
        // writes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        Calendar next = Calendar.getInstance();
        // The expected value is derived from the date the screen shows, not from the clock, so the
        // test holds on any day. For a shown date D at any time, it expects D plus one day at
        // 08:00:00.
        next.setTime(format.parse(((TextView) device.find("tv_rent_date")).getText().toString()));
        // Calendar normalises the added day, so the end of a month or year rolls over correctly.
        next.add(Calendar.DAY_OF_MONTH, 1);
        next.set(Calendar.HOUR_OF_DAY, 8); // seed.json's pickUpStart
        next.set(Calendar.MINUTE, 0);
        tapLater("cl_rent_date");
        ((WheelView) device.find("wheelDate")).setCurrentItem(1); // the next day, its first time
        device.click("tv_commit");
        // The screen text is the failure message, so a mismatch shows what was actually displayed.
        assertTrue(device.where(), device.where().contains("tv_rent_date: " + format.format(next.getTime())));
    }

    @Test
    public void handHeldIdReviewedAndRefused() {
        logIn("13900007603");
        // Points the photo-taking path at the gray picture; ServerTest's @After clears the
        // property after the test.
        System.setProperty("takephoto.file", photo());
        // Copies the base intent and overrides state with "8", which opens the screen on the
        // not-yet-verified message awaited next.
        device.start(new Intent(chooseCar()).putExtra("state", "8"));
        awaitShown("您未进行身份认证，需认证后才可以使用租车服务。");
        tapLater("tv_unapprove_message");
        device.settle(2500); // the screen's loading dialog
        // Each side of the ID is picked from the gallery, each tap waiting out the one-second
        // guard first.
        tapLater("rl_idcard1");
        device.click("txtt_gallery");
        tapLater("rl_idcard2");
        device.click("txtt_gallery");
        tapLater("btn_submit");
        awaitShown("RentDriverLicensePhotoActivity");
        device.click("iv_driver_license");
        device.type("et_driver_name", "周八");
        device.type("et_driver_license_no", "430100199001010027"); // the face never matches
        device.type("et_driver_valid_date", "2036-01-01");
        device.click("btn_driver_license_submit");
        awaitShown("RentFaceBodyTipActivity");
        device.click("btn_submit");
        // The first check fails and offers a retry; after retrying, the step to upload a hand-held
        // ID photo appears.
        awaitShown("tv_retry: 重新检测");
        device.click("tv_retry");
        awaitShown("tv_next_step: 上传手持身份证照");
        device.click("tv_next_step");
        awaitShown("RentHoldCardVertifyActivity");
        device.click("iv_img");
        device.click("btn_submit");
        awaitShown("提交成功");
        // The hand-held submit reaches personVerify with type "1".
        assertEquals("1", SERVER.lastRequest("/jb/customer/personVerify").get("type"));

        // The server now refuses the review with a reason, which both the reopened booking screen
        // and the failure screen must show.
        SERVER.rent("refuse 手持照片模糊");
        device.start(chooseCar());
        awaitShown("认证失败原因：手持照片模糊");
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentIDFailedActivity.class).putExtra("reminder", "9"));
        awaitShown("tv_id_failed_reason: 手持照片模糊"); // as the long-rent auth check opens it: with the state
    }
}
