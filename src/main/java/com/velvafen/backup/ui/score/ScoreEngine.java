package com.velvafen.backup.ui.score;

import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.RequestGet;
import com.velvafen.backup.connect.RequestPost;

import java.util.HashMap;
import java.util.Map;

/**
 * Points calls: the task list (sign-in, video, review, in that order) and the award of a task.
 */
public class ScoreEngine {

	public static void scoreConfig(HttpCallBack httpCallBack) {
		new RequestGet<ScoreConfigVo>("api/score/config", null, true, ScoreConfigVo.class, httpCallBack);
	}

	/**
	 * Awards the points of a task; url is the review screenshot, null for the other tasks. The
	 * answer holds the user with the new points, or no user when the task is not allowed now.
	 */
	public static void award(String type, String url, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		if (url != null) {
			params.put("url", url);
		}
		new RequestPost<UserVo>("api/score/award", params, true, UserVo.class, httpCallBack);
	}
}
