package com.velvafen.backup.bean;

import com.velvafen.backup.utils.EncryptUtil;

import java.io.Serializable;

/**
 * A note; content is kept encoded with EncryptUtil, as the server stores it.
 */
public class Note implements Serializable {
    private String id;
    private String content;
    private long dealTime;

    /**
     * A note made on the phone (the welcome note): no id, encodes the text, dated now.
     */
    public Note(String content) {
        this.content = EncryptUtil.encode(content);
        this.dealTime = System.currentTimeMillis();
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getDealTime() {
        return dealTime;
    }
}
