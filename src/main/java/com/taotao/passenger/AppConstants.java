package com.taotao.passenger;

public class AppConstants {
	/** The server of the API and of its H5 pages. */
	public static final String BASE_URL = BaseConfig.BASE_URL;
}
