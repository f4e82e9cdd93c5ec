// Stand-in for Alipay's PayTask (billing is not rebuilt): it pays nothing and answers the order with
// status 6001 (not paid). Only a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once without a pay screen, unlike Alipay's PayTask.
     */
    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};memo={stand-in};result={" + orderInfo + "}";
    }
}
