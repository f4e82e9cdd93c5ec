package com.alipay.security.mobile.module.rpc.model;

/**
 * The Class AppListInfo.
 */
public final class AppListInfo {

    /** The app list data. */
    public String  appListData;

    /** The app list version. */
    public String  appListVer;

    /** The success. */
    public boolean success;

    /** The result code. */
    public String  resultCode;

    /**
     * success starts false and resultCode null until they are set.
     */
    public AppListInfo(String appListData, String appListVer) {
        this.appListData = appListData;
        this.appListVer = appListVer;
    }
}
