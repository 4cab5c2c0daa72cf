/*
 * Builds a parameter map for each account call and hands it, with the path, a boolean and the
 * answer class, to RequestPost or RequestGet, whose constructors start the request. Answers reach
 * the caller through the given HttpCallBack. The boolean is false for the sign-in, registration,
 * check and code calls. It is true for the detail and removal calls, which pass no map.
 */
package com.velvafen.backup.engine;

import com.velvafen.backup.bean.vo.BaseVo;
import com.velvafen.backup.bean.vo.CheckPhoneVo;
import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.RequestGet;
import com.velvafen.backup.connect.RequestPost;

import java.util.HashMap;
import java.util.Map;

/**
 * Account calls: third-party and phone sign-in, registration (also used to reset a password),
 * the SMS code, the user's details and account removal.
 */
public class UserEngine {

	/**
	 * Third-party sign-in. accessToken is null when BaseRequest signs in again after a 401.
	 */
	public static void login(String accessToken, String iconUrl, String nickName, String openId,
			String from, int sex, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		// With no token, the key is left out entirely rather than sent with an empty value.
		if (accessToken != null) {
			params.put("accessToken", accessToken);
		}
		// Null optional fields are sent as empty strings so their keys are always present. openId
		// is put as given, even when it is null.
		params.put("iconUrl", iconUrl == null ? "" : iconUrl);
		params.put("nickName", nickName == null ? "" : nickName);
		params.put("openId", openId);
		params.put("from", from == null ? "" : from);
		// sex travels as its decimal text; for example, 1 becomes "1".
		params.put("sex", String.valueOf(sex));
		new RequestPost<UserVo>("api/user/login", params, false, UserVo.class, httpCallBack);
	}

	public static void phoneLogin(String phone, String pwd, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("pwd", pwd);
		new RequestPost<UserVo>("api/user/phone-login", params, false, UserVo.class, httpCallBack);
	}

	/**
	 * Uses the same answer class as a sign-in, so the callback receives a UserVo here too.
	 */
	public static void phoneRegister(String phone, String code, String pwd, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("code", code);
		params.put("pwd", pwd);
		new RequestPost<UserVo>("api/user/phone-register", params, false, UserVo.class, httpCallBack);
	}

	/**
	 * Answers whether the number already has an account.
	 */
	public static void checkPhone(String phone, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		new RequestGet<CheckPhoneVo>("api/user/check-phone", params, false, CheckPhoneVo.class, httpCallBack);
	}

	public static void sendCode(String phone, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		// The answer class is plain BaseVo, so only the error code can be read from it.
		new RequestPost<BaseVo>("api/user/send-code", params, false, BaseVo.class, httpCallBack);
	}

	public static void getUserDetail(HttpCallBack httpCallBack) {
		new RequestGet<UserVo>("api/user/detail", null, true, UserVo.class, httpCallBack);
	}

	public static void cleanVip(HttpCallBack httpCallBack) {
		new RequestGet<BaseVo>("api/user/clean-vip", null, true, BaseVo.class, httpCallBack);
	}

	/**
	 * Deletes the account and its data on the server.
	 */
	public static void cleanRegister(HttpCallBack httpCallBack) {
		new RequestGet<BaseVo>("api/user/clean-register", null, true, BaseVo.class, httpCallBack);
	}
}
