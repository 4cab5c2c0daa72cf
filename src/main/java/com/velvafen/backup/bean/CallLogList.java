package com.velvafen.backup.bean;

import java.util.List;

/**
 * The calls of one number, grouped for the sync upload; history must be a mutable list.
 */
public class CallLogList {
    private String name;
    private String phone;
    private List<CallLogBase> history;

    public CallLogList(String name, String phone, List<CallLogBase> history) {
        this.name = name;
        this.phone = phone;
        this.history = history;
    }

    public String getPhone() {
        return phone;
    }

    public List<CallLogBase> getHistory() {
        return history;
    }
}
