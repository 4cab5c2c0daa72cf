/*
 * Callback for loading CallLog entries: onError on failure, onSuccess with the list.
 */
package com.velvafen.backup.Interface;

import com.velvafen.backup.bean.CallLog;

import java.util.List;

public interface CallLogListListener {
     void onError();

     void onSuccess(List<CallLog> list);
}
