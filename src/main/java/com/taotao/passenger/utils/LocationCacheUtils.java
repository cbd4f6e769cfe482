/*
 * Stores a MyLocation as Gson JSON under a fixed key in CacheDataUtils and reads it back. Clearing
 * writes an empty string, which getLocation reports as null.
 */
package com.taotao.passenger.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taotao.passenger.bean.MyLocation;

public class LocationCacheUtils {

	private static final String NAME = "Location_cache";

	public static void saveLocation(MyLocation myLocation) {
		CacheDataUtils.getInstance().setParam(NAME, new Gson().toJson(myLocation));
	}

	synchronized public static MyLocation getLocation() {
		String locationInfo = CacheDataUtils.getInstance().getParamValue(NAME);
		if (TextUtils.isEmpty(locationInfo)) {
			return null;
		}
		return new Gson().fromJson(locationInfo,MyLocation.class);
	}

	public static void clearLocation() {
		CacheDataUtils.getInstance().setParam(NAME, "");
	}

	/**
	 * This only checks that a stored value parsed. Unlike DriverCacheUtils.isValid, it inspects no
	 * field of the location.
	 */
	public static boolean isValid() {
		MyLocation myLocation = getLocation();
		return myLocation != null;
	}

}
