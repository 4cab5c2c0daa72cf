/*
 * Describes one privilege row: a main text, a sub text, and two drawable resource ids that
 * VipPrivilegeAdapter passes to setImageResource, the blue one for active rows and the gray one
 * otherwise.
 */
package com.velvafen.backup.bean;

public class VipPrivilege {
    private String text;
    private String subText;
    private int iconBlue;
    private int iconGray;

    /**
     * This constructor leaves iconGray at 0, which the adapter still reads for rows drawn when
     * neither vip nor svip is set.
     */
    public VipPrivilege(String text, String subText, int iconBlue) {
        this.text = text;
        this.subText = subText;
        this.iconBlue = iconBlue;
    }

    public VipPrivilege(String text, String subText, int iconBlue, int iconGray) {
        this.text = text;
        this.subText = subText;
        this.iconBlue = iconBlue;
        this.iconGray = iconGray;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public int getIconBlue() {
        return iconBlue;
    }

    public void setIconBlue(int iconBlue) {
        this.iconBlue = iconBlue;
    }

    public int getIconGray() {
        return iconGray;
    }

    public void setIconGray(int iconGray) {
        this.iconGray = iconGray;
    }
}
