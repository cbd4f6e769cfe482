package com.taotao.passenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taotao.passenger.utils.bluetooth.BluetoothLeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What a device does for the app in Robolectric: starts the screens the app asks for, keeps them in a
 * stack, closes the finished ones (handing back results), and lets a person or a test tap, type and read.
 */
public class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private Object lastToast;
    /** Screens below the top, paused (and stopped) when another opened: closing them does not pause them again. */
    private final List<Activity> paused = new ArrayList<>(), stopped = new ArrayList<>();
    /** The devices of the running test: closeAll ends their screens after it. */
    private static final List<Device> devices = new ArrayList<>();

    public Device() {
        // A bound service is told its component, as on a device: the rental screens' Bluetooth service.
        Service ble = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), ble.onBind(null));
        devices.add(this);
    }

    /** The newest device of the running test, or null. */
    static Device current() {
        return devices.isEmpty() ? null : devices.get(devices.size() - 1);
    }

    /**
     * What ends a test: every screen the test's devices opened is finished, top first, and closed through its
     * own lifecycle as back closes it (its onPause/onDestroy stop its timers, polls and location), the one below
     * coming back first to have its dialogs and pop-up dismissed while it shows them. Nothing of the test runs on
     * into the next one.
     */
    public static void closeAll() {
        for (Device device : devices) {
            for (int round = 0; round < 50 && !device.stack.isEmpty(); round++) {
                for (int i = 0; i < 10 && device.dialog() != null; i++) {
                    device.dialog().dismiss();
                    shadowOf(Looper.getMainLooper()).idle();
                }
                PopupWindow popup = shadowOf(device.app).getLatestPopupWindow();
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                if (!device.top().isFinishing()) {
                    device.top().finish();
                }
                device.settle();
            }
        }
        devices.clear();
    }

    /** Starts an activity as the launcher or the host would, and settles. */
    public Activity start(Intent intent) {
        open(intent, -1);
        settle();
        return top();
    }

    /** Turns the device: the system makes the top screen again from its saved state, with its dialogs. */
    public void rotate() {
        stack.get(stack.size() - 1).recreate();
        settle();
    }

    /** Whether a pop-up (a drop-down list, a menu) shows now. */
    public boolean popupShows() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the time pass on the main looper, then settles. */
    public void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Runs the main looper, giving the server a moment to answer, and follows the screens the app
     * opens and closes, until nothing changes.
     */
    public void settle() {
        for (int round = 0, quiet = 0; round < 500 && quiet < 15; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Activity top = top();
            if (top != null && top.getWindow().getDecorView().isDirty()) {
                frame(top.getWindow().getDecorView()); // a screen draws its frames: what moves the drawer open
            }
            ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            Intent next = forResult != null ? forResult.intent : shadowOf(app).getNextStartedActivity();
            if (forResult != null && forResult.intent.filterEquals(shadowOf(app).peekNextStartedActivity())) {
                shadowOf(app).getNextStartedActivity(); // the same start, recorded twice: open it once
            }
            if (next != null) {
                open(next, forResult != null ? forResult.requestCode : -1);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    close(i);
                    changed = true;
                }
            }
            quiet = changed || !idleNow() ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The main looper has nothing left to do at this time: nothing is due, or only the next frame is (a drawing
     * holds the queue with its barrier; an animation asks for a frame after each draw, and settle moves no clock).
     */
    private static boolean idleNow() {
        Looper looper = Looper.getMainLooper();
        if (shadowOf(looper).isIdle()) {
            return true;
        }
        Message head = ReflectionHelpers.getField(looper.getQueue(), "mMessages");
        if (head.getTarget() != null) {
            return false;
        }
        for (Message m = ReflectionHelpers.getField(head, "next"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (!m.isAsynchronous() && m.getTarget() != null && m.getWhen() <= SystemClock.uptimeMillis()) {
                return false;
            }
        }
        return true;
    }

    private Bitmap frame;

    private void frame(View root) {
        if (frame == null) {
            frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
    }

    private void open(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            return; // an outside app (dialer, browser, settings): nothing here answers it
        }
        Activity below = top();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null) {
            stack.get(stack.size() - 1).pause();
            paused.add(below);
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        shadowOf(top()).setIsTaskRoot(stack.size() == 1); // back finishes all but the task's root
        requestCodes.add(requestCode);
        if (below != null && !below.isFinishing()) {
            stack.get(stack.size() - 2).stop();
            below.getWindow().getDecorView().setVisibility(View.INVISIBLE); // a stopped screen's window hides, as on a device
            stopped.add(below);
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity finished = controller.get();
        boolean wasTop = index == stack.size();
        if (!finished.isDestroyed()) {
            if (!paused.remove(finished)) controller.pause();
            if (!stopped.remove(finished)) controller.stop();
            controller.destroy();
        }
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                ShadowActivity shadow = shadowOf(finished);
                shadowOf(below.get()).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            paused.remove(below.get());
            stopped.remove(below.get());
            below.restart().resume().visible(); // and shows again
        }
    }

    /** The view named by its id name, in the dialog on top or else in the screen. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android"); // a system dialog's button1 (OK)
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id " + idName);
        }
        Dialog dialog = dialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        if (view == null && top() != null) {
            view = top().findViewById(id);
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (view == null && popup != null && popup.isShowing()) {
            view = popup.getContentView().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing shows " + idName);
        }
        return view;
    }

    /** Clicks the view as a finger would: only one that shows with a size on the screen. */
    public void click(String idName) {
        View view = reachable(find(idName), idName);
        if (!view.performClick()) {
            view.callOnClick();
        }
        settle();
    }

    /** Taps what shows the text (for views with no id, such as tabs): its nearest clickable view. */
    public void tap(String text) {
        Dialog dialog = dialog();
        View view = dialog == null ? null : shows(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            view = shows(top().getWindow().getDecorView(), text);
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (view == null && popup != null && popup.isShowing()) {
            view = shows(popup.getContentView(), text); // a drop-down list, such as the company names
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing shows " + text);
        }
        reachable(view, text);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView && !view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    private View shows(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        View first = null; // a match a finger can't reach, if no other is found
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shows(((ViewGroup) view).getChildAt(i), text);
                if (found != null && reached(found)) {
                    return found;
                }
                first = first == null ? found : first;
            }
        }
        return first;
    }

    /** Whether a finger can reach the view: it shows (it and its parents visible, on a window) with a size on the screen. */
    private static boolean reached(View view) {
        return view.isAttachedToWindow() && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect());
    }

    /** The view if a finger can reach it, scrolled to first as a finger would; otherwise says why not. */
    private static View reachable(View view, String name) {
        if (view.isLayoutRequested() || view.getRootView().isLayoutRequested()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // the screen lays out in its next frame
        }
        if (!view.isAttachedToWindow() || !view.isShown()) {
            throw new IllegalStateException(name + " does not show");
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException(name + " has no size on the screen (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
        if (!reached(view)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        if (!reached(view)) {
            throw new IllegalStateException(name + " is outside the screen or its container");
        }
        return view;
    }

    /** Turns a pager as a finger does: presses its middle and drags across it (left: to the next page). */
    public void swipe(String idName, String direction) {
        View pager = reachable(find(idName), idName);
        if (!direction.equals("left") && !direction.equals("right")) {
            throw new IllegalArgumentException("swipe " + idName + " left|right");
        }
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f, left = at[0] + pager.getWidth() * 0.15f, right = at[0] + pager.getWidth() * 0.85f;
        float from = direction.equals("left") ? right : left, to = direction.equals("left") ? left : right;
        long down = SystemClock.uptimeMillis();
        View window = pager.getRootView();
        touch(window, down, MotionEvent.ACTION_DOWN, from, y);
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            touch(window, down, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        touch(window, down, MotionEvent.ACTION_UP, to, y);
        settle(1000);
    }

    private static void touch(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    /** What the system's permission dialog does when the person allows: grants what the screen asked for. */
    public void grant() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The current screen, its open dialog and the texts a person sees on them. */
    public String where() {
        StringBuilder sb = new StringBuilder(top() == null ? "(no screen)" : top().getClass().getSimpleName());
        if (top() != null) {
            texts(top().getWindow().getDecorView(), sb);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            sb.append("\n[dialog]");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            sb.append("\n[toast] ").append(ShadowToast.getTextOfLatestToast());
        }
        return sb.toString();
    }

    private void texts(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) + ": " : "";
            sb.append("\n  ").append(name).append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), sb);
            }
        }
    }

    /** A picture of the screen (and of the dialog on it) as a PNG file. */
    public void shot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // a screen draws at the time of its frame: a panel's show animation has run by now
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"),
                "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
