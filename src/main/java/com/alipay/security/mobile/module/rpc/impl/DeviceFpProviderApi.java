/*
 * Offers the same three calls as DeviceFpApi, but in the module's own model types: report params
 * go in, and AppListInfo or DeviceReportInfo come out.
 */
package com.alipay.security.mobile.module.rpc.impl;

import com.alipay.security.mobile.module.rpc.model.AppListInfo;
import com.alipay.security.mobile.module.rpc.model.DeviceReportInfo;
import com.alipay.security.mobile.module.rpc.model.DeviceReportParams;

/**
 * The Interface DeviceFpProviderApi.
 */
public interface DeviceFpProviderApi {

    /**
     * The second argument here is the app-list version, where DeviceFpApi's query takes a userId
     * in that place.
     */
    AppListInfo queryAppList(String os, String appListVer, String token, String apdid);

    DeviceReportInfo reportDeviceData(DeviceReportParams params);

    boolean uploadBugTrack(String data);
}
