/*
 * Keeps a first-install flag in CacheDataUtils as the text "true" or "false" under a fixed key.
 */
package com.taotao.passenger.utils;

public class IsFirstInstallUtils {

	private static final String NAME = "IsFirstInstall_cache";

	public static void save(boolean isFirst) {
		CacheDataUtils.getInstance().setParam(NAME, isFirst+"");
	}


	/**
	 * What save stored last; clear(), or never saving, gives false.
	 */
	synchronized public static boolean isFirstInstall() {
		String name = CacheDataUtils.getInstance().getParamValue(NAME);
		// Boolean.parseBoolean accepts only "true", ignoring case, so any other stored text reads
		// as false.
		if(!Boolean.parseBoolean(name)) {
			return false;
		}
		return true;
	}

	public static void clear() {
		CacheDataUtils.getInstance().setParam(NAME, "");
	}

}
