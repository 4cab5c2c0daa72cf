package com.velvafen.backup.bean;

import java.io.Serializable;

/**
 * One call: _id is the phone's call log row id, id the cloud id. type 2 is an outgoing call; time
 * and duration are those of the phone's call log (millis, seconds).
 */
public class CallLog implements Serializable {
    private String id;
    private String _id;
    private int type;
    private long time;
    private long duration;
    private String phone;
    private String name;

    public CallLog(String _id, int type, long time, long duration, String phone, String name) {
        this._id = _id;
        this.type = type;
        this.time = time;
        this.duration = duration;
        this.phone = phone;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String get_id() {
        return _id;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }
}
