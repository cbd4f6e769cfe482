/*
 * Keeps a process-wide static list of activities in the order they were added, without duplicates.
 * Activities must add themselves and remove themselves, since finishing an activity here does not
 * take it out of the list. The finishing methods walk a copy, so a removeActivity call during the
 * loop cannot break it.
 */
package com.taotao.passenger.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, in the order they were opened.
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static List<Activity> getActivities() {
        // A copy, so a caller that changes the returned list does not change the stack.
        return new ArrayList<>(activities);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public static void finishAllKeepMain(Class<? extends Activity> main) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: a subclass of main is finished too.
            if (activity.getClass() != main) {
                activity.finish();
            }
        }
    }
}
