/*
 * Holds app-wide constants: server and page addresses, storage paths, ad-slot keys with default
 * counts, share texts, image size limits and sync limits. The path fields call LibMiscUtils and
 * Environment in the static initializer, so they are computed once, when the class is first
 * initialized, and never follow later storage changes.
 */
package com.velvafen.backup.utils;

import android.os.Environment;

import com.jie.tool.util.LibMiscUtils;

/**
 * BASE_URL, PROBLEM_URL and PHONE_ADDRESS_URL are not final, so other code can replace them at
 * runtime.
 */
public class Config {
    public static final int JUMP_INTER_AD_DEFAULT = 5;
    public static final int BANNER_AD_DEFAULT = 3;
    public static final int BIG_INTER_AD_DEFAULT = 5;
    public static final int SPLASH_AD_DEFAULT = 3;
    public static final int REWARD_AD_DEFAULT = 3;

    public static String BASE_URL = "https://sync.example/";
    public static final String LOGO_URL = "http://lock.app.example/backup.png";
    public static String PROBLEM_URL = "http://www.app.example/qa.html";
    /** The phone-number lookup; the number is appended. */
    public static String PHONE_ADDRESS_URL = "https://www.baifubao.com/callback?cmd=1059&callback=phone&phone=";

    public static final String BASE_PATH = LibMiscUtils.getDiskCachePath() + "/backup/";
    /**
     * Public DCIM directory with a trailing slash, so a file name can be appended directly.
     */
    public static final String ALBUM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
    public static final String LOGO_CACHE = LibMiscUtils.getDiskCachePath() + "/logo/";
    public static final String SYSTEM_DOWNLOAD = LibMiscUtils.getDiskCachePath() + "/download/";

    public static final String PLF = "backup";
    public static final String BANNER_AD = "bannerAd";
    public static final String BIG_INTER_AD = "bigInter";
    public static final String JUMP_INTER_AD = "jumpInter";
    public static final String SPLASH_AD = "splashAd";
    public static final String REWARD_AD = "rewardAd";
    public static final String UPDATE_INFO = "updateInfo";
    public static final String NOTICE = "notice";

    public static final int CONTACT_HISTORY_DAY = 30;

    public static final String CONTENT = "手机换机必备神器。支持联系人、APP、短信、照片等一键备份还原";
    public static final String TITLE = "联系人同步助手";

    public static final String PHOTO_1080 = "?x-oss-process=style/1080w";
    public static final String PHOTO_540 = "?x-oss-process=style/540w";

    public static final int COMPRESS_ICON_BYTE = 20;
    /**
     * 2 * 1024 = 2048, and COMPRESS_IMAGE_BYTE below is a quarter of it, 512.
     */
    public static final int MAX_IMAGE_BYTE = 2 * 1024;
    public static final int COMPRESS_IMAGE_BYTE = MAX_IMAGE_BYTE / 4;
    public static final int MAX_IMAGE_CHOOSE = 50;

    public static final int CONTACT_SYN_LIMIT = 1000;
    public static final String CONTACT_EXPORT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/export/";
    /**
     * Uses BASE_PATH, which is declared earlier and so already set when this runs; it resolves to
     * the disk cache path plus "/backup/download/", apart from SYSTEM_DOWNLOAD's "/download/"
     * under the same cache path.
     */
    public static final String DOWNLOAD_PATH = Config.BASE_PATH + "download/";
}
