/*
 * Fills the static fields of XqtPay with one order, signs them, and hands control to
 * XqtPay.Transit when a network is connected; otherwise it shows a dialog offering the wireless
 * settings screen. The constructor stores the activity in a static field, which goToPay and the
 * dialog callbacks use. In init, prePayMessage and the order fields must be set before Sign,
 * because Sign reads them. The static onActivityResult turns the returned respCode into a log line
 * and reports the order number and a success flag as JSON to PayManagement.
 */
package com.calvemex.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.xqt.now.paysdk.XqtPay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinPay {

    /**
     * Static, so each new WeiXinPay replaces the activity that every instance and the dialog
     * callbacks use.
     */
    private static Activity act = null;

    public WeiXinPay(Activity ac) {
        act = ac;
    }

    public void init(String orderid, String notifyURL, String orderAmount, String mark, String sConsumerId, String sKey) {

        // Must run before Sign, which reads the mhtOrderAmt set here.
        prePayMessage(notifyURL, orderAmount, mark);

        XqtPay.mhtOrderNo = orderid;
        XqtPay.payChannelType = "13";
        XqtPay.consumerId = sConsumerId;
        // Stored in a static field before Sign reads it; each init call overwrites the previous
        // key.
        _sKey = sKey;
        XqtPay.sign = Sign();
        goToPay();
    }

    private void goToPay() {
        ConnectivityManager connectivityManager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so both the null and the
        // not-connected case open the dialog.
        if (networkinfo == null || !networkinfo.isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle("网络状态");
            builder.setMessage("没有可用网络,是否进入设置面板");
            builder.setPositiveButton("是", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    act.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
            builder.setNegativeButton("否", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(act, "联网失败", Toast.LENGTH_SHORT).show();
                }
            });
            builder.create().show();
        } else {
            XqtPay.Transit(act);
        }
    }

    private void prePayMessage(String notifyURL, String orderAmount, String mark) {
        XqtPay.mhtOrderName = mark;
        XqtPay.mhtOrderAmt = orderAmount;
        XqtPay.mhtOrderDetail = "游戏币充值";
        XqtPay.notifyUrl = notifyURL;
        XqtPay.superid = "100000";
    }

    private static ProgressDialog progressDialog = null;

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent produces no log and no PayManagement report.
        if (null != intent) {
            String respCode = intent.getExtras().getString("respCode");
            String respMsg = intent.getExtras().getString("respMsg");
            String msg = "";
            boolean ok = false;
            // Only "00" sets ok to true; any other code reports false, and a code outside the four
            // listed leaves msg empty.
            if (respCode.equals("00")) {
                msg = "交易状态:成功";
                ok = true;
            }
            if (respCode.equals("02")) {
                msg = "交易状态:取消";
            }
            if (respCode.equals("01")) {
                msg = "交易状态:失败" + "  原因:" + respMsg;
            }
            if (respCode.equals("03")) {
                msg = "交易状态:未知 原因:" + respMsg;
            }
            Log.v("MoonPay", "微信支付" + msg);
            JSONObject Responsemsg = new JSONObject();
            try {
                // Reads the static order number, so it reports whichever order the most recent
                // init set.
                Responsemsg.put("orderId", XqtPay.mhtOrderNo);
                Responsemsg.put("ok", ok);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PayManagement.PayResponse(PayManagement.WEIXIN_PAY_RESPONSE, Responsemsg.toString());
        }
    }

    // Upper-case MD5 of the order parameters followed by the merchant key
    private String Sign() {
        // The key follows the amount with no separator, e.g. consumerId "A", order "B", amount
        // "1", key "K" gives "customerid=A&sdcustomno=B&orderAmount=1K".
        String source = "customerid=" + XqtPay.consumerId + "&sdcustomno=" + XqtPay.mhtOrderNo + "&orderAmount=" + XqtPay.mhtOrderAmt + _sKey;
        return getMD5(source).toUpperCase();
    }

    private static String _sKey = "YOUR_SIGN_KEY";

    public static String getMD5(String data) {
        MessageDigest digest = null;
        try {
            digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII input
            // depends on that charset.
            digest.update(data.getBytes());
            return getHashString(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getHashString(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest())
            builder.append(Integer.toHexString((b >> 4) & 0xf)).append(Integer.toHexString(b & 0xf));
        return builder.toString();
    }
}
