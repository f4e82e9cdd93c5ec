/*
 * Android activity built on UnityPlayerActivity that gives the Unity layer public methods for
 * device queries, app install and launch, web views, HTTPDNS lookups, vibration and Alipay,
 * UnionPay and WeChat payments. onCreate builds the payment manager, GameFrame and DNSService and
 * fetches the Application object; nearly every other method hands straight off to one of these, so
 * they work only after onCreate has run. onActivityResult sends returning payment results to the
 * WeChat or UnionPay handler by request code.
 */
package com.peldevo.game;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.calvemex.gameframe.GameFrame;
import com.calvemex.gamescenter.task.QP2UNITY;
import com.calvemex.gamescenter.wxapi.WXEntryActivity;
import com.calvemex.httpdns.DNSService;
import com.calvemex.pay.PayManagement;
import com.calvemex.pay.UnionPay;
import com.calvemex.pay.WeiXinPay;
import com.unity3d.player.UnityPlayerActivity;

public class Launcher extends UnityPlayerActivity {
    /**
     * Set only in onCreate, so calls that use it before then fail on null.
     */
    private GameFrame gameFrame;
    private PayManagement payManagement;
    private QP2UNITY qpwx2UNITY;
    private DNSService dnsService;
    /**
     * Looked up afresh on each ClickShake call and kept here, not in onCreate.
     */
    private Vibrator mVibrator;//震动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 支付管理模块
        payManagement = new PayManagement();
        // The Bundle is passed along so the payment manager can restore state when the activity is
        // recreated.
        payManagement.init(this, savedInstanceState);

        // The cast needs the app's Application class to be QP2UNITY or a subclass of it; otherwise
        // onCreate throws ClassCastException.
        qpwx2UNITY = (QP2UNITY) getApplication();
        gameFrame = new GameFrame(this);
        // Built with the application context rather than the activity, so it does not hold on to
        // this activity.
        dnsService = new DNSService(getApplicationContext());
    }

    public void ClickShake() {
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        mVibrator.vibrate(new long[] { 100, 10, 100, 1000 }, -1);// 等待100毫秒, 震动10毫秒, 再等待100毫秒, 震动1秒, 不重复
    }

    /**
     * Returns the int that GameFrame gives back unchanged; its meaning is set by GameFrame.
     */
    public int CheckHasInstallAPK(String strAPK) {
        return gameFrame.checkHasInstallAPK(strAPK);
    }

    public void LauchApp(String packName, String className) {
        gameFrame.LauchApp(packName, className);
    }

    public void InstallAPK(String strFile) {
        gameFrame.InstallAPK(strFile);
    }

    public void PhoneCall(String strTel) {
        gameFrame.PhoneCall(strTel);
    }

    public String GetDeviceInfo() {
        return gameFrame.GetDeviceInfo();
    }

    //HTTPDNS
    public void SetHTTPDNSHostFilter(String lstPreResolve, String lstDegradation) {
        dnsService.setHTTPDNSHostFilter(lstPreResolve, lstDegradation);
    }
    //HTTPDNS
    public String GetIpByHTTPDNSAsync(String sUrl) {
        return dnsService.getIpByHTTPDNSAsync(sUrl);
    }

    //只针对支付宝充值
    public void SetAliPayInfo(String sPartner, String sSeller, String sPrivate) {
        Log.v("MoonPay", "Call SetAliPayInfo On MainActivity~!!!");
        // Stores the Alipay credentials in the payment manager, so it must be called before
        // RequestAlixPay.
        payManagement.SetPartnerInfo(sPartner, sSeller, sPrivate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("MoonPay", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Only request codes 0 (WeChat) and 10 (UnionPay) are handled; any other code is logged
        // and dropped, and super.onActivityResult is never called.
        switch (requestCode) {
            case 0: // 微信
                WeiXinPay.onActivityResult(requestCode, resultCode, data);
                break;
            case 10:
                UnionPay.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    //支付宝
    public void RequestAlixPay(String id, String subject, String body, float price, String notify_url) {
        Log.v("MoonPay", "Call RequestAlixPay On MainActivity~!!!");
        Log.v("MoonPay", id + " " + subject + " " + body + " " + notify_url);
        payManagement.requestAlixPay(id, subject, body, price, notify_url);
    }

    //银联

    public void RequestUnionPay(String sOrderNo, String TN, String strDescribe, float cost) {
        Log.v("MoonPay", "Call RequestUnionPay On MainActivity~!!!");
        Log.v("MoonPay", sOrderNo + " " + TN + " " + strDescribe);
        payManagement.requestUnionPay(sOrderNo, TN, strDescribe, cost);
    }

    //微信
    public void RequestWeixinPay(String orderid, String name, float cost, String orderAmount, String mark, String notify_url,
            String businessID, String businessKey) {
        Log.v("MoonPay", "Call RequestWeixinPay On MainActivity~!!!");
        Log.v("MoonPay", orderid + " " + name + " " + orderAmount + " " + mark + " " + notify_url);
        payManagement.requestWeixinPay(orderid, name, cost, orderAmount, mark, notify_url, businessID, businessKey);
    }
    //微信事件启动
    public void WeiXin(String Msg) {
        Log.i("微信事件启动", Msg);
        // Runs before startActivity, so whatever ClickButton changes on the shared Application
        // object is already in place when WXEntryActivity starts.
        qpwx2UNITY.ClickButton(true);
        Log.i("MainActivity", "已经执行~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        Intent intent = new Intent(this, WXEntryActivity.class);
        // The message reaches WXEntryActivity only through the "Msg" extra.
        intent.putExtra("Msg", Msg);
        startActivity(intent);
    }

    public void CloseUrlForWebView(){
        gameFrame.CloseWebView();
    }

    public void OpenUrlByWebView(String sUrl){
        gameFrame.OpenUrlByWebView(sUrl);
    }

    public void RemoveApp(String strPackName){
        gameFrame.RemoveApp(strPackName);
    }

    /**
     * Like the IMEI, SIM and IMSI getters below, this returns GameFrame's string unchanged.
     */
    public String GetLineNumber(){
        return gameFrame.GetLineNumber();
    }

    public String GetIMEI(){
        return gameFrame.GetIMEI();
    }

    public String GetSIM(){
        return gameFrame.GetSIM();
    }
    public String GetIMSI(){
        return gameFrame.GetIMSI();
    }
}
