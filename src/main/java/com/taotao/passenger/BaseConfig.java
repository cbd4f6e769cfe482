package com.taotao.passenger;

/**
 * Where the API server is. A setting: the system property "passenger.api.url" points it at a server
 * (the start, the tests and CI run the server stand-in on 127.0.0.1).
 */
public class BaseConfig {
	public static final String BASE_URL = System.getProperty("passenger.api.url", "http://127.0.0.1:8080");
}
