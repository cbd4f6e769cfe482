package com.taotao.passenger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taotao.passenger.util.ActivityStack;
import com.taotao.passenger.view.ErrorActivity;
import com.umeng.message.PushAgent;

import cat.ereza.customactivityoncrash.config.CaocConfig;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cn.jpush.im.android.api.JMessageClient;

/**
 * The application: keeps itself for the classes that need a Context outside a screen.
 */
public class TTApp extends Application {
	private static TTApp application;
	/** The custom AMap style file; the app carries none, so the maps keep their default style. */
	private final String mapPath = "";

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		// A crash shows ErrorActivity, whose restart button starts the launcher screen again.
		CustomActivityOnCrash.install(this);
		CaocConfig.Builder.create()
				.errorActivity(ErrorActivity.class)
				.apply();
		// The liveness and OCR SDK of the rental identity checks, with the app's OCR key.
		library.cdpdata.com.cdplibrary.CdpLivenessSdk.getInstance().initOcr(this, com.taotao.passenger.util.PassengerConstants.SJB_OCR_KEY);
		// Every screen, also those not built on BaseActivity (splash, guide), so appExit closes them all.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				ActivityStack.addActivity(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				ActivityStack.removeActivity(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	public static TTApp getApplication() {
		return application;
	}

	/** Ends the app: closes every open screen. */
	public static void appExit() {
		ActivityStack.finishAll();
	}

	/** The custom map style file, or "" when the app carries none. */
	public String getMapPath() {
		return mapPath;
	}

	/** Whether a chat screen is open. */
	public static boolean isHaveChatActivity() {
		for (Activity activity : ActivityStack.getActivities()) {
			if (activity.getClass().getSimpleName().equals("ChatActivity")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Umeng push, started once the user has accepted the agreement: the app's push agent, which
	 * the screens then report to (onAppStart, alias).
	 */
	public void initUmengSDK() {
		PushAgent.getInstance(this);
	}

	/** JMessage IM, which the chat with the driver uses; started once the user has accepted the agreement. */
	public void initJGIM() {
		JMessageClient.init(this, true);
	}
}
