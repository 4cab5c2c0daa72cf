// Stand-in for the maker's library com.jie.tool: string checks and number formats.
package com.jie.tool.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class StringUtil {

    public static final String EMPTY = "";

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** True for null and for text that is empty or only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** A mainland mobile number: 11 digits starting with 13–19. */
    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isContainsChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }

    /** A byte count with two decimals at most and its unit: 1536 gives "1.5KB". */
    public static String getSpace(double bytes) {
        return formatBytes(bytes, 2);
    }

    /** A byte count rounded to a whole unit: 10737418240 gives "10GB". */
    public static String getSpaceSize(double bytes) {
        return formatBytes(bytes, 0);
    }

    private static String formatBytes(double bytes, int scale) {
        int unit = 0;
        double value = Math.max(bytes, 0);
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return subZeroAndDot(BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue()) + UNITS[unit];
    }

    /** Two decimals: 9.9 gives "9.90". */
    public static String formatPrice(double price) {
        return String.format(Locale.ROOT, "%.2f", price);
    }

    /** Without trailing zeros and dot: 10.0 gives "10", 9.90 gives "9.9". */
    public static String subZeroAndDot(double value) {
        String s = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }

    /** The items of a then those of b, each once, in that order (null arrays count as empty). */
    public static String[] merge(String[] a, String[] b) {
        Set<String> set = new LinkedHashSet<>();
        if (a != null) set.addAll(Arrays.asList(a));
        if (b != null) set.addAll(Arrays.asList(b));
        return set.toArray(new String[0]);
    }

    /** The items once each, in their first order. */
    public static String[] removeDuplicate(String[] items) {
        return merge(items, null);
    }
}
