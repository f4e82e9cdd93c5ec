/*
 * Holds one device-report answer as a success flag plus plain strings. The facade test reads
 * success, apdid, version and token from it.
 */
package com.alipay.security.mobile.module.rpc.model;

/**
 * The Class DeviceReportInfo.
 */
public final class DeviceReportInfo {
    public boolean success;
    public String  resultCode;
    public String  apdid;
    public String  token;
    public String  currentTime;
    public String  version;
    public String  vkeySwitch;
    public String  bugTrackSwitch;
    public String  appListVer;
}
