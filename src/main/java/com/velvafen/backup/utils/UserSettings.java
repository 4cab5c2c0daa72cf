/*
 * Holds only public string constants used as keys; nothing here reads or writes a value, so the
 * code that uses a key decides what it stores. Each value is its constant's name in lower case,
 * except CALL_CLOUD. The keys cover login and account details, update and notice state, user
 * options, per-kind sync times and cloud counts, cloud lists, and contact history, backup, restore
 * and mix times.
 */
package com.velvafen.backup.utils;

public class UserSettings {
    public static final String USER_INFO = "user_info";
    public static final String UPDATE_INFO = "update_info";
    public static final String NOTICE_VERSION = "notice_version";
    public static final String OPEN_ID = "open_id";
    public static final String TOKEN = "token";

    public static final String OPEN_SOUND = "open_sound";
    public static final String LOGIN_TIME = "login_time";

    public static final String HAS_PAY = "has_pay";

    public static final String AUTO_INSTALL = "auto_install";
    public static final String WIFI_DOWNLOAD = "wifi_download";

    public static final String APP_CLOUD = "app_cloud";
    public static final String APP_CLOUD_COUNT = "app_cloud_count";
    public static final String APP_SYN_TIME = "app_syn_time";

    public static final String CONTACT_SYN_TIME = "contact_syn_time";
    public static final String MSG_SYN_TIME = "msg_syn_time";
    public static final String CALL_SYN_TIME = "call_syn_time";

    public static final String PWD="pwd";
    public static final String PHONE="phone";


    public static final String MSG_CLOUD_COUNT = "msg_cloud_count";
    public static final String CONTACT_CLOUD_COUNT = "contact_cloud_count";
    public static final String CALL_CLOUD_COUNT = "call_cloud_count";
    public static final String LOGIN_TYPE = "login_type";

    public static final String CONTACT_CLOUD_LIST = "contact_cloud_list";
    /**
     * The value ends in _list although the constant's name does not, so a lookup by the literal
     * string must use call_cloud_list.
     */
    public static final String CALL_CLOUD = "call_cloud_list";

    public static final String BIRTHDAY_REMIND ="birthday_remind" ;

    public static final String CONTACT_HISTORY_TIME = "contact_history_time";
    public static final String CONTACT_HISTORY_COUNT = "contact_history_count";
    public static final String CONTACT_HISTORY_LIST = "contact_history_list";
    public static final String CONTACT_BACKUP_TIME ="contact_backup_time" ;
    public static final String CONTACT_RESTORE_TIME ="contact_restore_time" ;
    public static final String CONTACT_MIX_TIME = "contact_mix_time" ;
    public static final String NOTE_GUIDE = "note_guide";
}
