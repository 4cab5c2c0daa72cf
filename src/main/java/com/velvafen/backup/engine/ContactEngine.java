/*
 * Groups every contact endpoint: backing up, restoring and syncing contacts, reading and deleting
 * cloud and history records, and a phone-number location lookup against a separate URL. Apart from
 * historyRestore, methods that upload contact objects run ContactUtil.encodeContact on the list
 * before putting it in the map, then send it with RequestPostJson. Deletes flatten ids into a
 * comma-joined string sent through RequestPost, while listing and clearing go through RequestGet.
 * No state is shared; each call is independent and reports through the caller's HttpCallBack.
 */
package com.velvafen.backup.engine;

import android.net.Uri;

import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.bean.vo.ContactBackUpVo;
import com.velvafen.backup.bean.vo.ContactCloudDeleteVo;
import com.velvafen.backup.bean.vo.ContactCloudVo;
import com.velvafen.backup.bean.vo.ContactHistoryDeleteVo;
import com.velvafen.backup.bean.vo.ContactHistoryVo;
import com.velvafen.backup.bean.vo.ContactRestoryVo;
import com.velvafen.backup.bean.vo.ContactWriteHistoryVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.RequestGet;
import com.velvafen.backup.connect.RequestPost;
import com.velvafen.backup.connect.RequestPostJson;
import com.velvafen.backup.connect.URLConnectionRequest;
import com.velvafen.backup.utils.Config;
import com.velvafen.backup.utils.ContactUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactEngine {

	// 联系人备份
	public static void backUpRestore(List<PhoneContact> contacts, HttpCallBack httpCallBack) {
		// encodeContact runs before the list is placed in the map, and its return value, if any,
		// is not used. The map therefore holds the same list instance the caller passed in.
		ContactUtil.encodeContact(contacts);

		@SuppressWarnings("rawtypes")
		Map params = new HashMap<String, Object>();
		params.put("phones", contacts);

		new RequestPostJson<ContactBackUpVo>("api/phones/backup", params, true, ContactBackUpVo.class, httpCallBack);

	}

	// 恢复联系人历史记录
	public static void historyRestore(List<PhoneContact> contacts, HttpCallBack httpCallBack) {
		// Unlike backUpRestore, this sends the contacts without calling encodeContact, and
		// pageSize goes into the JSON map as the string "20".
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phones", contacts);
		params.put("pageSize", String.valueOf(20));
		new RequestPostJson<ContactBackUpVo>("api/phones/history-restore", params, true, ContactBackUpVo.class,
				httpCallBack);

	}

	// 联系人恢复
	public static void contactRestore(List<PhoneContact> contacts, HttpCallBack httpCallBack) {
		ContactUtil.encodeContact(contacts);
		@SuppressWarnings("rawtypes")
		Map params = new HashMap<String, Object>();
		params.put("phones", contacts);
		new RequestPostJson<ContactRestoryVo>("api/phones/restore", params, true, ContactRestoryVo.class, httpCallBack);

	}

	// 联系人历史记录删除
	public static void deleteHistory(List<PhoneContact> contactVos, HttpCallBack httpCallBack) {
		StringBuilder sb = new StringBuilder();
		// Joins the history ids with commas, so ids a1 and a2 give "a1,a2". An empty list gives
		// "", and a null list throws on size().
		for (int i = 0; i < contactVos.size(); i++) {
			sb.append(contactVos.get(i).getId());
			if (i < contactVos.size() - 1) {
				sb.append(",");
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", sb.toString());

		new RequestPost<ContactHistoryDeleteVo>("api/phones/history-delete", params, true, ContactHistoryDeleteVo.class,
				httpCallBack);

	}

	// 删除云端联系人
	public static void deleteCloud(List<PhoneContact> contacts, HttpCallBack httpCallBack) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < contacts.size(); i++) {
			sb.append(contacts.get(i).getId());
			if (i < contacts.size() - 1) {
				sb.append(",");
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		// Cloud deletes use the key "deleteIds", while history deletes use "ids".
		params.put("deleteIds", sb.toString());

		new RequestPost<ContactCloudDeleteVo>("api/phones/delete", params, true, ContactCloudDeleteVo.class,
				httpCallBack);

	}

	// 获取联系人历史记录列表
	public static void getContactHistoryList(int page, int pageSize, HttpCallBack httpCallBack) {
		Map<String, String> contactParams = new HashMap<String, String>();
		// Zero means the value is not given. Page 0 with pageSize 20 puts only pageSize=20, and
		// both zero leave the map empty.
		if (page != 0) {
			contactParams.put("pageNo", String.valueOf(page));
		}
		if (pageSize != 0) {
			contactParams.put("pageSize", String.valueOf(pageSize));
		}
		new RequestGet<ContactCloudVo>("api/phones/history-list-page", contactParams, true, ContactCloudVo.class, httpCallBack);

	}

	// 获取联系人历史记录
	public static void getContactHistory(HttpCallBack httpCallBack) {
		Map<String, String> contactParams = new HashMap<String, String>();

		new RequestGet<ContactHistoryVo>("api/phones/history-list", contactParams, true, ContactHistoryVo.class, httpCallBack);

	}

	// 获取联系人列表
	public static void getContactList(int pageNo, int pageSize, HttpCallBack httpCallBack) {
		Map<String, String> contactParams = new HashMap<String, String>();
		// Both values are always put, even when zero, unlike in getContactHistoryList.
		contactParams.put("pageNo", String.valueOf(pageNo));
		contactParams.put("pageSize", String.valueOf(pageSize));
		new RequestGet<ContactCloudVo>("api/phones/list-page", contactParams, true, ContactCloudVo.class, httpCallBack);

	}

	// 获取本地手机号归属地的接口
	public static void getPhoneAddress(String phone, HttpCallBack httpCallBack) {

		// Uri.encode percent-escapes characters outside the unreserved set, so "+86 138" becomes
		// "%2B86%20138" before it is appended to Config.PHONE_ADDRESS_URL. This request uses
		// neither an api/ path nor a parameter map.
		new URLConnectionRequest<String>(Config.PHONE_ADDRESS_URL + Uri.encode(phone),
				httpCallBack);

	}

	// 获取所有的云端联系人
	public static void getContactCloud(HttpCallBack httpCallBack) {
		Map<String, String> cloudParams = new HashMap<String, String>();
		new RequestGet<ContactCloudVo>("api/phones/list-all", cloudParams, true, ContactCloudVo.class, httpCallBack);

	}

	// 写入联系人历史记录
	public static void writeHistory(List<PhoneContact> contacts, HttpCallBack httpCallBack) {

		// As in backUpRestore, the list is encoded before it is placed in the map.
		ContactUtil.encodeContact(contacts);

		@SuppressWarnings("rawtypes")
		Map params = new HashMap<String, Object>();
		params.put("phones", contacts);

		new RequestPostJson<ContactWriteHistoryVo>("api/phones/history-write", params, true,
				ContactWriteHistoryVo.class, httpCallBack);

	}

	// 联系人差异化同步
	public static void differenceSyn(List<PhoneContact> addPhoneContact, List<PhoneContact> updatePhoneContact,
			List<PhoneContact> deletePhoneContact, HttpCallBack httpCallBack) {
		@SuppressWarnings("rawtypes")
		Map params = new HashMap<String, Object>();
		// Each part is included only when its list is non-null and non-empty, and only added and
		// updated contacts are encoded. If all three lists are empty, the request object is still
		// constructed with an empty map.
		if (addPhoneContact != null && addPhoneContact.size() > 0) {
			ContactUtil.encodeContact(addPhoneContact);
			params.put("addContacts", addPhoneContact);
		}
		if (updatePhoneContact != null && updatePhoneContact.size() > 0) {
			ContactUtil.encodeContact(updatePhoneContact);
			params.put("updateContacts", updatePhoneContact);
		}

		if (deletePhoneContact != null && deletePhoneContact.size() > 0) {
			// Deleted contacts are sent as a comma-joined id string such as "4,9", not as contact
			// objects.
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < deletePhoneContact.size(); i++) {
				sb.append(deletePhoneContact.get(i).getId());
				if (i < deletePhoneContact.size() - 1) {
					sb.append(",");
				}
			}
			params.put("deleteContacts", sb.toString());
		}

		new RequestPostJson<ContactBackUpVo>("api/phones/difference-syn", params, true, ContactBackUpVo.class, httpCallBack);

	}

	// 清空所有云端联系人
	public static void cleanAll(HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		// Clearing uses a GET with an empty map.
		new RequestGet<ContactCloudVo>("api/phones/clean-all", params, true,
				ContactCloudVo.class, httpCallBack);
	}

	// 清空联系人历史记录
	public static void historyCleanAll(HttpCallBack httpCallBack) {

		Map<String, String> params = new HashMap<String, String>();
		new RequestGet<ContactHistoryDeleteVo>("api/phones/history-clean-all", params, true,
				ContactHistoryDeleteVo.class, httpCallBack);
	}
}
