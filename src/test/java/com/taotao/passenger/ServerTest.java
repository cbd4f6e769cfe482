package com.taotao.passenger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.PassengerServer;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the API server stand-in on 127.0.0.1, started once, before the app reads its
 * address setting.
 */
public abstract class ServerTest {
    public static final PassengerServer SERVER = PassengerServer.start(0);

    static {
        System.setProperty("passenger.api.url", SERVER.baseUrl());
    }

    /** Runs the main looper, as a device would, until the condition holds (the requests answer on it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
