/*
 * Starts a UnionPay payment for a transaction number and remembers the order. onActivityResult
 * later reads the returned pay_result. It reports {"orderId","ok","unionTN"} through
 * PayManagement.PayResponse.
 */
package com.calvemex.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPay {
	/**
	 * Static fields hold only one pending order. A new request overwrites them before the previous
	 * result arrives.
	 */
	static String orderid;
	static String TN;
	
	public static void OnRequestUnionPay (Activity activity, String orderid,
			String TN, String ItemName, float price) {
	    // mMode参数解释：
	    // 0 - 启动银联正式环境
	    // 1 - 连接银联测试环境
		UPPayAssistEx.startPay(activity, null, null, TN, "00");		//这里的mode写死了

		UnionPay.orderid = orderid;
		UnionPay.TN = TN;
	}
	
	public static void  onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A null intent sends no response to the game.
    	if (data == null) {
    		return;
    	}
    	
        String msg = "";
        boolean success = false;
        /*****************************************************************
         * mRet : 支付状态码 :
         * success，表示支付成功
         * fail，表示支付失败 
         * cancel，表示用户取消
         ******************************************************************/
        String payResult = data.getExtras().getString("pay_result");
        // A missing pay_result also sends nothing.
        if(payResult!=null)
        {
        	// Any value other than success, fail or cancel leaves msg empty and success false, and
        	// it is still reported.
        	if(payResult.equalsIgnoreCase("success"))
        	{
        		msg = "支付成功！";
        		success = true;
        	}
        	else if(payResult.equalsIgnoreCase("fail"))
        	{
        		msg = "支付失败！";
        		success = false;
        	}
        	else if(payResult.equalsIgnoreCase("cancel"))
        	{
        		msg = "用户取消了支付";
        		success = false;
        	}
        	
        	Log.v("MoonPay", "银联支付"+ msg);
        	
        	JSONObject Responsemsg = new JSONObject();
        	try{
				// A put failure is only printed, and the JSON that was built so far is still sent.
				Responsemsg.put("orderId", UnionPay.orderid);
				Responsemsg.put("ok", success);
				Responsemsg.put("unionTN", UnionPay.TN);
			}catch(JSONException e){
				e.printStackTrace();
			}
			
			PayManagement.PayResponse(PayManagement.UNION_PAY_RESPONSE, Responsemsg.toString());
        }
		
		
	}


}
