// Stand-in for the Alipay RPC client: in place of the remote device-fingerprint server it hands out
// DeviceFpStandInServer, one for this client, behind each server API.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.DeviceFpStandInServer;

public class o implements ad {

    private DeviceFpStandInServer server;

    public o(Context context) {
    }

    @Override
    public synchronized <T> T a(Class<T> api, e config) {
        if (server == null) {
            server = new DeviceFpStandInServer(config.a);
        }
        return api.cast(server);
    }
}
