// Stand-in for the Alipay RPC client's config; a is the device id sent with each call.
package com.alipay.android.phone.mrpc.core;

public class e {

    public String a;
}
