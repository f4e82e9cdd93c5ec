/*
 * Adapts the model-level API to DeviceFpRpcClient. getInstance binds a static delegate to the
 * client singleton, and each method converts between the model classes and the RPC request and
 * result types before or after delegating. The instance methods use delegate, so getInstance must
 * first have run with a non-null context. A null RPC result becomes a null return rather than an
 * empty object.
 */
package com.alipay.security.mobile.module.rpc.impl;

import android.content.Context;

import com.alipay.security.mobile.module.commonutils.StringUtils;
import com.alipay.security.mobile.module.rpc.DeviceFpApi;
import com.alipay.security.mobile.module.rpc.DeviceFpRpcClient;
import com.alipay.security.mobile.module.rpc.model.AppListInfo;
import com.alipay.security.mobile.module.rpc.model.DeviceReportInfo;
import com.alipay.security.mobile.module.rpc.model.DeviceReportParams;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import java.util.HashMap;

/**
 * The Class DeviceFpFacade.
 */
public final class DeviceFpFacade implements DeviceFpProviderApi {
    
    /** The delegate. */
    private static DeviceFpApi        delegate = null;
    
    /** The instance. */
    private static DeviceFpProviderApi instance = null;
    
    /**
     * Gets the single instance of DeviceFpFacade.
     *
     * @param context the context
     * @return single instance of DeviceFpFacade
     */
    public static DeviceFpProviderApi getInstance(Context context) {
        // A null context returns null and leaves both statics unset.
        if (context == null) {
            return null;
        }
        // Only the first call creates the delegate and the facade; the context of any later call
        // is ignored.
        if (instance == null) {
            delegate = DeviceFpRpcClient.getInstance(context);
            instance = new DeviceFpFacade();
        }
        return instance;
    }
    
    /* (non-Javadoc)
     * @see com.alipay.security.mobile.module.rpc.impl.DeviceFpProviderApi#queryAppList(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public final AppListInfo queryAppList(String os, String appListVer, String token,
                                          String apdid) {
        // The four strings are forwarded in the order received; a null from the client, which
        // signals any RPC failure, is passed on as null.
        AppListResult appListResult = delegate.queryAppList(os, appListVer, token, apdid);
        if (appListResult == null) {
            return null;
        }
        // Only the data, version, success flag and result code are copied into the model object.
        AppListInfo appListInfo = new AppListInfo(appListResult.appListData,
            appListResult.appListVer);
        appListInfo.success = appListResult.success;
        appListInfo.resultCode = appListResult.resultCode;
        return appListInfo;
    }
    
    /* (non-Javadoc)
     * @see com.alipay.security.mobile.module.rpc.impl.DeviceFpProviderApi#reportDeviceData(com.alipay.security.mobile.module.rpc.model.DeviceReportParams)
     */
    @Override
    public final DeviceReportInfo reportDeviceData(DeviceReportParams params) {
        // params must be non-null; each of its string fields goes through StringUtils.nullToEmpty
        // before being copied into the request.
        DeviceDataReportRequest param = new DeviceDataReportRequest();
        param.os = StringUtils.nullToEmpty(params.os);
        param.apdid = StringUtils.nullToEmpty(params.apdid);
        param.pubApdid = StringUtils.nullToEmpty(params.pubApdid);
        param.priApdid = StringUtils.nullToEmpty(params.priApdid);
        param.token = StringUtils.nullToEmpty(params.token);
        param.umidToken = StringUtils.nullToEmpty(params.umidToken);
        param.version = StringUtils.nullToEmpty(params.version);
        param.lastTime = StringUtils.nullToEmpty(params.lastTime);
        // A missing map is replaced by a new empty HashMap; a supplied map is passed by reference.
        param.dataMap = params.dataMap == null ? new HashMap<String, String>() : params.dataMap;
        // Blocks for as long as the client's polling wait, up to about five minutes.
        DeviceDataReportResult rpcResult = delegate.reportDeviceData(param);

        DeviceReportInfo result = new DeviceReportInfo();
        // A null here covers a timeout, a missing service and any failure the client logged.
        if (rpcResult == null) {
            return null;
        }
        // Nine result fields are copied one by one; a field added to the RPC result is not carried
        // over unless it is also copied here.
        result.success = rpcResult.success;
        result.resultCode = rpcResult.resultCode;
        result.apdid = rpcResult.apdid;
        result.token = rpcResult.token;
        result.currentTime = rpcResult.currentTime;
        result.version = rpcResult.version;
        result.vkeySwitch = rpcResult.vkeySwitch;
        result.bugTrackSwitch = rpcResult.bugTrackSwitch;
        result.appListVer = rpcResult.appListVer;

        return result;
    }
    
    /* (non-Javadoc)
     * @see com.alipay.security.mobile.module.rpc.impl.DeviceFpProviderApi#uploadBugTrack(java.lang.String)
     */
    @Override
    public final boolean uploadBugTrack(final String data) {
        // Passes straight through, so empty data or any failure still reads as false.
        return delegate.uploadBugTrack(data);
    }
}
