package com.taotao.passenger;

import android.app.Application;

import com.taotao.passenger.util.ActivityStack;

/**
 * The application: keeps itself for the classes that need a Context outside a screen.
 */
public class TTApp extends Application {
	private static TTApp application;
	/** File of the custom map style; none is installed, so the maps keep the default style. */
	private String mapPath;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	public static TTApp getApplication() {
		return application;
	}

	public String getMapPath() {
		return mapPath;
	}

	/** Ends the app: closes every open screen. */
	public static void appExit() {
		ActivityStack.finishAll();
	}
}
