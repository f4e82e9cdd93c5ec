/*
 * Sends device-fingerprint traffic through three RPC service objects, which the private
 * constructor obtains from rpcFactory using one shared config that carries the device id.
 * getInstance keeps one client per process, so the first context passed is the one used.
 * queryAppList and uploadBugTrack call their services on the calling thread. reportDeviceData
 * instead starts a DeviceDataReportTask thread and polls the volatile static lastReportResult
 * until it is non-null or the wait budget runs out. Every RPC failure is caught and logged, so
 * callers see null or false rather than an exception.
 */
package com.alipay.security.mobile.module.rpc;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ad;
import com.alipay.android.phone.mrpc.core.e;
import com.alipay.android.phone.mrpc.core.o;
import com.alipay.security.mobile.module.rpc.config.DeviceIdProvider;
import com.alipay.security.mobile.module.commonutils.LogUtils;
import com.alipay.security.mobile.module.commonutils.StringUtils;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.AppListCmdService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class DeviceFpRpcClient.
 */
public final class DeviceFpRpcClient implements DeviceFpApi {
    
    /** The instance. */
    private static DeviceFpRpcClient instance = null;
    
    /** The app context. */
    private Context                  appContext      = null;

    /** The rpc factory. */
    private ad             rpcFactory      = null;
    
    /** The bug track service. */
    private BugTrackMessageService   bugTrackService = null;
    
    /** The device data service. */
    DeviceDataReportService  deviceDataService    = null;
    
    /** The app list service. */
    private AppListCmdService        appListService  = null;
    
    /** The last report result. */
    static volatile DeviceDataReportResult lastReportResult = null;
    
    /**
     * Instantiates a new device fp rpc client.
     *
     * @param context the context
     */
    private DeviceFpRpcClient(Context context) {
        // Any exception below is only logged, so service fields not yet assigned stay null; later
        // methods either check for null or catch the resulting exception.
        this.appContext = context;
        try {
            e mpaasConfig = new e();
            // The same config object goes to all three service lookups, so each service is built
            // with the device id read here once.
            mpaasConfig.a = DeviceIdProvider.getDeviceId();
            rpcFactory = new o(context);
            bugTrackService = rpcFactory.a(BugTrackMessageService.class, mpaasConfig);
            deviceDataService = rpcFactory.a(DeviceDataReportService.class, mpaasConfig);
            appListService = rpcFactory.a(AppListCmdService.class, mpaasConfig);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }
    
    /**
     * Gets the single instance of DeviceFpRpcClient.
     *
     * @param context the context
     * @return single instance of DeviceFpRpcClient
     */
    public static synchronized DeviceFpRpcClient getInstance(Context context) {
        // The synchronized check keeps two racing callers from building separate clients; a later
        // call with a different context still gets the first instance.
        if (instance == null) {
            instance = new DeviceFpRpcClient(context);
        }

        return instance;
    }
    
    /* (non-Javadoc)
     * @see com.alipay.security.mobile.module.rpc.DeviceFpApi#queryAppList(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public final AppListResult queryAppList(final String os, final String userId, final String token,
                                            final String apdid) {
        // Stays null if building the request or the call throws, including when appListService was
        // never created, so null stands for any failure.
        AppListCmdResult appListRet = null;
        try {
            AppListCmdRequest request = new AppListCmdRequest();
            request.os = os;
            request.apdid = apdid;
            request.userId = userId;
            request.token = token;
            appListRet = appListService.getAppListCmd(request);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return appListRet;
    }
    
    /**
     * reportDeviceData.
     *
     * @param deviceDataReportRequest             the request
     * @return the device data report result
     */
    @Override
    public final synchronized DeviceDataReportResult reportDeviceData(DeviceDataReportRequest deviceDataReportRequest) {
        try {
            if (deviceDataService != null) {
                // Cleared first so that a result from an earlier report is not returned for this
                // one; because the method is synchronized, two reports cannot clear or read each
                // other's value.
                lastReportResult = null;
                new Thread(new DeviceDataReportTask(this, deviceDataReportRequest)).start();

                // Polls every 50 ms from a 300000 ms budget down to 0 inclusive, so at most 6001
                // sleeps, about five minutes, and stops as soon as lastReportResult is non-null.
                // If the budget runs out or the service is null, the method returns whatever the
                // field holds.
                for (int sleepTime = 5 * 60 * 1000; lastReportResult == null && sleepTime >= 0; sleepTime -= 50) {
                    Thread.sleep(50L);
                }
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return lastReportResult;
    }
    
    /* (non-Javadoc)
     * @see com.alipay.security.mobile.module.rpc.DeviceFpApi#uploadBugTrack(java.lang.String)
     */
    @Override
    public final boolean uploadBugTrack(final String data) {
        // Empty data or a missing service yields false without any network call.
        boolean enableStatus = false;
        if (StringUtils.isEmpty(data)) {
            enableStatus = false;
        } else {
            if (bugTrackService != null) {
                String result = null;
                try {
                    // An exception here is dropped silently, leaving result null, which the empty
                    // check below turns into false.
                    result = bugTrackService.logCollect(StringUtils.encode(data));
                } catch (Exception e) {

                }
                if (StringUtils.isEmpty(result)) {
                    enableStatus = false;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Returns the reply's success value; a reply that is not JSON or has no
                        // success key throws JSONException and ends in false.
                        return (Boolean) jsonObject.get("success");
                    } catch (JSONException e) {
                        LogUtils.logError(e);
                        return enableStatus;
                    }
                }
            }
        }
        return enableStatus;
    }
}
