package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.taotao.passenger.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intercity tab asks for the start areas of the located city. */
@RunWith(RobolectricTestRunner.class)
public class IntercityTest extends ServerTest {
    @Test
    public void startAreasOfTheCity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        device.settle(2000);
        ((MainActivity) device.top()).tabFrameng(1);
        device.settle(1000);
        assertEquals("4301", SERVER.lastRequest("/order/intercity-travel-start-area").get("cityNo"));
    }
}
