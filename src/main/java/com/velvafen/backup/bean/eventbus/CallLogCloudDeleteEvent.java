/*
 * Event that carries one CallLog; the field is public and is also exposed through a getter and
 * setter, so both paths read the same value.
 */
package com.velvafen.backup.bean.eventbus;

import com.velvafen.backup.bean.CallLog;

public class CallLogCloudDeleteEvent {

    public CallLog callLog;

    public CallLogCloudDeleteEvent(CallLog callLog) {
        this.callLog = callLog;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public void setCallLog(CallLog callLog) {
        this.callLog = callLog;
    }
}
