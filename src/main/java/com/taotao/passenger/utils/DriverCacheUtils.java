/*
 * Stores a DriverLocation as Gson JSON under one fixed key in the CacheDataUtils store and reads
 * it back. Clearing writes an empty string, which getDriverLocation turns into null; only the save
 * method is synchronized.
 */
package com.taotao.passenger.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taotao.passenger.bean.DriverLocation;

public class DriverCacheUtils {

	private static final String NAME = "Driver_cache";

	public static synchronized void saveDriverLocationr(DriverLocation location) {
		CacheDataUtils.getInstance().setParam(NAME, new Gson().toJson(location));
	}


	public static DriverLocation getDriverLocation() {
		String locationInfo = CacheDataUtils.getInstance().getParamValue(NAME);
		if(TextUtils.isEmpty(locationInfo)) {
			return null;
		}
		DriverLocation driverLocation = new Gson().fromJson(locationInfo,
				DriverLocation.class);
		return driverLocation;
	}

	public static void clearDriverLocation() {
		CacheDataUtils.getInstance().setParam(NAME, "");
	}

	/**
	 * Returns true only when a stored location parses and its getLatLng is non-null.
	 */
	public static boolean isValid() {
		DriverLocation driverLocation = getDriverLocation();
		if(driverLocation != null && driverLocation.getLatLng() != null) {
			return true;
		} else {
			return false;
		}
	}

}
