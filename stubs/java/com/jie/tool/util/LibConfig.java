// Stand-in for the maker's library com.jie.tool: the parameter service address and the common parameters of its last answer.
package com.jie.tool.util;

import org.json.JSONObject;

public class LibConfig {

    /** Address of the parameter service (not final: the start-up code and tests may point it elsewhere). */
    public static String PARAM_URL = "https://param.example/api/param";

    private static final String KEY_COMMON_PARAM = "lib_common_param";
    private static JSONObject commonParam;

    /** Keeps the parameter answer, in memory and in LibSPUtil so that it outlives a restart. */
    public static void setCommonParam(JSONObject param) {
        commonParam = param;
        LibSPUtil.getInstance().put(KEY_COMMON_PARAM, param == null ? "" : param.toString());
    }

    /** The last stored parameter answer, or null when none was stored yet. */
    public static JSONObject getCommonParam() {
        if (commonParam == null) {
            String stored = LibSPUtil.getInstance().getString(KEY_COMMON_PARAM);
            if (!stored.isEmpty()) {
                try {
                    commonParam = new JSONObject(stored);
                } catch (Exception ignored) {
                }
            }
        }
        return commonParam;
    }
}
