/*
 * Runs one device-data report as a Runnable. The client's deviceDataService sends the request, and
 * the answer is stored in the static DeviceFpRpcClient.lastReportResult for whoever reads it after
 * the run.
 */
package com.alipay.security.mobile.module.rpc;

import com.alipay.security.mobile.module.commonutils.LogUtils;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;

/**
 * Sends one device report; DeviceFpRpcClient.reportDeviceData waits for its answer in lastReportResult.
 */
public final class DeviceDataReportTask implements Runnable {

    private final DeviceFpRpcClient       client;

    private final DeviceDataReportRequest request;

    public DeviceDataReportTask(DeviceFpRpcClient client, DeviceDataReportRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // A throwing call skips this assignment, so lastReportResult keeps whatever value it
            // held before the run.
            DeviceFpRpcClient.lastReportResult = client.deviceDataService.reportData(request);
        } catch (Exception e) {
            // Failures are only logged and never rethrown, so the thread running this task does
            // not stop with an exception.
            LogUtils.logError(e);
        }
    }
}
