package com.taotao.passenger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.codec.EmptyRequestCallback;
import com.taotao.passenger.util.CacheDataUtils;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.PassengerConstants;
import com.taotao.passenger.util.UserCache;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import apiserver.PassengerServer;

import java.util.concurrent.atomic.AtomicReference;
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

    /**
     * After each test (and its class's own @After): its screens closed, and the shared state it set cleared,
     * so that the next test, of this class or another, owns its own: the user (with the rental user and
     * order), the invoice title, tax number and e-mail the invoice forms remember, the cached location and the
     * settings of the location and the camera stand-ins.
     */
    @After
    public void closeScreensAndClearState() {
        Device.closeAll();
        UserCache.clearUser();
        LocationCache.clearLocation();
        for (String remembered : new String[]{PassengerConstants.PARAM_KEY_TAITOU, PassengerConstants.PARAM_KEY_SHUINO,
                PassengerConstants.PARAM_KEY_EMAIL}) {
            CacheDataUtils.getInstance().setParam(remembered, "");
        }
        for (String setting : new String[]{"amap.location.lat", "amap.location.lng", "amap.location.city",
                "amap.location.adCode", "amap.location.errorCode", "takephoto.file", "camera.file"}) {
            System.clearProperty(setting);
        }
    }

    /**
     * Runs the main looper, as a device would, until the condition holds (the requests answer on it); the test's
     * device opens and closes the screens the app asks for meanwhile.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (Device.current() != null) {
                Device.current().settle();
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the app's own calls (what LoginActivity does) and keeps the user as it does. */
    public static User logIn(String mobile) {
        AtomicReference<Object> user = new AtomicReference<>();
        PassengerApi.GetSMS(RuntimeEnvironment.getApplication(), mobile, new EmptyRequestCallback() {
            @Override
            public boolean onRequestSuccess(Object reqId, String errCode, Object data) {
                PassengerApi.Login(RuntimeEnvironment.getApplication(), mobile, SERVER.smsCode(mobile), "0731", "", new EmptyRequestCallback() {
                    @Override
                    public boolean onRequestSuccess(Object reqId, String errCode, Object data) {
                        user.set(data);
                        return false;
                    }
                });
                return false;
            }
        });
        await(() -> user.get() != null);
        UserCache.saveUser((User) user.get());
        return (User) user.get();
    }
}
