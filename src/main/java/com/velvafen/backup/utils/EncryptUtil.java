package com.velvafen.backup.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The data encoding of note and message contents and of phone numbers as they are stored in the
 * cloud: UTF-8 bytes in Base64. decode(encode(s)) gives s back; null stays null.
 */
public class EncryptUtil {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
