/*
 * Holds the four values of one page, fixed once in the constructor and afterwards only read
 * through the getters.
 */
package com.velvafen.backup.bean;

import java.io.Serializable;

/**
 * One page of the VIP privileges screen; icon is a drawable resource id.
 */
public class VipDetail implements Serializable {
    private int icon;
    private String title;
    private String content;
    private String subContent;

    /**
     * No argument is checked, so null strings are stored as given.
     */
    public VipDetail(int icon, String title, String content, String subContent) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.subContent = subContent;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSubContent() {
        return subContent;
    }
}
