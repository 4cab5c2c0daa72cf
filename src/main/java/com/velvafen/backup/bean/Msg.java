/*
 * Holds one SMS as mutable fields. The phone-side fields are filled through setters, while id has
 * only a getter, so within this class it changes only through reflection-based filling such as
 * deserialization.
 */
package com.velvafen.backup.bean;

import java.io.Serializable;

/**
 * An SMS: msg_id is the phone's row id, id the cloud id; content is sent encoded.
 */
public class Msg implements Serializable {
    private String id;
    private String msg_id;
    private String content;
    private String fromName;
    private String fromPhone;
    private long acceptTime;

    public String getId() {
        return id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Stores the text exactly as given; any encoding must be done by the caller before this call.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    /**
     * The phone number has a setter but no getter here, so it is only written from this class's
     * side.
     */
    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(long acceptTime) {
        this.acceptTime = acceptTime;
    }
}
