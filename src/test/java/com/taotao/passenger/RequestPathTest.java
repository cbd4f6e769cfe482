/*
 * Checks the request layer end to end against the local test server through two stacks:
 * PassengerApi with EmptyRequestCallback, and the older HttpRequestUtils with a full
 * ACXResponseListener. Each test starts a request and records what the callback receives in an
 * AtomicReference. It then calls ServerTest.await until that value is set, since the answers
 * arrive on the main looper. The cases are list data parsed into beans, a non-success code
 * reaching onRequestError with the server's message, a successful SMS send, and code 999 clearing
 * the user and opening the login screen.
 */
package com.taotao.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.bean.EvaluteDataBean;
import com.taotao.passenger.codec.EmptyRequestCallback;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.view.LoginActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Both request stacks against the API server stand-in: envelope, typed data and the error path. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest extends ServerTest {
    /**
     * The Robolectric application, used as the context of every request.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listDataParsesIntoBeans() {
        // An AtomicReference because the anonymous callback can only capture effectively final
        // locals, yet must hand a value back.
        AtomicReference<Object> data = new AtomicReference<>();
        PassengerApi.getEvaluteData(context, new EmptyRequestCallback() {
            @Override
            public boolean onRequestSuccess(Object reqId, String errCode, Object result) {
                data.set(result);
                return false;
            }
        });
        // Null means no answer yet, so the wait ends on the first success.
        await(() -> data.get() != null);
        @SuppressWarnings("unchecked")
        List<EvaluteDataBean> beans = (List<EvaluteDataBean>) data.get();
        // The server's list holds two entries; the first bean's nested message list carries the
        // text checked next.
        assertEquals(2, beans.size());
        assertEquals("车内整洁", beans.get(0).getMessage().get(0).getMessage());
    }

    @Test
    public void otherCodeReachesErrorWithServerMessage() {
        AtomicReference<String> error = new AtomicReference<>();
        // The server doesn't accept this code for this number, so the answer carries a code other
        // than success.
        PassengerApi.Login(context, "13900000001", "000000", "0731", "", new EmptyRequestCallback() {
            @Override
            public boolean onRequestError(Object reqId, String errCode, String errMsg) {
                error.set(errCode + " " + errMsg);
                return false;
            }
        });
        await(() -> error.get() != null);
        // The callback receives the server's code and message unchanged, joined here by a space.
        assertEquals("30001 验证码错误", error.get());
    }

    @Test
    public void oldStackSendsAndSucceeds() {
        AtomicReference<String> code = new AtomicReference<>();
        // Every method of the old listener must be implemented. Success and error record the code
        // id and failure records the message, so any outcome ends the wait.
        HttpRequestUtils.GetSMS(context, "13900000002", new ACXResponseListener() {
            public boolean onRequestStart(Object tag) { return false; }
            public boolean onRequestSuccess(Object tag, String errorId, Object data) { code.set(errorId); return false; }
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) { return false; }
            public boolean onRequestFailure(Object tag, HttpException error, String msg) { code.set(msg); return false; }
            public boolean onRequestError(Object tag, String errorId, String msg) { code.set(errorId); return false; }
            public boolean onRequestCancelled(Object tag) { return false; }
        });
        await(() -> code.get() != null);
        // The code "200" is expected, not a failure message or another code id.
        assertEquals("200", code.get());
        // The server keeps the code it sent; logIn reads the same value to finish a login.
        assertNotNull(SERVER.smsCode("13900000002"));
        assertEquals("13900000002", SERVER.lastRequest("/sms/send").get("mobile"));
    }

    @Test
    public void code999LogsOutAndOpensLogin() {
        // A cached user whose token the server doesn't know.
        UserCache.saveUser(new Gson().fromJson("{\"token\":\"stale\",\"customerInfo\":{\"id\":\"1\"}}", User.class));
        PassengerApi.getUserInfo(context, new EmptyRequestCallback());
        // Waits until the app itself drops the cached user.
        await(() -> !UserCache.isValid());
        // The shadow application records started activities; the next one must be the login
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
