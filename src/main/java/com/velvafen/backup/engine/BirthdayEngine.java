/*
 * Sends important-date records to the server: add posts one record as JSON, getBirthdayList
 * fetches the list, and deleteBirthday posts a comma-joined id string. Each call builds a fresh
 * map and hands the caller's HttpCallBack to the request object.
 */
package com.velvafen.backup.engine;

import com.velvafen.backup.bean.Birthday;
import com.velvafen.backup.bean.vo.AppRestoreVo;
import com.velvafen.backup.bean.vo.BaseVo;
import com.velvafen.backup.bean.vo.BirthdayListVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.RequestGet;
import com.velvafen.backup.connect.RequestPost;
import com.velvafen.backup.connect.RequestPostJson;
import com.jie.tool.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BirthdayEngine {
	// 增加或修改重要日子
	public static void add(Birthday remind, HttpCallBack httpCallBack) {

		Map<String, Object> params = new HashMap<String, Object>();

		// Id, name and phone are put only when non-empty, and leapMonth and year only when
		// non-null, so an absent value leaves its key out of the map.
		if (StringUtil.isNotEmpty(remind.getId())) {
			params.put("id", remind.getId());
		}
		if (StringUtil.isNotEmpty(remind.getName())) {
			params.put("name", remind.getName());
		}

		if (StringUtil.isNotEmpty(remind.getPhone())) {
			params.put("phone", remind.getPhone());
		}

		if (remind.getLeapMonth() != null) {
			params.put("leapMonth", remind.getLeapMonth());
		}

		if (remind.getYear() != null) {
			params.put("year", remind.getYear());
		}

		// Sex, month, day and isLunar are always put, even when null, because HashMap accepts null
		// values.
		params.put("sex", remind.getSex());
		params.put("month", remind.getMonth());
		params.put("day", remind.getDay());

		params.put("isLunar", remind.getIsLunar());

		new RequestPostJson<BaseVo>("api/birth/deal", params, true, BaseVo.class,
				httpCallBack);

	}

	// 获取重要日子列表
	public static void getBirthdayList(HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		// Only the first 10000 entries are requested, all on page 1, in a single request.
		params.put("page", "1");
		params.put("pageSize", "10000");
		new RequestGet<BirthdayListVo>("api/birth/list", params, true, BirthdayListVo.class, httpCallBack);

	}

	// 删除重要日子
	public static void deleteBirthday(List<Birthday> birthDelList, HttpCallBack httpCallBack) {
		// Joins the ids with commas, so ids 3 and 5 give "3,5". An empty list yields an empty
		// string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < birthDelList.size(); i++) {
			sb.append(birthDelList.get(i).getId());
			if (i < birthDelList.size() - 1) {
				sb.append(",");
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", sb.toString());

		new RequestPost<AppRestoreVo>("api/birth/delete", params, true, AppRestoreVo.class, httpCallBack);

	}

}
