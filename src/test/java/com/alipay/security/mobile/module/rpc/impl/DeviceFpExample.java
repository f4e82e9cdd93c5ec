package com.alipay.security.mobile.module.rpc.impl;

import com.alipay.security.mobile.module.rpc.model.AppListInfo;
import com.alipay.security.mobile.module.rpc.model.DeviceReportInfo;
import com.alipay.security.mobile.module.rpc.model.DeviceReportParams;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device-fingerprint module as the app uses it: reports this device, queries the app list for the
 * apdid it got back and uploads a bug-track text. Run with {@code mvn -q test -Dtest=DeviceFpExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFpExample {

    @Test
    public void run() {
        // getInstance gives null for a null context, so a real application context is needed.
        DeviceFpProviderApi facade = DeviceFpFacade.getInstance(RuntimeEnvironment.getApplication());
        DeviceReportParams params = new DeviceReportParams();
        params.os = "android";
        params.version = "2";
        params.dataMap = new HashMap<>();
        params.dataMap.put("model", android.os.Build.MODEL);
        DeviceReportInfo report = facade.reportDeviceData(params);
        System.out.println("report: success=" + report.success + " apdid=" + report.apdid + " token=" + report.token
                + " time=" + report.currentTime + " version=" + report.version);
        // Uses the token and apdid that the report gave back; an apdid never reported gets success
        // false.
        AppListInfo appList = facade.queryAppList("android", "2", report.token, report.apdid);
        System.out.println("app list: success=" + appList.success + " code=" + appList.resultCode
                + " version=" + appList.appListVer);
        // Prints only the boolean answer; an empty text would give false.
        System.out.println("bug track: " + facade.uploadBugTrack("sample crash: NullPointerException in onCreate"));
    }
}
