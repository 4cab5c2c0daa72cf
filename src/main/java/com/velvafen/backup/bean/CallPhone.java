package com.velvafen.backup.bean;

/**
 * A phone number of a cloud call log entry's contact.
 */
public class CallPhone {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
