/*
 * Wraps a JSON response body: the constructor parses it with fastjson, re-serializes it and parses
 * the text again with Gson into TopJson, which the getters then read. isSucceed and is300 compare
 * the code field against ACXResponseListener constants, ignoring case.
 */
package com.taotao.passenger.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class ACXJsonObject {
	private JsonObject TopJson;

	public ACXJsonObject(String strJson) {
		JSONObject json = JSON.parseObject(strJson);
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(json.toString());
		TopJson = el.getAsJsonObject();
	}

	public boolean isSucceed() {
		return ACXResponseListener.HTTP_SUCCESS_CODE.equalsIgnoreCase(getErrCode());
	}

	/***判断接口300的状态**/
	public boolean is300(){
		return ACXResponseListener.HTTP_CODE_300.equalsIgnoreCase(getErrCode());
	}
	
	public String getErrCode() {
		try {
			// A missing code, or one that is a JSON object or JSON null, yields "".
			if (TopJson.has("code")) {
				return TopJson.get("code").getAsString();
			}
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getErrMsg() {
		try {
			if (TopJson.has("message")) {
				// A JSON null or nested object as message makes getAsString throw
				// UnsupportedOperationException, and the method then falls back to "".
				return TopJson.get("message").getAsString();
			}
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}
		return "";
	}

	public Object getData(Type type) {
		// An absent data field gives Gson a null element, and fromJson then returns null.
		return new Gson().fromJson(TopJson.get("data"), type);
	}
}
