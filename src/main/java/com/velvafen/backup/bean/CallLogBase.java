package com.velvafen.backup.bean;

/**
 * One call of a CallLogList history; sent to the server as JSON (_id, type, time, duration).
 */
public class CallLogBase {
    private String _id;
    private int type;
    private long time;
    private long duration;

    public CallLogBase(String _id, int type, long time, long duration) {
        this._id = _id;
        this.type = type;
        this.time = time;
        this.duration = duration;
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
}
