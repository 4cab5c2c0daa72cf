// Stand-in for the maker's library com.jie.tool: a stable id for this installation (sent as the "imei" header).
package com.jie.tool.util;

import java.util.UUID;

public class LibDeviceIdUtil {

    private static final String KEY = "lib_device_id";

    /** A random id made on first use and kept in LibSPUtil. */
    public static synchronized String getDeviceId() {
        String id = LibSPUtil.getInstance().getString(KEY);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            LibSPUtil.getInstance().put(KEY, id);
        }
        return id;
    }
}
