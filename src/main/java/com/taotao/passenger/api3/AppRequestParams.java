/*
 * Builds xUtils request parameters for this app and mirrors each parameter added through its
 * overrides into a private set, so getMap and toString can report what was sent. The constructor
 * adds auth fields only when the user cache is valid, and always adds the request source and
 * device headers; headers are not mirrored. File parameters are mirrored as their path and stream
 * parameters as a file name, while the real content still goes to the superclass.
 */
package com.taotao.passenger.api3;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.multipart.content.InputStreamBody;
import com.taotao.passenger.util.UserCache;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发送网络请求的参数
 */
public class AppRequestParams extends RequestParams {

	/**
	 * BasicNameValuePair compares by name and value, so adding the same pair twice keeps one
	 * entry, and iteration order is not insertion order.
	 */
	private HashSet<NameValuePair> params = new HashSet<NameValuePair>();
	
	public AppRequestParams(Context context){
		if (UserCache.isValid()) {
			addBodyParameter("authToken", UserCache.getUser().getToken());
			addBodyParameter("authId", UserCache.getUser().getCustomerInfo().getId());
		}

		addBodyParameter("reqSource", "2");//数据源, 2-android
		
		// Headers go straight to the superclass and never appear in params, getMap or toString.
		addHeader("OSVER", DeviceInfo.get().getBuildVersion());
		addHeader("OSTYPE", "Android");
		addHeader("PHONETYPE", DeviceInfo.get().getPhoneBrandModel());
		addHeader("APPVER", DeviceInfo.get().getVersionName());
		addHeader("NETSTATE", DeviceInfo.get().getNetworkState());
	}

	@Override
	public void addBodyParameter(String key, File value) {
		params.add(new BasicNameValuePair(key, value.getPath()));
		super.addBodyParameter(key, value);
	}

	public void addQueryStringParameter(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
		super.addQueryStringParameter(name, value);
	}

	/**
	 * When one name carries several values, only one survives in the map, and which one depends on
	 * set iteration order; for example, a=1 and a=2 may give either.
	 */
	public Map<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		if (!params.isEmpty()) {
			for (NameValuePair pair : params) {
				map.put(pair.getName(), pair.getValue());
			}
		}
		return map;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder("");

		for (NameValuePair pair : params) {
			sb.append("&").append(pair.getName()).append("=")
					.append(pair.getValue());
		}

		sb.append("]");
		// For pairs a=1 and b=x y, the builder holds "&a=1&b=x y]"; dropping the first character
		// and encoding spaces gives "a=1&b=x%20y]", with pair order set by the HashSet.
		return sb.toString().substring(1, sb.length()).replaceAll(" ", "%20");
	}

	@Override
	public void addBodyParameter(String key, File value, String contentType,
			String charset, String fileName) {
		
		params.add(new BasicNameValuePair(key, value.getPath()));
		
		super.addBodyParameter(key, value, contentType, charset, fileName);
	}

	@Override
	public void addQueryStringParameter(NameValuePair nameValuePair) {
		params.add(nameValuePair);
		super.addQueryStringParameter(nameValuePair);
	}

	@Override
	public void addBodyParameter(String key, File value, String mimeType) {
		params.add(new BasicNameValuePair(key, value.getPath()));
		super.addBodyParameter(key, value, mimeType);
	}

	@Override
	public void addQueryStringParameter(List<NameValuePair> nameValuePairs) {
		params.addAll(nameValuePairs);
		super.addQueryStringParameter(nameValuePairs);
	}

	@Override
	public void addBodyParameter(String key, File value, String mimeType,
			String charset) {
		params.add(new BasicNameValuePair(key, value.getPath()));
		super.addBodyParameter(key, value, mimeType, charset);
	}

	@Override
	public void addBodyParameter(String key, InputStream value,
			long length) {
		// With no name supplied, the mirrored value is whatever file name InputStreamBody reports
		// for a stream given only a length.
		params.add(new BasicNameValuePair(key, new InputStreamBody(value, length).getFilename()));
		super.addBodyParameter(key, value, length);
	}

	@Override
	public void addBodyParameter(String key, InputStream value,
			long length, String fileName) {
		params.add(new BasicNameValuePair(key, fileName));
		super.addBodyParameter(key, value, length, fileName);
	}

	@Override
	public void addBodyParameter(String key, InputStream value,
			long length, String fileName, String mimeType) {
		params.add(new BasicNameValuePair(key, fileName));
		super.addBodyParameter(key, value, length, fileName, mimeType);
	}

	@Override
	public void addBodyParameter(String key, String value) {
		// A null value is mirrored as an empty string, while the superclass still receives null.
		params.add(new BasicNameValuePair(key, value == null ? "" : value));
		super.addBodyParameter(key, value);
	}

	@Override
	public void addBodyParameter(NameValuePair nameValuePair) {
		params.add(nameValuePair);
		super.addBodyParameter(nameValuePair);
	}

	@Override
	public void addBodyParameter(List<NameValuePair> nameValuePairs) {
		params.addAll(nameValuePairs);
		super.addBodyParameter(nameValuePairs);
	}
}
