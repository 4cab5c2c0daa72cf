/*
 * Covers cloud photo storage. getQNToken asks for an upload credential signed from the user id,
 * type and size, and uploadQNPhoto reports a finished upload. The remaining methods read space and
 * photo data, move or delete photos, and manage album directories. Each static method builds a
 * fresh string map and passes the caller's HttpCallBack into the request it constructs, and ids
 * sent in bulk are joined with commas.
 */
package com.velvafen.backup.engine;

import com.velvafen.backup.bean.PhotoCloud;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.bean.vo.ALiYunOssParamVo;
import com.velvafen.backup.bean.vo.BaseVo;
import com.velvafen.backup.bean.vo.CloudPhotoVo;
import com.velvafen.backup.bean.vo.DealDirectoryVo;
import com.velvafen.backup.bean.vo.PhotoCreateTimeVo;
import com.velvafen.backup.bean.vo.PhotoDirectoryVo;
import com.velvafen.backup.bean.vo.SpaceInfoVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.RequestGet;
import com.velvafen.backup.connect.RequestPost;
import com.velvafen.backup.connect.RequestPostJson;
import com.velvafen.backup.utils.EncryptUtil;
import com.velvafen.backup.utils.LoginUtil;
import com.jie.tool.util.LibMD5Utils;
import com.jie.tool.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoEngine {
	// 获取阿里云OSS上传凭证，签名由用户id、类型、大小和签名盐生成
	public static void getQNToken(long fileSize, String uploadType, String cloudName, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("size", String.valueOf(fileSize));
		params.put("type", uploadType);
		params.put("fileName", cloudName);
		// The parts are concatenated as text in this order, so user id "42", type "img" and size
		// 1024 give "42img1024" followed by the fixed suffix. The type and size must match the
		// values put in the map above. LoginUtil.getUserInfo() must return a user here, or the
		// call throws a NullPointerException.
		String sign = LoginUtil.getUserInfo().getId() + uploadType + fileSize + "SIGN_SALT_PLACEHOLDER";
		// The MD5 digest of that string is passed through EncryptUtil.encode, and the result is
		// sent as sign.
		sign = EncryptUtil.encode(LibMD5Utils.getMD5(sign));

		params.put("sign", sign);

		new RequestGet<ALiYunOssParamVo>("api/space/oss-upload-token", params, true,
				ALiYunOssParamVo.class, httpCallBack);

	}

	// 阿里云的文件上传接口后的操作
	public static void uploadQNPhoto(String pid, String md5Value, String fileName, String cloudName, long localCreateTime, HttpCallBack httpCallBack) {

		Map<String, String> params = new HashMap<String, String>();
		// The md5Value argument is sent under the key "id".
		params.put("id", md5Value);

		// groupId is added only for a non-empty pid.
		if (StringUtil.isNotEmpty(pid)) {

			params.put("groupId", pid);
		}
		// String.valueOf turns a null fileName into the text "null" instead of a null value.
		// localCreateTime is sent as decimal text.
		params.put("name", String.valueOf(fileName));
		params.put("localCreateTime", String.valueOf(localCreateTime));
		params.put("cloudName", cloudName);

		// Although the map holds only strings, this request goes through RequestPostJson.
		new RequestPostJson<BaseVo>("api/space/after-oss-upload", params, true, BaseVo.class, httpCallBack);

	}

	// 获取云空间的信息
	public static void getSpaceInfo(HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		new RequestGet<SpaceInfoVo>("api/space/detail-info", params, true, SpaceInfoVo.class, httpCallBack);

	}

	// 删除云端照片（可以批量删除）
	public static void deletePhoto(List<PhotoCloud> storages, HttpCallBack httpCallBack) {
		StringBuilder sb = new StringBuilder();
		// Joins the ids with commas, so ids p1, p2 and p3 give "p1,p2,p3". An empty list gives an
		// empty string.
		for (int i = 0; i < storages.size(); i++) {
			sb.append(storages.get(i).getId());
			if (i < storages.size() - 1) {
				sb.append(",");
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", sb.toString());

		new RequestPost<BaseVo>("api/space/delete-files", params, true, BaseVo.class, httpCallBack);

	}

	// 新建或更新相册目录
	public static void dealDirectory(String id, String dirName, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		// An empty or null id leaves out the id key, so only the name is posted.
		if (StringUtil.isNotEmpty(id)) {
			params.put("id", id);
		}
		params.put("name", dirName);

		new RequestPost<DealDirectoryVo>("api/space-group/deal", params, true, DealDirectoryVo.class,
				httpCallBack);
	}

	// 获取云端相册的接口
	public static void getDirectoryList(HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		new RequestGet<PhotoDirectoryVo>("api/space-group/list", params, true, PhotoDirectoryVo.class, httpCallBack);

	}

	// 删除相册目录
	public static void deleteDirectory(PhotoDirectory subDirectory, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		// A single directory id is sent under "ids", without joining.
		params.put("ids", subDirectory.getId());

		new RequestPost<BaseVo>("api/space-group/delete", params, true, BaseVo.class, httpCallBack);

	}

	// 获取指定分组的照片列表
	public static void getPhotoList(String id, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		new RequestGet<CloudPhotoVo>("api/space/group-detail", params, true, CloudPhotoVo.class, httpCallBack);

	}

	// 移动照片到相册的接口
	public static void movePhoto(String dirId, List<PhotoCloud> subPhotoList, HttpCallBack httpCallBack) {
		StringBuilder sb = new StringBuilder();
		// The photo ids are joined the same way as in deletePhoto and sent with the target
		// groupId.
		for (int i = 0; i < subPhotoList.size(); i++) {
			sb.append(subPhotoList.get(i).getId());
			if (i < subPhotoList.size() - 1) {
				sb.append(",");
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", sb.toString());
		params.put("groupId", dirId);

		new RequestPost<BaseVo>("api/space/move-to-group", params, true, BaseVo.class, httpCallBack);
	}

	// 获取所有的创建时间
	public static void getCreateTime(HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		new RequestGet<PhotoCreateTimeVo>("api/space/all-create-time", params, true, PhotoCreateTimeVo.class,
				httpCallBack);

	}

	// 更改相册封面的接口
	public static void background(String directoryId, String imageId, HttpCallBack httpCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		// The album id goes under "id" and the cover photo id under "bgImageId".
		params.put("id", directoryId);
		params.put("bgImageId", imageId);

		new RequestPost<DealDirectoryVo>("api/space-group/background", params, true, DealDirectoryVo.class,
				httpCallBack);

	}

}
