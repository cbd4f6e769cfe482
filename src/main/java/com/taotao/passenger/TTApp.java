package com.taotao.passenger;

import android.app.Application;

import com.taotao.passenger.util.ActivityStack;

/**
 * The application: keeps itself for the classes that need a Context outside a screen.
 */
public class TTApp extends Application {
	private static TTApp application;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	public static TTApp getApplication() {
		return application;
	}

	/** Path of a custom map style file; none is installed here, so the map keeps its own style. */
	private String mapPath;

	public String getMapPath() {
		return mapPath;
	}

	/** Ends the app: closes every open screen. */
	public static void appExit() {
		ActivityStack.finishAll();
	}
}
