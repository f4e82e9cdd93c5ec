// Stand-in for the Alipay RPC client's factory: it hands out the proxy of a server API.
package com.alipay.android.phone.mrpc.core;

public interface ad {

    <T> T a(Class<T> api, e config);
}
