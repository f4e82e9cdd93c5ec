/*
 * A process-wide, mutable static store of the Alipay partner ID, seller account, private key,
 * public key and a plugin file name. Getters return the current fields, and the three setters
 * overwrite them. Values set through PayManagement.SetPartnerInfo are therefore the ones AlixPay
 * reads when it checks, builds and signs an order.
 */
package com.calvemex.pay;

public class PartnerConfig {
	// 合作商注册时，支付宝账号下的合作者身份ID （16位数字）

	//在线充值插件，申请后下载安装

	 public static String _sPluginName = "alipay_plugin_20120428msp.apk";

    /**
     * These fields are public and non-final, so they can also be assigned directly and bypass the
     * setters.
     */
    public static String _Partner = "YOUR_PARTNER_ID";

	//卖家支付宝账号
	 public static String _Seller = "YOUR_SELLER_ID";

	//pkcs8的私钥
	 public static String _PrivateKey ="YOUR_PRIVATE_KEY";

	 public static String _PublicKey ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";


	  /**
	   * getPluginName 获取在线充值插件名称
	   * @return 在线充值插件名称
	   */ 
	 public static String getPluginName(){
		 return _sPluginName;
	 }
	 
	  /**
	   * getPartner 获取合作商ID
	   * @return 合作商ID
	   */ 

	 public static String getPartner(){
		 return _Partner;
	 }
	 
	 /**
	   * getSeller 获取卖家支付宝账号
	   * @return 卖家支付宝账号
	   */ 

	 public static String getSeller(){
		 return _Seller;
	 }
	 
	 /**
	   * getPrivate 获取PKCS8的私钥
	   * @return PKCS8的私钥
	   */
	 public static String getPrivate(){
		 return _PrivateKey;
	 }
	 
	 /**
	   * getPublic 获取公钥
	   * @return 公钥
	   */ 
	 public static String getPublic(){
		 return _PublicKey;
	 }

	 /**
	  * No validation happens here. A null or empty partner or seller makes AlixPay.checkInfo fail
	  * at the next payment request.
	  */
	 public static void SetPartner(String sPartner)
	 {
		 _Partner = sPartner;
	 }

	 public static void SetSeller(String sSeller)
	 {
		 _Seller = sSeller;
	 }

	 public static void SetPrivate(String sPrivate)
	 {
		 _PrivateKey = sPrivate;
	 }

}
