// Stand-in for the Alipay SDK (com.alipay.sdk): billing. No payment service is reached: every pay answers unpaid (resultStatus 6001, cancelled), unless a test has set the next answer with answerNextPayWith.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The answer of an unpaid order, in Alipay's result format. */
    static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    private static volatile String nextAnswer;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the answer the next pay call gives (used once). */
    public static void answerNextPayWith(String result) {
        nextAnswer = result;
    }

    /** Blocks like the SDK does (call it off the main thread); answers unpaid. */
    public String pay(String orderInfo, boolean showPayLoading) {
        String answer = nextAnswer;
        nextAnswer = null;
        return answer != null ? answer : UNPAID;
    }
}
