// Stand-in for the maker's library com.jie.tool: tells the phone's maker from Build.
package com.jie.tool.util;

import android.os.Build;

import java.util.Locale;

public class PhoneBrandUtil {

    public enum PhoneBrand {
        XIAOMI, OTHER
    }

    public static PhoneBrand getPhoneBrand() {
        String s = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        if (s.contains("xiaomi") || s.contains("redmi") || s.contains("poco")) {
            return PhoneBrand.XIAOMI;
        }
        return PhoneBrand.OTHER;
    }
}
