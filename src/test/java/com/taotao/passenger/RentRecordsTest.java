/*
 * Tests the rental record screens under Robolectric against a test server. Every test except the
 * gallery one first creates a renter and an order by posting straight to the server. It then opens
 * a screen with an intent and checks both what the screen shows and the last request the server
 * recorded. The helpers booked, returned and paid chain on the order id, so a test calls them in
 * that order. Every post and upload signs with the token of the user stored by the last logIn. The
 * location, caches and permissions are reset before each test so every screen starts from the same
 * state.
 */
package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.taotao.passenger.bean.MyLocation;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.bean.rent.JbUserInfoBaen;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.utils.UserCacheUtils;
import com.taotao.passenger.view.rent.activity.MyNetImageGalleryActivity;
import com.taotao.passenger.view.rent.activity.RentDepositExpenseAccoutActivity;
import com.taotao.passenger.view.rent.activity.RentIllegalCertificateActivity;
import com.taotao.passenger.view.rent.activity.RentIllegalDetailActivity;
import com.taotao.passenger.view.rent.activity.RentMakeInnoviceActivity;
import com.taotao.passenger.view.rent.activity.RentMakeInnoviceHistoryActivity;
import com.taotao.passenger.view.rent.activity.RentMakeInvoiceAmountDescriptionActivity;
import com.taotao.passenger.view.rent.activity.RentMakeInvoiceDetailsShowActivity;
import com.taotao.passenger.view.rent.activity.RentMakeInvoiceOrderDetalActivity;
import com.taotao.passenger.view.rent.activity.RentOrderCancelDetailsActivity;
import com.taotao.passenger.view.rent.activity.RentTravelActivity;
import com.taotao.passenger.view.rent.activity.RentTravelDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Car rental, the records after a rental: a cancelled order's details, the deposit refund, the invoice
 * history, a traffic violation's pay and voucher, the picture gallery. Orders are made on the server by
 * direct posts, as the customer's earlier steps would make them.
 */
@RunWith(RobolectricTestRunner.class)
public class RentRecordsTest extends ServerTest {
    /**
     * Used to start screens, tap and click them, and read the top activity and its visible text.
     */
    private final Device device = new Device();
    /**
     * Set by logIn in booked or in the gallery test. post and upload read its token, so they must
     * not run before it is set.
     */
    private User user;

    @Before
    public void located() {
        System.clearProperty("takephoto.file"); // the camera's own picture, not another class's
        // Both caches are emptied so that a renter or order left by an earlier test cannot appear
        // on these screens.
        UserCache.clearUser();
        UserCache.clearRentOrder();
        // The cached city code is the same one booked() sends as cityNo.
        LocationCache.saveLocation(new Gson().fromJson("{\"latitude\":28.1965,\"longitude\":112.978,\"cityCode\":\"0731\",\"adCode\":\"430102\"}", MyLocation.class));
        // Granted up front so that screens checking these permissions go ahead without a prompt,
        // including the photo picking in the violation test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 4. A cancelled order in the trips list opens its details: the pick-up point and the cancel fee. */
    @Test
    public void tripsListOpensCancelledOrderDetails() {
        // A null card skips the wallet top-up, since this order is only cancelled.
        String orderId = booked("13900007500", null, null, "0");
        post("/order-jb/cancelOrder", "orderId", orderId);
        // The renter was just created, so the first row of page one is the order booked above.
        JsonObject row = post("/order-jb/jb/page", "pageNum", "1", "pageSize", "10").getAsJsonObject("data")
                .getAsJsonArray("rows").get(0).getAsJsonObject();
        // The row's state is checked on the server before any screen is opened, so a failure here
        // points at the cancel, not at the list.
        assertEquals("99", row.get("state").getAsString());
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentTravelActivity.class));
        // The list row is found by its text: the pick-up and return names joined by an arrow.
        String points = row.get("pickName").getAsString() + " → " + row.get("returnName").getAsString();
        await(() -> device.where().contains(points));
        device.tap(points);
        // Both conditions are awaited together, so the details have loaded and the screen has not
        // merely opened.
        await(() -> device.top() instanceof RentOrderCancelDetailsActivity && device.where().contains("取消违约金"));
        assertTrue(device.where().contains(row.get("pickName").getAsString()) && device.where().contains(row.get("amountInTax").getAsString() + "元"));
        // The details screen fetches the order's bill by order id, which ties what is shown to
        // this order.
        assertEquals(orderId, SERVER.lastRequest("/order-jb/orderBillTTExpenseInvoice").get("orderId"));
    }

    /** 4. The paid order's details offer the deposit back; it goes back to the wallet. */
    @Test
    public void depositRefundedToWallet() {
        // The calls run inside out: book with a top-up, start and end the order, then pay from the
        // wallet.
        String orderId = paid(returned(booked("13900007501", "8800000801", "801801", "1")));
        // Read after paying, so only the refund should change the balance from here on.
        BigDecimal before = balance();
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentTravelDetailsActivity.class).putExtra("orderID", orderId));
        await(() -> device.where().contains("租车费"));
        device.click("tv_deposit");
        await(() -> device.top() instanceof RentDepositExpenseAccoutActivity);
        assertTrue(device.where().contains("50.00"));
        device.click("tv_submit");
        await(() -> device.where().contains("提交成功"));
        assertEquals("0", SERVER.lastRequest("/order-jb/refundBond").get("refundBondType"));
        // BigDecimal.equals compares scale too. With a balance of 100.00 the expected value is
        // 150.00, and a reply of 150.0 would fail.
        assertEquals(before.add(new BigDecimal("50.00")), balance());
    }

    /** 5. Invoice history → the invoice → its orders, and its amount statement. */
    @Test
    public void invoiceHistoryShowsInvoiceOrdersAndAmounts() {
        String orderId = paid(returned(booked("13900007502", "8800000802", "802802", "0")));
        JsonObject order = post("/invoice-jb/order-list", "pageNum", "1", "pageSize", "10").getAsJsonObject("data")
                .getAsJsonArray("rows").get(0).getAsJsonObject();
        // The amount and order number come from the server's own list, so the screens are checked
        // against the server's figures rather than fixed ones.
        String money = order.get("invoiceMoney").getAsString(), orderNo = order.get("orderNo").getAsString();
        // The invoice is applied for by a direct post, so this test covers only the history and
        // detail screens.
        post("/invoice-jb/apply-invoice", "invoiceMoney", money, "invoiceType", "0", "invoiceContent", "0", "headType", "02",
                "company", "李四", "email", "ls@example.com", "orderIds", orderId);
        // The new invoice is taken as the first row of the invoiced list.
        String invoiceId = post("/invoice-jb/invoiced-list", "pageNum", "1", "pageSize", "10").getAsJsonObject("data")
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("invoiceId").getAsString();
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentMakeInnoviceActivity.class));
        device.click("tv_toolbar_right_text");
        // The history row's label is "发票 " followed by the id, which is also the text tapped next.
        await(() -> device.top() instanceof RentMakeInnoviceHistoryActivity && device.where().contains("发票 " + invoiceId));
        device.tap("发票 " + invoiceId);
        await(() -> device.top() instanceof RentMakeInvoiceDetailsShowActivity && device.where().contains("ls@example.com"));
        assertTrue(device.where().contains(money) && device.where().contains("个人/非企业单位"));
        assertTrue(device.where().contains("1张发票，含1个订单"));
        assertEquals(invoiceId, SERVER.lastRequest("/invoice-jb/detail").get("invoiceId"));
        // Each click that follows an await is spaced by human(), because the awaited screen may
        // have taken a tap within the last second.
        human();
        device.click("make_invoice_open_order_detal");
        await(() -> device.top() instanceof RentMakeInvoiceOrderDetalActivity && device.where().contains(orderNo));
        // Returns to the invoice details, whose amount link is clicked next.
        device.back();
        human();
        device.click("make_invoice_open_money_detal");
        await(() -> device.top() instanceof RentMakeInvoiceAmountDescriptionActivity && device.where().contains("不含押金"));
        assertTrue(device.where().contains(orderNo) && device.where().contains(money));
        // The amount statement is rendered for exactly the one order in the invoice.
        assertEquals(orderId, SERVER.lastRequest("/invoice-jb/rendering").get("orderIds"));
    }

    /** 6. A violation: paying it by WeChat leaves it unpaid; the person handles it and uploads the voucher. */
    @Test
    public void violationPayByWeChatStaysUnpaidThenVoucher() {
        // The order is only started and ended, with no top-up and no payment.
        returned(booked("13900007503", null, null, "0"));
        // The server's reply is split on spaces, and its second word is used as the violation id.
        String id = SERVER.rent("violation").split(" ")[1];
        device.start(new Intent(RuntimeEnvironment.getApplication(), RentIllegalDetailActivity.class).putExtra("illegalID", id));
        await(() -> device.where().contains("处理违章"));
        device.click("tv_apply_for_others");
        await(() -> device.where().contains("120.0元"));
        device.click("iv_wx");
        String pay = "/order-jb/rechargeAndConsume";
        // relationId must equal this violation's id, so a pay request for anything else does not
        // end the wait.
        await(() -> SERVER.lastRequest(pay) != null && id.equals(SERVER.lastRequest(pay).get("relationId")));
        assertEquals("03", SERVER.lastRequest(pay).get("bizType"));
        // The payment JSON names the wx channel.
        assertTrue(SERVER.lastRequest(pay).get("payment").contains("\"wx\""));
        // The state is read from the server, not the screen, so the check does not depend on the
        // screen refreshing.
        assertEquals("0", violation(id).get("beharviorState").getAsString());

        device.back();
        human();
        device.click("tv_apply_for_self");
        await(() -> device.top() instanceof RentIllegalCertificateActivity);
        // The first click opens the photo choice, which the rotation below must close.
        device.click("rl_single_img_layout");
        device.rotate(); // the system makes the photo choice again without its listener: it closes
        // The message is the whole screen text, so a failure shows what stayed on screen.
        assertFalse(device.where(), device.where().contains("txtt_gallery"));
        human();
        device.click("rl_single_img_layout");
        device.click("txtt_gallery");
        // "(1/4)" is the sign that the gallery pick added one picture.
        await(() -> device.where().contains("(1/4)"));
        human();
        device.click("tv_submit");
        // the photo is uploaded, the voucher saved, the screen closed
        await(() -> device.top() instanceof RentIllegalDetailActivity && device.where().contains("等待确认处理结果"));
        // The voucher is saved under this violation's id (lid), and its state on the server moves
        // from 0 to 1.
        assertEquals(id, SERVER.lastRequest("/order-jb/SaveVoucherIllegal").get("lid"));
        assertEquals("1", violation(id).get("beharviorState").getAsString());
    }

    /** The gallery, given the pictures and the page to start on (nothing in the program opens it). */
    @Test
    public void galleryShowsPageOfPicturesAndCloses() {
        // Logged in only so that upload has a token; no order is needed.
        user = logIn("13900007504");
        ArrayList<Picture> pictures = new ArrayList<>();
        // Two uploaded pictures. position 1 is zero-based, so the gallery opens on the second
        // picture and shows 2/2.
        pictures.add(new Picture(upload()));
        pictures.add(new Picture(upload()));
        device.start(new Intent(RuntimeEnvironment.getApplication(), MyNetImageGalleryActivity.class)
                .putParcelableArrayListExtra("imagePaths", pictures).putExtra("position", 1)
                .putExtra("type", GPreviewBuilder.IndicatorType.Dot).putExtra("title", "五一广场网点"));
        // Checked right after start, with no await.
        assertTrue(device.where().contains("2/2") && device.where().contains("五一广场网点"));
        device.back();
        assertFalse(device.top() instanceof MyNetImageGalleryActivity);
    }

    // ---------------------------------------------------------------- the customer's earlier steps

    /** A verified renter (wallet topped up from card, when given) with a car booked at 五一广场 for a day from an hour on. */
    private String booked(String mobile, String card, String pwd, String isFreeze) {
        // Replaces the user field, so every later post in the test signs as this renter.
        user = logIn(mobile);
        String img = upload();
        // The name takes the mobile's last two digits and the licence its last eight: for
        // 13900007500 that gives the suffix 00 and the licence 430102199000007500.
        post("/jb/customer/verifyDriverLicense", "name", "测试" + mobile.substring(9), "driviNum", "4301021990" + mobile.substring(3),
                "validityTime", "2036-01-01", "driverImg", img);
        post("/jb/customer/personVerify", "type", "0", "picUrl", img);
        // The verified customer info is written to both caches.
        JbUserInfoBaen jb = new Gson().fromJson(post("/jb/customer/info").getAsJsonObject("data").getAsJsonObject("data"), JbUserInfoBaen.class);
        UserCache.saveJbUser(jb);
        UserCacheUtils.saveJbUser(jb);
        if (card != null) {
            post("/payment/Recharge", "serialNo", card, "pwg", pwd);
        }
        // The pattern writes literal 00 seconds, so times fall on whole minutes in the JVM's
        // default time zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        // Starts one hour (3,600,000 ms) from now and returns one day (86,400,000 ms) later.
        long start = System.currentTimeMillis() + 3600_000L;
        return post("/order-jb/longRentTTBespeakOrder", "cityNo", "0731", "carModelId", "11", "pickUpId", "501",
                "startTime", f.format(start), "shouldReturnTime", f.format(start + 86400_000L), "isFreeze", isFreeze)
                .getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * Starts and then ends the order, returning the same id for chaining.
     */
    private String returned(String orderId) {
        post("/order-jb/startOrder", "orderId", orderId);
        post("/order-jb/endOrder", "orderId", orderId);
        return orderId;
    }

    private String paid(String orderId) {
        // Pays with bizType 06 from the balance channel and an empty payInfo list.
        post("/order-jb/rechargeAndConsume", "bizType", "06", "relationId", orderId, "payment", "{\"Channel\":\"balance\"}", "payInfo", "[]");
        return orderId;
    }

    private BigDecimal balance() {
        // The totalBalance text is parsed as is, so the expected value keeps the server's scale.
        return new BigDecimal(post("/jb/customer/info").getAsJsonObject("data").getAsJsonObject("data").get("totalBalance").getAsString());
    }

    private JsonObject violation(String id) {
        return post("/order-jb/IllegalDetail", "lid", id).getAsJsonObject("data");
    }

    /** A person's taps are more than a second apart (the screens ignore faster ones). */
    private static void human() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A gallery picture, as a caller of the gallery hands it over. */
    static final class Picture implements IThumbViewInfo {
        final String url;

        Picture(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }

        /**
         * Required so the list can travel as a parcelable array list extra.
         */
        public static final Parcelable.Creator<Picture> CREATOR = new Parcelable.Creator<Picture>() {
            @Override
            public Picture createFromParcel(Parcel in) {
                return new Picture(in.readString());
            }

            @Override
            public Picture[] newArray(int size) {
                return new Picture[size];
            }
        };
    }

    /**
     * The body starts with the token, and kv alternates key and value, so an odd count throws at
     * kv[i + 1]. Only values are URL-encoded: post(p, "a", "1 2") sends authToken=T&a=1+2.
     */
    private JsonObject post(String path, String... kv) {
        StringBuilder body = new StringBuilder("authToken=" + user.getToken());
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return send(path, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Hand-built multipart body: the token, modeCode 1, and a file part whose content is the four
     * bytes JPEG. The boundary text must not occur inside any part.
     */
    private String upload() {
        String b = "rentrecordstest";
        String text = "--" + b + "\r\nContent-Disposition: form-data; name=\"authToken\"\r\n\r\n" + user.getToken()
                + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"modeCode\"\r\n\r\n1"
                + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG"
                + "\r\n--" + b + "--\r\n";
        // The returned data.uri is what later posts send as an image reference.
        return send("/api/file/upload", "multipart/form-data; boundary=" + b, text.getBytes(StandardCharsets.UTF_8))
                .getAsJsonObject("data").get("uri").getAsString();
    }

    private static JsonObject send(String path, String type, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
            // With output enabled, HttpURLConnection sends the request as a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // HttpURLConnection throws IOException here on an HTTP error status, and it is
            // rethrown below as an AssertionError.
            c.getInputStream().transferTo(out);
            JsonObject reply = JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            // Success is decided by the JSON code, not the HTTP status. The failure message
            // carries the path and the whole reply.
            assertEquals(path + ": " + reply, "200", reply.get("code").getAsString());
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
