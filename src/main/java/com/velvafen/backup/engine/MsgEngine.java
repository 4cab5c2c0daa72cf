/*
 * Wraps the SMS endpoints. backupMsg encodes messages and posts them as JSON, getCloudMsg pages
 * through cloud messages, deleteCloudMsg and cleanAll remove them, and getAcceptTime fetches the
 * time list. Each static call builds its own parameters and hands the caller's HttpCallBack to a
 * newly constructed request.
 */
package com.velvafen.backup.engine;

import com.velvafen.backup.bean.Msg;
import com.velvafen.backup.bean.vo.MsgAcceptTimeVo;
import com.velvafen.backup.bean.vo.MsgCloudVo;
import com.velvafen.backup.bean.vo.MsgRestoreVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.RequestGet;
import com.velvafen.backup.connect.RequestPost;
import com.velvafen.backup.connect.RequestPostJson;
import com.velvafen.backup.utils.MsgUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgEngine {

	// 备份短信
	public static void backupMsg(List<Msg> msgs, HttpCallBack httpCallBack) {
		// Encoding happens before the list goes into the map, and the map holds the same list
		// instance the caller passed.
		MsgUtil.encodeMsg(msgs);
		// 将msgs改成密文
		@SuppressWarnings("rawtypes")
		Map params = new HashMap<String, Object>();
		params.put("voList", msgs);
		new RequestPostJson<MsgRestoreVo>("api/sms/synchro", params, true,
				MsgRestoreVo.class, httpCallBack);

	}

	// 获取云端短信
	public static void getCloudMsg(int page, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		// The page number is sent as decimal text, so 3 becomes "3".
		params.put("page", String.valueOf(page));
		new RequestGet<MsgCloudVo>("api/sms/list-page", params, true,
				MsgCloudVo.class, httpCallBack);

	}

	// 删除云端短信（批量删除）
	public static void deleteCloudMsg(List<Msg> msgs,HttpCallBack httpCallBack) {
		StringBuilder sb = new StringBuilder();
		// Joins the ids with commas, so ids 5 and 6 give "5,6". An empty list gives an empty
		// string.
		for (int i = 0; i < msgs.size(); i++) {
			sb.append(msgs.get(i).getId());
			if (i < msgs.size() - 1) {
				sb.append(",");
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", sb.toString());

		new RequestPost<MsgRestoreVo>("api/sms/delete", params, true,
				MsgRestoreVo.class, httpCallBack);

	}

	// 清空所有云端短信
	public static void cleanAll(HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		new RequestGet<MsgRestoreVo>(
				"api/sms/clean-all", params, true, MsgRestoreVo.class,
				httpCallBack);

	}

	// 获取短信接受时间列表
	public static void getAcceptTime(HttpCallBack httpCallBack) {
		// Unlike the other methods, this passes null instead of an empty map for the parameters.
		new RequestGet<MsgAcceptTimeVo>("api/sms/accept-time-list", null,
				true, MsgAcceptTimeVo.class, httpCallBack);

	}

}
