// Stand-in for the maker's library com.jie.tool: checks and requests runtime permissions and hands the answer to the screen.
package com.jie.tool.util.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    /** Implemented by screens that forward onRequestPermissionsResult to EasyPermissions. */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions; the answer comes to activity.onRequestPermissionsResult.
     * rationale (may be null) is not shown: the callers explain in their own texts.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * Calls receiver.onPermissionsGranted with all permissions when every one was granted, else
     * receiver.onPermissionsDenied with the refused ones. A receiver that is not PermissionCallbacks
     * is ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        if (!(receiver instanceof PermissionCallbacks) || permissions.length == 0) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
        }
        PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
        if (denied.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        } else {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}
