/*
 * Checks SMS code login against the test server. Before each test the user cache is emptied, a
 * location is put in the location cache, the login screen is opened, the phone number is typed and
 * a code is requested, so each test starts with a code already issued. One test types the code the
 * server issued for that number and waits for the user cache to become valid. The other types a
 * different code and waits for the server's refusal as a toast.
 */
package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.taotao.passenger.bean.MyLocation;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login by SMS code: the code the server issued logs in; another is refused with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {
    private final Device device = new Device();

    @Before
    public void located() {
        UserCache.clearUser(); // the cache outlives a test's application
        // what the map's location leaves in the cache before anyone logs in
        LocationCache.saveLocation(new Gson().fromJson("{\"latitude\":28.19,\"longitude\":112.98,\"cityCode\":\"0731\",\"adCode\":\"430102\"}", MyLocation.class));
        device.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        device.type("et_phone", "13900000010");
        device.click("tv_get_code");
    }

    @Test
    public void issuedCodeLogsIn() {
        device.type("et_code", SERVER.smsCode("13900000010"));
        device.click("btn_login");
        await(() -> UserCache.isValid());
        assertEquals("13900000010", UserCache.getUser().getCustomerInfo().getMobile());
        // After a successful login the login screen finishes, so the top may already be gone or
        // finishing.
        assertTrue(device.top() == null || device.top().isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() {
        // Picks whichever of 000000 and 111111 differs from the issued code, so the typed code is
        // never the right one by chance.
        device.type("et_code", "000000".equals(SERVER.smsCode("13900000010")) ? "111111" : "000000");
        device.click("btn_login");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!UserCache.isValid());
        // The refused login still reached the server with the typed number.
        assertEquals("13900000010", SERVER.lastRequest("/customer/login").get("mobile"));
    }
}
