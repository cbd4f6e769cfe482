package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taotao.passenger.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher's Splash checks the build's signature; Main shows both tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {
    @Test
    public void launcherRefusesABuildNotSignedAsTheRelease() {
        Device device = new Device();
        device.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        assertNull(device.top());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("签名异常"));
    }

    @Test
    public void mainShowsBothTabs() {
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(MainActivity.class, device.top().getClass());
        String screen = device.where();
        assertTrue(screen, screen.contains("顺风车") && screen.contains("城际出行"));
    }
}
