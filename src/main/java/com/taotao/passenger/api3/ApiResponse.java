/*
 * Wraps one JSON response body: the text is parsed by fastjson, written back out, and parsed again
 * into a Gson JsonObject that every getter reads. Callers check isSucceed or is300 against the
 * "code" field, then read "message" or convert "data" to a requested type.
 */
package com.taotao.passenger.api3;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class ApiResponse {
	private JsonObject TopJson;
	public ApiResponse(String ret) {
		String resultString = com.alibaba.fastjson.JSON.parseObject(ret).toString();
		JsonParser parser = new JsonParser();
		TopJson = parser.parse(resultString).getAsJsonObject();
	}

	public Object getData(Type type) {

		// Gson returns null when "data" is absent, and a value that does not fit the type throws
		// JsonSyntaxException.
		return new Gson().fromJson(TopJson.get("data"), type);
	}

	// 获取错误代码，读取失败时返回空字符串
	public String getErrCode() {
		String errCode = "";
		try {
			errCode = TopJson.has("code") ? TopJson.get("code").getAsString() : "";
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}
		return errCode;
	}

	// 获取错误信息，读取失败时返回空字符串
	public String getErrMsg() {
		String errMsg = "";
		try {
			errMsg = TopJson.has("message") ? TopJson.get("message").getAsString() : "";
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}
		return errMsg;
	}
	//判断Code是否为300
	public boolean is300(){
		// A missing, JSON null or non-primitive "code" reads as "" and yields false; the comparison
		// ignores case.
		return RequestListener.HTTP_CODE_300.equalsIgnoreCase(getErrCode());
	}

	// 判断Code是否成功
	public boolean isSucceed() {
		// A numeric 200 and a string "200" both read as "200" through getAsString, so either form
		// counts as success.
		return RequestListener.HTTP_SUCCESS_CODE.equalsIgnoreCase(getErrCode());
	}
}
