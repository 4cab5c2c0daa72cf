package com.velvafen.backup.bean;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2 (keys resultStatus, result, memo); resultStatus "9000"
 * means paid.
 */
public class ZfbPayResult {
    private String resultStatus;

    public ZfbPayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
