/*
 * Sends notes to the server. update and add both post to api/note/deal after running the text
 * through EncryptUtil.encode, and update also carries the note id. list pages through notes, and
 * delete posts comma-joined ids.
 */
package com.velvafen.backup.engine;

import com.velvafen.backup.bean.Note;
import com.velvafen.backup.bean.vo.BaseVo;
import com.velvafen.backup.bean.vo.NoteListVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.RequestGet;
import com.velvafen.backup.connect.RequestPost;
import com.velvafen.backup.utils.EncryptUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteEngine {
	// 增加或修改备注
	public static void update(String id, String text,
			HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		// The text parameter is reassigned to its encoded form, so only encoded content is put in
		// the map. The id goes in even when null.
		text = EncryptUtil.encode(text);
		params.put("id", id);
		params.put("content", text);

		new RequestPost<BaseVo>(
				"api/note/deal", params, true, BaseVo.class,
				httpCallBack);

	}

	public static void add(String text, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		// No id key is put, which is the only difference from update.
		text = EncryptUtil.encode(text);
		params.put("content", text);
		new RequestPost<BaseVo>(
				"api/note/deal", params, true, BaseVo.class, httpCallBack);
	}

	// 获取备注列表的接口
	public static void list(int page, int pageSize, HttpCallBack httpCallBack) {
		Map<String, String> noteParams = new HashMap<String, String>();
		noteParams.put("page", String.valueOf(page));
		noteParams.put("pageSize", String.valueOf(pageSize));
		new RequestGet<NoteListVo>("api/note/list", noteParams, true,
				NoteListVo.class, httpCallBack);

	}
	
	public static void delete(List<Note> noteList, HttpCallBack httpCallBack) {
		StringBuilder sb = new StringBuilder();
		// For notes with ids 2 and 8 this builds "2,8", with no trailing comma.
		for (int i = 0; i < noteList.size(); i++) {
			sb.append(noteList.get(i).getId());
			if (i < noteList.size() - 1) {
				sb.append(",");
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", sb.toString());
		new RequestPost<BaseVo>("api/note/delete", params, true,
				BaseVo.class, httpCallBack);

	}
	
	
}
