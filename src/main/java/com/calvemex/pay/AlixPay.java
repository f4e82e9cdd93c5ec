/*
 * Runs an Alipay payment for the ShopItem set through set_item. reqPay builds a quoted key=value
 * order string from PartnerConfig and the item, RSA-signs it, and starts a background thread that
 * calls PayTask.pay. The result string is posted to mHandler, which parses the status and order
 * number. mHandler reports {"orderId":..., "ok":...} through PayManagement.PayResponse.
 */
package com.calvemex.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AlixPay{

	private static final String TAG = "AlixPay";
	
	
	
	/**
	 * The activity is used as the PayTask context and for toasts.
	 */
	private Activity _ac = null;
	ShopItem _item = null;
	
	
	public AlixPay( Activity ac) {
		_ac = ac;
	}
	
	public void set_item(ShopItem _item) {
		this._item = _item;
	}



	// 在需要支付的地方调用
	/*
	当要购买时，客户端生成签名后的信息，并调支付接口，并传入此信息。
	*/
	public void reqPay() {
		Log.v("JvaTest", "ReqPay on AlixPay~!!!!");
		
		//判断用户信息
		if (!checkInfo()) {
			// A missing partner or seller shows a toast only, and no PayResponse is sent.
			Toast
					.makeText(
							_ac,
							"提示：缺少partner或者seller，请在src/com/alipay/android/PartnerConfig.java中增加。",
							Toast.LENGTH_LONG).show();
		} else {
			try {
				// If set_item was never called, _item is null here. The NullPointerException then
				// falls into the catch below, which reports a failed payment.
				String orderInfo = getOrderInfo(_item._id, _item._subject, _item._body, _item._price, _item._notify_url);
					

				String signType = getSignType();
				// sign ignores signType and always signs with the PartnerConfig private key.
				String strsign = sign(signType, orderInfo);
				Log.v("sign:",strsign);
				// The signature is URL-encoded before it is placed in quotes, so characters such
				// as "+", "/" and "=" arrive escaped.
				strsign = URLEncoder.encode(strsign, "UTF-8");

				// 得到完整的订单和签名信息
				final String payInfo = orderInfo + "&sign=\"" + strsign
						+ "\"&" + getSignType();
				Log.v("orderInfo:",payInfo);
				
				// PayTask.pay blocks, so it runs on its own thread. The result goes back through
				// mHandler rather than touching the UI here.
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(_ac);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(payInfo);

						Message msg = new Message();
						msg.what = AlixId.RQF_PAY;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};
				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			} catch (Exception ex) {
				Toast.makeText(_ac, "Failure calling remote service",
						Toast.LENGTH_SHORT).show();
				// Any failure while building or signing the order gives the game an "ok":false
				// response with an empty orderId.
				PayManagement.PayResponse(PayManagement.ALI_PAY_RESPONSE, "{\"orderId\":\"\",\"ok\":false}");
			}
		}
	}

	/**
	 * Appended to payInfo as the final key=value pair, after the sign pair.
	 */
	String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param signType
	 *            签名方式
	 * @param content
	 *            待签名订单信息
	 */
	String sign(String signType, String content) {
		return Rsa.sign(content, PartnerConfig.getPrivate());
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	String getOrderInfo(String id, String subject, String body, float price, String notifyUrl) {
		// 签约合作者身份ID
		String strOrderInfo = "partner=\"" + PartnerConfig.getPartner() + "\"";
		
		// 签约卖家支付宝账号
		strOrderInfo += "&";
		strOrderInfo += "seller_id=\"" + PartnerConfig.getSeller() + "\"";

		// 商户网站唯一订单号
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=\"" + id + "\"";

		// 商品名称
		strOrderInfo += "&";
		strOrderInfo += "subject=\"" + subject + "\"";
		
		// 商品详情
		strOrderInfo += "&";
		strOrderInfo += "body=\"" + body + "\"";

		// 商品金额
		strOrderInfo += "&";
		// The float is formatted with Float.toString, so 0.01f gives "0.01" and 10f gives "10.0".
		strOrderInfo += "total_fee=\"" + price + "\"";

		// 服务器异步通知页面路径
		strOrderInfo += "&";
		strOrderInfo += "notify_url=\"" + notifyUrl + "\"";

		// 服务接口名称， 固定值
		strOrderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		strOrderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		strOrderInfo += "&_input_charset=\"utf-8\"";

		return strOrderInfo;
	}

    /**
     * Both values must be non-null and non-empty. This is checked on every reqPay call, because
     * PartnerConfig can be changed at any time.
     */
    private boolean checkInfo() {
    	String partner = PartnerConfig.getPartner();
    	String seller = PartnerConfig.getSeller();
    	return (partner != null && partner.length() > 0 && seller != null && seller
                .length() > 0);
    }

    /**
     * A Handler made with no Looper binds to the thread that constructs this AlixPay, so that
     * thread needs a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	try {
                String strRet = (String) msg.obj;
                Log.e(TAG, strRet);

                switch (msg.what) {
                case AlixId.RQF_PAY: {
                	Log.v(TAG, strRet);
        			try {
        				// For "resultStatus={9000};memo={...}", the start is the index of
        				// "resultStatus=" plus 14, which points at "9000". The end is the index of
        				// "};memo=", so tradeStatus becomes "9000". If either marker is missing,
        				// substring throws, the catch shows a toast, and no response is sent.
        				String tradeStatus = "resultStatus={";
        				int iStatusStart = strRet.indexOf("resultStatus=");
        				iStatusStart += tradeStatus.length();
        				int iStatusEnd = strRet.indexOf("};memo=");
        				tradeStatus = strRet.substring(iStatusStart, iStatusEnd);
        				boolean isSuccess = false;
        				String orderIdResponsed = "";
        				
        				// Only "9000" counts as success. Any other status still sends a response
        				// with "ok":false and an empty orderId.
        				if (tradeStatus.equals("9000")) {

        					String orderId = "out_trade_no=\"";
            				int iSubStart = strRet.indexOf("out_trade_no=\"");
            				iSubStart += orderId.length();
            				int iSubEnd = strRet.indexOf('"', iSubStart);
            				// indexOf returns -1 when the key is absent, so the start would be 13,
            				// which is below the 14-character key length. The check therefore
            				// rejects that case.
            				if (iSubStart >= orderId.length() && iSubEnd >= 0) {
            					
	           					 // 商户订单号
	           					 orderId = strRet.substring(iSubStart, iSubEnd);
	           					 orderIdResponsed = orderId;
            				}
            				Log.v(TAG, "orderId = " + orderIdResponsed);

        					String totalFee = "total_fee=\"";
            				iSubStart = strRet.indexOf("total_fee=\"");
            				iSubStart += totalFee.length();
            				iSubEnd = strRet.indexOf('"', iSubStart);
            				// total_fee=" is 11 characters, and the same not-found test applies.
            				// The value is only logged.
            				if (iSubStart >= totalFee.length() && iSubEnd >= 0) {
            					totalFee = strRet.substring(iSubStart, iSubEnd);
            				}
            				Log.v(TAG, "totalFee = " + totalFee);

        					//支付完成
        					Toast.makeText(_ac, "支付成功。交易状态码：" + tradeStatus, Toast.LENGTH_LONG).show();
        					isSuccess = true;
							
						}
        				
        				// The response is sent on every parsed result, successful or not.
        				JSONObject Responsemsg = new JSONObject();
						Responsemsg.put("orderId", orderIdResponsed);
						Responsemsg.put("ok", isSuccess);
						PayManagement.PayResponse(PayManagement.ALI_PAY_RESPONSE, Responsemsg.toString());

        				
					} catch (Exception e) { 
						e.printStackTrace();
						Toast.makeText(_ac, "提示：" + strRet, Toast.LENGTH_LONG).show();
					}
                	
                }
                    break;
                default:
                    break;
                }

                super.handleMessage(msg);
            } catch (Exception e) {
				e.printStackTrace();
			}
        }
    };
    
}
