// Stand-in for the Alipay SDK's PayTask (billing stand-in): every payment ends unpaid, as if the user cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * No payment can be made here: payV2 always answers resultStatus 6001 (cancelled by the user).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking in the real SDK, so callers run it off the main thread; answers at once here. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "stand-in: not paid");
        return result;
    }
}
