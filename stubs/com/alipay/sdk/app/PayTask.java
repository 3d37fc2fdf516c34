// Stands in for the Alipay SDK's PayTask (library not served, no payment service here). payV2
// answers as the real one does, with a resultStatus: "4000", the order was not paid. Only a test
// may make it answer "9000" (paid), by setting answerPaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set by tests alone: the next payments answer paid. */
    public static volatile boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    /** Pays the order string the back end signed; blocks like the real call (run it off the main thread). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "4000");
        result.put("memo", answerPaid ? "" : "Alipay is not available here");
        result.put("result", "");
        return result;
    }
}
