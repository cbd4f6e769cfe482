/*
 * Covers the first screens: starting from the package's launch intent, the welcome guide, and the
 * main screen with its two tabs. Each test starts its own Device. The launch test expects no
 * screen to stay open and a toast that begins with the signature-error text. The guide test moves
 * the ViewPager to its third page before the submit button can be used.
 */
package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taotao.passenger.util.FirstInstallCache;
import com.taotao.passenger.view.MainActivity;
import com.taotao.passenger.view.WelcomeActivity;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher's Splash checks the build's signature; the guide and Main behind it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {
    @Test
    public void launcherRefusesABuildNotSignedAsTheRelease() {
        Device device = new Device();
        device.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Nothing is left on top: the launch screen closed itself.
        assertNull(device.top());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("签名异常"));
    }

    @Test
    public void welcomeGuideEndsInMain() {
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        // On the first page of the guide the submit button is hidden.
        assertFalse(device.find("tv_submit").isShown());
        ((ViewPager) device.find("viewPaper")).setCurrentItem(2);
        device.click("tv_submit");
        // Submitting the guide lands on the main screen.
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(FirstInstallCache.isFirstInstall());
    }

    @Test
    public void mainShowsBothTabs() {
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(MainActivity.class, device.top().getClass());
        // The whole visible text, which must include both tab titles.
        String screen = device.where();
        assertTrue(screen, screen.contains("顺风车") && screen.contains("城际出行"));
    }
}
