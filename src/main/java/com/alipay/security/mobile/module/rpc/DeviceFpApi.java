/*
 * Declares the server-side calls of the device-fingerprint module. An app-list query and a
 * device-data report each return a result object, and a bug-track upload returns only a success
 * flag.
 */
package com.alipay.security.mobile.module.rpc;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

/**
 * The Interface DeviceFpApi.
 */
public interface DeviceFpApi {

    AppListResult queryAppList(String os, String userId, String token, String apdid);

    DeviceDataReportResult reportDeviceData(DeviceDataReportRequest deviceDataReportRequest);

    /**
     * Takes the bug-track text as one string and answers only whether the upload succeeded.
     */
    boolean uploadBugTrack(String data);
}
