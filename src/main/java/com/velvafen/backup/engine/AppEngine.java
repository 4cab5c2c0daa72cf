/*
 * Wraps the app-backup server endpoints as static helpers. Each method builds a parameter map from
 * its arguments, then constructs a RequestGet, RequestPost or RequestPostJson with a relative API
 * path, a response class and the caller's HttpCallBack. No state is kept between calls. Methods
 * that send lists of AppInfo objects use RequestPostJson with a raw map. Methods that send ids or
 * names first flatten them into comma-separated strings.
 */
package com.velvafen.backup.engine;

import com.velvafen.backup.bean.AppInfo;
import com.velvafen.backup.bean.vo.AppCheckVo;
import com.velvafen.backup.bean.vo.AppCloudVo;
import com.velvafen.backup.bean.vo.AppDetailVo;
import com.velvafen.backup.bean.vo.AppRestoreVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.RequestGet;
import com.velvafen.backup.connect.RequestPost;
import com.velvafen.backup.connect.RequestPostJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppEngine {

	// 恢复应用
	public static void restoreApp(List<AppInfo> appVos, HttpCallBack httpCallBack) {
		// The raw Map lets a List value sit under a String key without a generic type, and the
		// warning is suppressed on this declaration only.
		@SuppressWarnings("rawtypes")
		Map params = new HashMap<String, Object>();
		params.put("voList", appVos);
		new RequestPostJson<AppRestoreVo>("api/app/new-synchro", params, true,
				AppRestoreVo.class, httpCallBack);

	}

	// 删除云端应用
	public static void deleteCloudApp(List<AppInfo> cloudAppList, HttpCallBack httpCallBack) {
		// Joins the ids with commas and no trailing comma, so ids 7, 8 and 9 give "7,8,9". An
		// empty list gives an empty string, and a null list throws on size().
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cloudAppList.size(); i++) {
			sb.append(cloudAppList.get(i).getId());
			if (i < cloudAppList.size() - 1) {
				sb.append(",");
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", sb.toString());
		new RequestPost<AppRestoreVo>("api/app/delete", params, true, AppRestoreVo.class, httpCallBack);

	}

	// 清空所有云端应用
	public static void cleanAll(HttpCallBack httpCallBack) {
		Map<String, String> cloudAppParams = new HashMap<String, String>();
		new RequestGet<AppRestoreVo>("api/app/clean-all", cloudAppParams, true,
				AppRestoreVo.class, httpCallBack);
	}

	public static void getCloudApp(HttpCallBack httpCallBack) {
		Map<String, String> cloudAppParams = new HashMap<String, String>();
		new RequestGet<AppCloudVo>("api/app/list", cloudAppParams, true, AppCloudVo.class, httpCallBack);

	}

	public static void getAppDetail(String appName, String pkg, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appName", appName);
		params.put("packageName", pkg);
		new RequestGet<AppDetailVo>("api/app/app-detail", params, true, AppDetailVo.class, httpCallBack);

	}

	// 备份应用前的应用查重
	public static void batchCheck(List<AppInfo> appVos, HttpCallBack httpCallBack) {
		@SuppressWarnings("rawtypes")
		Map params = new HashMap<String,Object>();
		// Package names and app names are joined in the same loop, so position i in "pkgs" matches
		// position i in "appNames". For example, two apps give "a.b,c.d" and "Mail,Maps".
		StringBuilder sb = new StringBuilder();
		StringBuilder nameSb = new StringBuilder();
		for (int i = 0; i < appVos.size(); i++) {
			sb.append(appVos.get(i).getPkgName());
			nameSb.append(appVos.get(i).getName());
			if (i < appVos.size() - 1) {
				sb.append(",");
				nameSb.append(",");
			}
		}
		params.put("pkgs", sb.toString());
		params.put("appNames", nameSb.toString());
		new RequestPost<AppCheckVo>("api/app/batch-check", params, true, AppCheckVo.class, httpCallBack);
	}
}
