// Stand-in for the remote device-fingerprint server, behind its three APIs. A report succeeds with the
// request's apdid (the config's device id when empty), its token (a new one when empty), the current time
// and its version, and the apdid is remembered; an app-list query succeeds only for a remembered apdid;
// bug-track data is decoded from Base64 and kept, and data that decodes to nothing is refused.
package com.alipay.tscenter.biz.rpc;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.AppListCmdService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceFpStandInServer implements BugTrackMessageService, AppListCmdService, DeviceDataReportService {

    private final String deviceId;
    private final Map<String, String> versionByApdid = new ConcurrentHashMap<>();
    private final List<String> bugTracks = new CopyOnWriteArrayList<>();

    public DeviceFpStandInServer(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public DeviceDataReportResult reportData(DeviceDataReportRequest request) {
        DeviceDataReportResult result = new DeviceDataReportResult();
        result.success = true;
        result.resultCode = "SUCCESS";
        result.apdid = isEmpty(request.apdid) ? deviceId : request.apdid;
        result.token = isEmpty(request.token) ? UUID.randomUUID().toString() : request.token;
        result.currentTime = String.valueOf(System.currentTimeMillis());
        result.version = request.version;
        versionByApdid.put(result.apdid, String.valueOf(request.version));
        return result;
    }

    @Override
    public AppListCmdResult getAppListCmd(AppListCmdRequest request) {
        AppListCmdResult result = new AppListCmdResult();
        result.appListVer = request.apdid == null ? null : versionByApdid.get(request.apdid);
        result.success = result.appListVer != null;
        result.resultCode = result.success ? "SUCCESS" : "UNKNOWN_APDID";
        return result;
    }

    @Override
    public String logCollect(String data) {
        try {
            String text = new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
            if (!text.isEmpty()) {
                bugTracks.add(text);
                return "{\"success\":true}";
            }
        } catch (IllegalArgumentException e) {
            // not Base64: nothing to keep
        }
        return "{\"success\":false}";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
