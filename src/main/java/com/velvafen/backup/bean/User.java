/*
 * Serializable account record that holds identity, token, cloud item counts, last version values
 * per category, storage totals and membership flags. The setters only change memory. setCookies is
 * the step that saves the whole object through Hawk under user_info, turns ads on or off according
 * to svip, and mirrors counts, versions, login source and token into LibSPUtil. Callers therefore
 * update fields first and call setCookies afterwards; otherwise the stored copies keep the older
 * values.
 */
package com.velvafen.backup.bean;

import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.ad.LibAdHelper;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * String fields start as StringUtil.EMPTY rather than null; images and goodCommentStatus have
     * no default and stay null until set.
     */
    private String id = StringUtil.EMPTY;
    private String from = StringUtil.EMPTY;
    private String token = StringUtil.EMPTY;
    private String nickName = StringUtil.EMPTY;
    private String headImg = StringUtil.EMPTY;
    private String role = StringUtil.EMPTY;
    private long lastAppVersion;
    private long lastPhoneVersion;
    private long lastCallVersion;
    private long lastSmsVersion;
    private long lastHistoryPhoneChangeTime;//上次同步时候保存的最后一次联系人历史记录修改的时间
    private int phoneCount;
    private int historyCount;
    private int appCount;
    private int smsCount;
    private int callCount;
    private long registerTime;
    /**
     * sex defaults to 1, while every other int count or flag starts at 0.
     */
    private int sex = 1;
    private long total;
    private long used;
    private int isVip = 0;//1 VIP 0 非VIP
    private int pushRegister = 0;
    private boolean svip = false;
    private String[] images;
    private boolean signAwarded;
    private long validScore;
    /**
     * A boxed Integer, so unlike the primitive fields it defaults to null.
     */
    private Integer goodCommentStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public long getLastHistoryPhoneChangeTime() {
        return lastHistoryPhoneChangeTime;
    }

    public void setLastHistoryPhoneChangeTime(long lastHistoryPhoneChangeTime) {
        this.lastHistoryPhoneChangeTime = lastHistoryPhoneChangeTime;
    }

    public long getLastPhoneVersion() {
        return lastPhoneVersion;
    }

    public void setLastPhoneVersion(long lastPhoneVersion) {
        this.lastPhoneVersion = lastPhoneVersion;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public int getPhoneCount() {
        return phoneCount;
    }

    public void setPhoneCount(int phoneCount) {
        this.phoneCount = phoneCount;
    }

    public int getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    public int getAppCount() {
        return appCount;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Returns the primitive field boxed as a Long, so the result is never null.
     */
    public Long getLastAppVersion() {
        return lastAppVersion;
    }

    /**
     * There are two setLastAppVersion overloads: a Long argument picks this one and throws
     * NullPointerException on unboxing if it is null, while a long argument picks the primitive
     * overload below.
     */
    public void setLastAppVersion(Long lastAppVersion) {
        this.lastAppVersion = lastAppVersion;
    }

    /**
     * Follows the same pattern as the app version: a boxed getter, and a Long overload here
     * alongside the long overload below; a null Long throws on unboxing.
     */
    public Long getLastSmsVersion() {
        return lastSmsVersion;
    }

    public void setLastSmsVersion(Long lastSmsVersion) {
        this.lastSmsVersion = lastSmsVersion;
    }


    public int getSmsCount() {
        return smsCount;
    }

    public void setSmsCount(int smsCount) {
        this.smsCount = smsCount;
    }

    public void setLastAppVersion(long lastAppVersion) {
        this.lastAppVersion = lastAppVersion;
    }

    public void setLastSmsVersion(long lastSmsVersion) {
        this.lastSmsVersion = lastSmsVersion;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getUsed() {
        return used;
    }

    public void setUsed(long used) {
        this.used = used;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getPushRegister() {
        return pushRegister;
    }

    public void setPushRegister(int pushRegister) {
        this.pushRegister = pushRegister;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public long getLastCallVersion() {
        return lastCallVersion;
    }

    public void setLastCallVersion(long lastCallVersion) {
        this.lastCallVersion = lastCallVersion;
    }


    public boolean isSvip() {
        return svip;
    }

    public void setSvip(boolean svip) {
        this.svip = svip;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public boolean isSignAwarded() {
        return signAwarded;
    }

    public void setSignAwarded(boolean signAwarded) {
        this.signAwarded = signAwarded;
    }

    public long getValidScore() {
        return validScore;
    }

    public void setValidScore(long validScore) {
        this.validScore = validScore;
    }

    public Integer getGoodCommentStatus() {
        return goodCommentStatus;
    }

    public void setGoodCommentStatus(Integer goodCommentStatus) {
        this.goodCommentStatus = goodCommentStatus;
    }

    /**
     * Persists this user once its fields are updated; no setter calls it, so it has to be invoked
     * explicitly.
     */
    public void setCookies() {
        // Stores the whole object, including fields such as total, used, isVip and
        // lastHistoryPhoneChangeTime that get no LibSPUtil key below.
        Hawk.put("user_info", this);
        // Ads are turned on for non-svip users and off for svip users.
        LibAdHelper.getInstance().setHasAd(!svip);
        LibSPUtil.getInstance().put("contact_history_count", historyCount);
        LibSPUtil.getInstance().put("contact_cloud_count", phoneCount);
        // lastPhoneVersion is written under four keys: contact_syn_time here, plus
        // contact_backup_time, contact_restore_time and contact_mix_time below, so all four hold
        // the same value after each call.
        LibSPUtil.getInstance().put("contact_syn_time", lastPhoneVersion);
        LibSPUtil.getInstance().put("app_cloud_count", appCount);
        LibSPUtil.getInstance().put("app_syn_time", lastAppVersion);
        LibSPUtil.getInstance().put("contact_backup_time", lastPhoneVersion);
        LibSPUtil.getInstance().put("contact_restore_time", lastPhoneVersion);
        LibSPUtil.getInstance().put("contact_mix_time", lastPhoneVersion);
        LibSPUtil.getInstance().put("msg_cloud_count", smsCount);
        LibSPUtil.getInstance().put("msg_syn_time", lastSmsVersion);
        // from is saved under login_type and token under token, alongside the copy kept inside
        // user_info.
        LibSPUtil.getInstance().put("login_type", from);
        LibSPUtil.getInstance().put("token", token);
        LibSPUtil.getInstance().put("call_cloud_count", callCount);
        LibSPUtil.getInstance().put("call_syn_time", lastCallVersion);
    }
}
