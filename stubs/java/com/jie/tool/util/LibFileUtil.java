// Stand-in for the maker's library com.jie.tool: small file helpers.
package com.jie.tool.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public class LibFileUtil {

    /** The whole file as UTF-8 text, or "" when it cannot be read. */
    public static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** Size in bytes (0 when the file does not exist). */
    public static long getFileSize(File file) {
        return file == null ? 0 : file.length();
    }

    /** The lower-case extension without the dot ("a.JPG" gives "jpg"), or "" when there is none. */
    public static String getFileTypeName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
