package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.taotao.passenger.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ride tab: with location allowed, the pickup is the place where the map stands. */
@RunWith(RobolectricTestRunner.class)
public class TaxiTest extends ServerTest {
    @Test
    public void pickupIsTheLocatedPlace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Device device = new Device();
        device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        device.settle(1000);
        assertEquals("五一广场", ((TextView) device.find("tv_start_address")).getText().toString());
    }
}
