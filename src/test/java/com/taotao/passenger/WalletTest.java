/*
 * Drives PrepayCardActivity through the Device helper against the shared test server from
 * ServerTest: a logged-in user types a card serial and password and submits, then the test waits
 * for screen text and inspects the recharge request the server received.
 */
package com.taotao.passenger;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.taotao.passenger.view.taxi.activity.PrepayCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet: a prepaid card tops up once; the same card again is refused. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends ServerTest {
    @Test
    public void prepaidCardTopsUpOnce() {
        logIn("13900000020");
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), PrepayCardActivity.class));
        device.type("etSerialNo", "8800000002");
        device.type("etPwg", "654321");
        device.click("tvCommit");
        await(() -> device.where().contains("充值成功"));
        // The typed password must reach /payment/Recharge as the pwg field.
        assertEquals("654321", SERVER.lastRequest("/payment/Recharge").get("pwg"));

        // A fresh activity with the same serial and password: the server must now answer with the
        // used-card text instead of success.
        device.start(new Intent(RuntimeEnvironment.getApplication(), PrepayCardActivity.class));
        device.type("etSerialNo", "8800000002");
        device.type("etPwg", "654321");
        device.click("tvCommit");
        await(() -> device.where().contains("该充值卡已被使用"));
    }
}
