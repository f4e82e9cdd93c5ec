/*
 * A plain, mutable holder of one order's ID, subject, body, price and notify URL. AlixPay reads
 * its public fields directly when it builds the order string.
 */
package com.calvemex.pay;

public class ShopItem {
	//商品Id
	public String _id = "";
	//商品名字
	public String _subject = "";
	//描述
	public String _body = "";
	//价格
	public float _price = 0;
	//回调通知URL
	public String _notify_url = "";
	
	//构造函数
	public ShopItem(String id, String subject, String body, float price, String notify_url)
	{
		_id = id;
		_subject = subject;
		_body = body;
		_price = price;		
		_notify_url = notify_url;	
	}
}
