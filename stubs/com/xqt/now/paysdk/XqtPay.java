// Stand-in for XqtPay, the WeChat pay channel (billing is not rebuilt): the order fields WeiXinPay sets,
// and Transit, which starts XqtPayStandInActivity for result with request code 0, handing on the order.
package com.xqt.now.paysdk;

import android.app.Activity;
import android.content.Intent;

public class XqtPay {

    public static String mhtOrderNo;
    public static String mhtOrderName;
    public static String mhtOrderAmt;
    public static String mhtOrderDetail;
    public static String notifyUrl;
    public static String superid;
    public static String payChannelType;
    public static String consumerId;
    public static String sign;

    public static void Transit(Activity activity) {
        Intent intent = new Intent(activity, XqtPayStandInActivity.class);
        intent.putExtra("mhtOrderNo", mhtOrderNo);
        intent.putExtra("mhtOrderAmt", mhtOrderAmt);
        intent.putExtra("consumerId", consumerId);
        intent.putExtra("sign", sign);
        activity.startActivityForResult(intent, 0);
    }
}
