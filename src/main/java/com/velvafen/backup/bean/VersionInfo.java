/*
 * Serializable holder for an id and five long values: the last app, phone, call and SMS versions
 * and the last history phone change time. The version fields share their names with fields in
 * User, but nothing here copies values between the two. Every long starts at 0 and id starts null,
 * so an unset version reads as 0 rather than as missing.
 */
package com.velvafen.backup.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable{
    private String id;
    private long lastAppVersion;
    private long lastPhoneVersion;
    private long lastCallVersion;
    private long lastSmsVersion;
    private long lastHistoryPhoneChangeTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLastPhoneVersion() {
        return lastPhoneVersion;
    }

    public void setLastPhoneVersion(long lastPhoneVersion) {
        this.lastPhoneVersion = lastPhoneVersion;
    }

    public long getLastHistoryPhoneChangeTime() {
        return lastHistoryPhoneChangeTime;
    }

    public void setLastHistoryPhoneChangeTime(long lastHistoryPhoneChangeTime) {
        this.lastHistoryPhoneChangeTime = lastHistoryPhoneChangeTime;
    }

    public long getLastAppVersion() {
        return lastAppVersion;
    }

    public void setLastAppVersion(long lastAppVersion) {
        this.lastAppVersion = lastAppVersion;
    }

    public long getLastSmsVersion() {
        return lastSmsVersion;
    }

    public void setLastSmsVersion(long lastSmsVersion) {
        this.lastSmsVersion = lastSmsVersion;
    }

    public long getLastCallVersion() {
        return lastCallVersion;
    }

    public void setLastCallVersion(long lastCallVersion) {
        this.lastCallVersion = lastCallVersion;
    }

}
