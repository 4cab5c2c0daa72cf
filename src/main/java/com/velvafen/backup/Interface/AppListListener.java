/*
 * Callback for loading AppInfo entries: onError on failure, onSuccess with the list.
 */
package com.velvafen.backup.Interface;

import com.velvafen.backup.bean.AppInfo;

import java.util.List;

public interface AppListListener{
    void onError();

    void onSuccess(List<AppInfo> list);
}
