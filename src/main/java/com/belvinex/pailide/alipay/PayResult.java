package com.belvinex.pailide.alipay;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map that Alipay's PayTask.payV2 returns. The map's
 * keys are "resultStatus" ("9000" means paid), "result" (the signed reply to check on the server)
 * and "memo". A key the map lacks reads as null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
