// Stand-in for the maker's library com.jie.tool: content Uris for files handed to other apps.
package com.jie.tool.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtil {

    /**
     * A FileProvider Uri with authority "&lt;package&gt;.fileprovider" when the app declares that
     * provider and the file lies in one of its paths, else a file:// Uri. mime is not needed to
     * build it.
     */
    public static Uri getFileUri(Activity activity, String mime, File file) {
        return getFileUri(activity, file);
    }

    static Uri getFileUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            return Uri.fromFile(file);
        }
    }
}
