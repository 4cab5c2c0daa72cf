/*
 * Callback that either hands over one SynCallLog, which holds two CallLog lists, or reports
 * onError.
 */
package com.velvafen.backup.Interface;

import com.velvafen.backup.bean.SynCallLog;

public interface SynCallLogListener {
    void onError();

    void onSuccess(SynCallLog synList);
}
