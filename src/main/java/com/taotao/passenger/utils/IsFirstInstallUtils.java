package com.taotao.passenger.utils;

import android.text.TextUtils;

public class IsFirstInstallUtils {

	private static final String NAME = "IsFirstInstall_cache";

	public static void save(boolean isFirst) {
		CacheDataUtils.getInstance().setParam(NAME, isFirst+"");
	}


	/**
	 * Any non-empty value counts, so save(false) still makes this return true. Only clear(), or
	 * never saving, gives false.
	 */
	synchronized public static boolean isFirstInstall() {
		String name = CacheDataUtils.getInstance().getParamValue(NAME);
		if(TextUtils.isEmpty(name)) {
			return false;
		}
		return true;
	}

	public static void clear() {
		CacheDataUtils.getInstance().setParam(NAME, "");
	}

}
