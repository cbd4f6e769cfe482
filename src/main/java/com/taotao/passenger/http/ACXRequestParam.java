/*
 * Builds xUtils request parameters and also remembers every body and query parameter in a private
 * set, which toString and getMap later read. The constructor adds login fields only when
 * UserCacheUtils reports a valid user, then fixed reqSource and appType values, then device
 * headers. Headers go only to the superclass and never appear in the mirror. Each overridden add
 * method records a name/value pair, using the file path or stream file name for uploads, before
 * delegating to RequestParams.
 */
package com.taotao.passenger.http;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.multipart.content.InputStreamBody;
import com.taotao.passenger.utils.UserCacheUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络访问参数
 */
public class ACXRequestParam extends RequestParams {

	/**
	 * Mirror of added parameters; as a HashSet it keeps no insertion order and collapses pairs
	 * that are equal in both name and value.
	 */
	private HashSet<NameValuePair> params = new HashSet<>();

	public ACXRequestParam(Context context){
		// Without a valid cached user, no authToken or authId is added and the request goes out
		// without them.
		if(UserCacheUtils.isValid()){
			addBodyParameter("authToken", UserCacheUtils.getUser().getToken());
			addBodyParameter("authId", UserCacheUtils.getUser().getCustomerInfo().getId());
		}
		addBodyParameter("reqSource", "2");
		addBodyParameter("appType", "0");

		// Headers are not mirrored, so toString and getMap leave them out.
		addHeader("OSVER", DeviceInformation.get().getBuildVersion());
		addHeader("OSTYPE", "Android");
		addHeader("PHONETYPE", DeviceInformation.get().getPhoneBrandModel());
		addHeader("APPVER", DeviceInformation.get().getVersionName());
		addHeader("NETSTATE", DeviceInformation.get().getNetworkState());
	}


	@Override
	public void addBodyParameter(String key, File file) {
		// For files the mirror stores the path, not the contents.
		params.add(new BasicNameValuePair(key, file.getPath()));
		super.addBodyParameter(key, file);
	}

	@Override
	public void addBodyParameter(String key, File file, String fileName, String mimeType, String charset) {
		params.add(new BasicNameValuePair(key, file.getPath()));
		super.addBodyParameter(key, file, fileName, mimeType, charset);
	}

	@Override
	public void addBodyParameter(String key, File file, String mimeType) {
		params.add(new BasicNameValuePair(key, file.getPath()));
		super.addBodyParameter(key, file, mimeType);
	}

	@Override
	public void addBodyParameter(String key, File file, String mimeType, String charset) {
		params.add(new BasicNameValuePair(key, file.getPath()));
		super.addBodyParameter(key, file, mimeType, charset);
	}

	@Override
	public void addBodyParameter(String key, InputStream stream, long length) {
		// No name was passed, so the mirror records whatever file name a fresh InputStreamBody
		// reports for the stream.
		params.add(new BasicNameValuePair(key,
				new InputStreamBody(stream, length).getFilename()));
		super.addBodyParameter(key, stream, length);
	}

	@Override
	public void addBodyParameter(String key, InputStream stream, long length, String fileName) {
		params.add(new BasicNameValuePair(key, fileName));
		super.addBodyParameter(key, stream, length, fileName);
	}

	@Override
	public void addBodyParameter(String key, InputStream stream, long length, String fileName, String mimeType) {
		params.add(new BasicNameValuePair(key, fileName));
		super.addBodyParameter(key, stream, length, fileName, mimeType);
	}

	@Override
	public void addBodyParameter(String name, String value) {
		// The mirror stores null as "", while the superclass receives the original value.
		params.add(new BasicNameValuePair(name, value == null ? "" : value));
		super.addBodyParameter(name, value);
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

	@Override
	public void addQueryStringParameter(String name, String value) {
		// Query parameters share the same mirror as body parameters, so getMap cannot tell the two
		// apart; a null value is stored as is here.
		params.add(new BasicNameValuePair(name, value));
		super.addQueryStringParameter(name, value);
	}

	@Override
	public void addQueryStringParameter(NameValuePair nameValuePair) {
		params.add(nameValuePair);
		super.addQueryStringParameter(nameValuePair);
	}

	@Override
	public void addQueryStringParameter(List<NameValuePair> nameValuePairs) {
		params.addAll(nameValuePairs);
		super.addQueryStringParameter(nameValuePairs);
	}

	@Override
	public String toString() {
		// Writes "&name=value" for each pair, appends a closing mark, then drops the first
		// character. With no parameters the builder holds only "]", so the result is the empty
		// string. Spaces become %20, and no other escaping is done.
		StringBuilder stringBuffer = new StringBuilder("");
		for (Iterator<NameValuePair> iterator = params.iterator(); iterator.hasNext(); ) {
			NameValuePair pair = iterator.next();
			stringBuffer.append("&");
			stringBuffer.append(pair.getName());
			stringBuffer.append("=");
			stringBuffer.append(pair.getValue());
		}
		stringBuffer.append("]");
		return stringBuffer.toString().substring(1, stringBuffer.length()).replaceAll(" ", "%20");
	}


	/**
	 * When the same name was added with different values, both pairs sit in the set, and whichever
	 * one HashSet iteration reaches last wins the map entry.
	 */
	public Map<String,String> getMap(){
		Map<String,String> paramMap=new HashMap<>();
		if(params.isEmpty()){
			return paramMap;
		}
		for(NameValuePair pair:params){
			paramMap.put(pair.getName(),pair.getValue());
		}
		return paramMap;
	}

}
