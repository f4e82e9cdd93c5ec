/*
 * Dispatches payment requests from the game to Alipay, UnionPay or WeChat Pay. The request methods
 * package their arguments into Messages for mHandle, which calls the matching provider on the
 * handler's thread. The activity and provider objects are static and only exist after init.
 * PayResponse is the shared path that sends each provider's JSON result to the Unity object "UIS".
 */
package com.calvemex.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PayManagement {
	/**
	 * These fields are static, so a second init replaces them for every PayManagement instance.
	 */
	private static Activity gmActivity = null;
	public static AlixPay alixPay = null;
	public static WeiXinPay weixinpay = null;
	public static final int REQ_ALIXPAY = 11;	//支付宝支付
	public static final int REQ_UnionPay = 10;
	public static final int REQ_WeiXin = 14;	//微信充值
	
	
	//函数调用返回值定义
	public static final String ALI_PAY_RESPONSE = "ALI_PAY_RESPONSE";	//支付宝
	public static final String UNION_PAY_RESPONSE = "UNION_PAY_RESPONSE";
	public static final String WEIXIN_PAY_RESPONSE = "WEIXIN_PAY_RESPONSE";
	
	
	/**
	 * This handler binds to the Looper of the thread that constructs PayManagement. Each request
	 * therefore runs there, not on the caller's thread.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandle = new Handler(){
		public void handleMessage(Message msg){
				switch(msg.what){
				// Before init has run, alixPay is null and this call throws.
				case REQ_ALIXPAY:
					alixPay.reqPay();
					break;
				case REQ_UnionPay:
					Bundle data = msg.getData();
					// Only orderid and TN are forwarded, and the item name and price arrive as
					// null and 0.
					OnRequestUnionPay(gmActivity, data.getString("orderid"), data.getString("TN"), null, 0);
					break;
				case REQ_WeiXin:
					data = msg.getData();
					weixinpay.init(data.getString("orderid"), data.getString("notifyURL"), data.getString("orderAmount"), data.getString("mark"), data.getString("businessID"), data.getString("businessKey"));
					break;
				}
		}
	};
	
	/**
	 * This must be called before any request. savedInstanceState is not used.
	 */
	public void init(Activity activity, Bundle savedInstanceState) {
		gmActivity = activity;
		alixPay = new AlixPay(activity);
		weixinpay = new WeiXinPay(activity);
	}
	
	private void OnRequestUnionPay(Activity activity, String orderid,
			String TN, String ItemName, float price) {
		UnionPay.OnRequestUnionPay(activity, orderid, TN, ItemName, price);
	}
	
	public void SetPartnerInfo(String sPartner, String sSeller, String sPrivate)
	{
		Log.v("MoonPay", "Call SetPartnerInfo On PayManagement~!!!");
		PartnerConfig.SetPartner(sPartner);
		PartnerConfig.SetSeller(sSeller);
		PartnerConfig.SetPrivate(sPrivate);
	}
	
	
	
	public void requestAlixPay(
			String id, String subject, String body, float price, String notify_url)
	{
		Log.v("MoonPay", "Call requestAlixPay On PayManagement~!!!");
		
		// The item is set immediately, but payment runs later on the handler thread. A second
		// request before then replaces the item that gets paid.
		alixPay.set_item(new ShopItem(id, subject, body, price, notify_url));
		//支付宝支付
		Message msg = new Message();
		msg.what = REQ_ALIXPAY;
		mHandle.sendMessage(msg);
	}
	
	public void requestUnionPay(String orderid, String TN,String ItemName, float price)
	{
		// Without init, the request is dropped silently and no response is sent.
		if(gmActivity != null)
		{
			Bundle data = new Bundle();
			data.putString("orderid", orderid);
			data.putString("TN", TN);
			Message msg = new Message();
			msg.what = REQ_UnionPay;
			msg.setData(data);
			mHandle.sendMessage(msg);
		}
	}
	
	//微信充值
	public void requestWeixinPay(String orderid, String name, float cost, String orderAmount, String mark, String notify_url,String businessID, String businessKey)
	{
		Bundle data = new Bundle();
		data.putString("orderid", orderid);
		data.putString("orderAmount", orderAmount);
		data.putString("mark", mark);
		data.putString("notifyURL", notify_url);
		data.putString("businessID", businessID);
		data.putString("businessKey", businessKey);
		Message msg = new Message();
		msg.what = REQ_WeiXin;
		msg.setData(data);
		mHandle.sendMessage(msg);
	}
	
	/**
	 * command only appears in the log. Every provider's result goes to the same Unity method, so
	 * the JSON body is what identifies the result.
	 */
	public static void PayResponse(String command, String msg){
		Log.v("MoonPay", "PayResponse command:"+command+" msg:"+msg);
		UnityPlayer.UnitySendMessage("UIS", "OnPayResponse", msg);
	}
}
