/*
 * A package-private holder of string constants that name request actions and parameter keys,
 * including "&" as the separator between key-value pairs. It has no state or behaviour.
 */
package com.calvemex.pay;

final class AlixDefine {
	// action
	public static final String action = "action";
	public static final String actionUpdate = "update";

	// pragma key
	public static final String split = "&";
	public static final String KEY = "key";
	public static final String sign = "sign";
	public static final String sign_type = "sign_type";
	public static final String VERSION = "version";
	public static final String DEVICE = "device";
	public static final String IMEI = "imei";
	public static final String IMSI = "imsi";
	public static final String SID = "sid";
	public static final String platform = "platform";
	public static final String USER_AGENT = "user_agent";
	public static final String partner = "partner";
	
	
	public static final String data = "data";
	
	// urls
	public static final String URL = "URL";
	
	public static final String AlixPay = "AlixPay";
	
	public static final String charset = "charset";
}
