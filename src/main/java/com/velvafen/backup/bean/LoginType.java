package com.velvafen.backup.bean;

/**
 * Reasons for showing login.
 */
public enum LoginType {
    /**
     * 普通登录
     */
    NORMAL,
    /**
     * 开通VIP成功
     */
    OPEN,
    /**
     * App备份成功
     */
    APP,
    /**
     * 相册备份成功
     */
    ALBUM,
    /**
     * 短信备份成功
     */
    MSG,
    /**
     * NOTE and CONTACT_RESTORE have no description here.
     */
    NOTE,
    /**
     * 生日成功
     */
    BIRTHDAY,
    /**
     * 通话记录备份
     */
    CALL_LOG,
    /**
     * 联系人同步达到最大数量
     */
    CONTACT_SYN_LIMIT,
    CONTACT_RESTORE,
    /**
     * 历史联系人达到最大数量
     */
    CONTACT_HISTORY,
    /**
     * 历史联系人达到最大数量（一天）
     */
    CONTACT_HISTORY_DAY,
    /**
     * 联系人
     */
    CONTACT_CLOUD
}
