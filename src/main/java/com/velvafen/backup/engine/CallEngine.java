/*
 * Wraps the call-log endpoints. synchro posts grouped call logs as JSON, list and phoneList query
 * with optional name and phone filters, and delete posts a comma-joined id string. Every method is
 * static, builds a new map per call and passes the caller's HttpCallBack to the request it
 * constructs.
 */
package com.velvafen.backup.engine;

import com.velvafen.backup.bean.CallLog;
import com.velvafen.backup.bean.CallLogList;
import com.velvafen.backup.bean.vo.CallLogListVo;
import com.velvafen.backup.bean.vo.CallPhoneVo;
import com.velvafen.backup.bean.vo.CallSynVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.RequestGet;
import com.velvafen.backup.connect.RequestPost;
import com.velvafen.backup.connect.RequestPostJson;
import com.jie.tool.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallEngine {

        // 同步通话记录
        public static void synchro(List<CallLogList> callLogLists, HttpCallBack httpCallBack) {

                Map<String, Object> params = new HashMap<String, Object>();
                // A null or empty list leaves out the voList key, but the request object is still
                // constructed with an empty map.
                if (callLogLists != null && callLogLists.size() > 0) {
                        params.put("voList", callLogLists);
                }

                new RequestPostJson<CallSynVo>("api/call/synchro", params, true,
                                CallSynVo.class, httpCallBack);
        }

        // 获取通话记录
        public static void list(String contactName, String contactPhone, HttpCallBack httpCallBack) {
                Map<String, String> contactParams = new HashMap<String, String>();

                // Name and phone filters are added only when non-empty. If both are null or "",
                // page is the only key in the map.
                if (StringUtil.isNotEmpty(contactName)) {
                        contactParams.put("name", contactName);
                }
                if (StringUtil.isNotEmpty(contactPhone)) {
                        contactParams.put("phone", contactPhone);
                }
                // Page is always the text "-1", built with String.valueOf.
                contactParams.put("page", String.valueOf(-1));
                new RequestGet<CallLogListVo>("api/call/list", contactParams, true, CallLogListVo.class,
                                httpCallBack);

        }

        // 通话记录删除
        public static void delete(List<CallLog> callList, HttpCallBack httpCallBack) {
                StringBuilder sb = new StringBuilder();
                // For ids 11 and 12 the loop yields "11,12", with the comma skipped after the last
                // element.
                for (int i = 0; i < callList.size(); i++) {
                        sb.append(callList.get(i).getId());
                        if (i < callList.size() - 1) {
                                sb.append(",");
                        }
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("ids", sb.toString());

                // The response is parsed as CallSynVo, the same class that synchro uses.
                new RequestPost<CallSynVo>("api/call/delete", params, true, CallSynVo.class, httpCallBack);

        }

        //通话记录的电话联系人
        public static void phoneList(String contactName, HttpCallBack httpCallBack) {
                Map<String, String> contactParams = new HashMap<String, String>();

                // Without a non-empty name, the map stays empty.
                if (StringUtil.isNotEmpty(contactName)) {
                        contactParams.put("name", contactName);
                }
                new RequestGet<CallPhoneVo>("api/call/phone-list", contactParams, true, CallPhoneVo.class, httpCallBack);

        }
}
