/*
 * Serializable contact record that holds an id, a name, a phone array and a deal time, plus two
 * transient helpers, sortLetters and delete. getPhoneStr flattens the phones into one
 * comma-separated string, and getDay turns dealTime into an age in whole days. copy produces a
 * duplicate that starts with an empty delete list.
 */
package com.velvafen.backup.bean;

import android.text.format.DateUtils;

import com.jie.tool.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 联系人基础信息
 *
 */
public class PhoneContact implements Serializable {
    @Override
    public String toString() {
        return "PhoneContact{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", phones=" + Arrays.toString(phones) +
                ", delete=" + delete +
                ", dealTime=" + dealTime +
                '}';
    }

    public PhoneContact() {
    }

    /**
     * id and name default to StringUtil.EMPTY, so the no-argument and two-argument constructors
     * still leave id non-null; the three-argument constructor stores whatever it is given.
     */
    private String id = StringUtil.EMPTY;
    private String name = StringUtil.EMPTY;
    private String[] phones;
    /**
     * Because sortLetters and delete are transient, Java serialization skips them, and they come
     * back null after deserialization.
     */
    private transient String sortLetters;//搜索共用字段
    private transient List<String> delete;
    private Long dealTime;

    public PhoneContact(String id, String name, String[] phones) {
        this.id = id;
        this.name = name;
        this.phones = phones;
    }

    public PhoneContact(String name, String[] phones) {
        this.name = name;
        this.phones = phones;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getPhones() {
        return phones;
    }

    public void setPhones(String[] phones) {
        this.phones = phones;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public Long getDealTime() {
        return dealTime;
    }

    public void setDealTime(Long dealTime) {
        this.dealTime = dealTime;
    }

    /**
     * Returns whole days since dealTime, truncated toward zero: a dealTime 36 hours ago gives 1.
     * dealTime is a Long, so calling this while it is null throws NullPointerException on
     * unboxing.
     */
    public int getDay() {
        return (int) ((System.currentTimeMillis() - dealTime) / DateUtils.DAY_IN_MILLIS);
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Joins phones with commas and no spaces, so {"123","456"} gives "123,456"; a null or empty
     * array gives an empty string.
     */
    public String getPhoneStr() {
        StringBuilder builder = new StringBuilder();
        if (phones != null && phones.length > 0) {
            for (int i = 0; i < phones.length; i++) {
                builder.append(phones[i]);
                if (i < phones.length - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * The copy shares the same phones array, gets a new empty delete list, and leaves dealTime
     * null.
     */
    public PhoneContact copy() {
        PhoneContact contact = new PhoneContact();
        contact.setName(name);
        contact.setPhones(phones);
        contact.setId(id);
        contact.setSortLetters(sortLetters);
        contact.setDelete(new ArrayList<>());
        return contact;
    }

    public List<String> getDelete() {
        return delete;
    }

    public void setDelete(List<String> delete) {
        this.delete = delete;
    }
}
