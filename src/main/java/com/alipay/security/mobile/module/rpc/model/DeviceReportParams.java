package com.alipay.security.mobile.module.rpc.model;

import com.alipay.security.mobile.module.commonutils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class DeviceReportParams.
 */
public final class DeviceReportParams {
    
    /** The os. */
    public String              os;
    
    /** The version. */
    public String              version;
    
    /** The apdid. */
    public String              apdid;
    
    /** The pub apdid. */
    public String              pubApdid;
    
    /** The pri apdid. */
    public String              priApdid;
    
    /** The token. */
    public String              token;
    
    /** The umid token. */
    public String              umidToken;
    
    /** The last time. */
    public String              lastTime;
    
    /** The data map. */
    public Map<String, String> dataMap;
    
    /**
     * Gets the os.
     *
     * @return the os
     */
    private String getOs() {
        return StringUtils.nullToEmpty(os);
    }
    
    /**
     * Sets the os.
     *
     * @param os the new os
     */
    private void setOs(String os) {
        this.os = os;
    }
    
    /**
     * Sets the data map.
     *
     * @param dataMap the new data map
     */
    private void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }
    
    /**
     * Gets the apdid.
     *
     * @return the apdid
     */
    private String getApdid() {
        return StringUtils.nullToEmpty(apdid);
    }
    
    /**
     * Sets the pub apdid.
     *
     * @param pubApdid the new pub apdid
     */
    private void setPubApdid(String pubApdid) {
        this.pubApdid = pubApdid;
    }
    
    /**
     * Gets the pub apdid.
     *
     * @return the pub apdid
     */
    private String getPubApdid() {
        return StringUtils.nullToEmpty(pubApdid);
    }
    
    /**
     * Sets the pri apdid.
     *
     * @param priApdid the new pri apdid
     */
    private void setPriApdid(String priApdid) {
        this.priApdid = priApdid;
    }
    
    /**
     * Gets the pri apdid.
     *
     * @return the pri apdid
     */
    private String getPriApdid() {
        return StringUtils.nullToEmpty(priApdid);
    }
    
    /**
     * Sets the token.
     *
     * @param token the new token
     */
    private void setToken(String token) {
        this.token = token;
    }
    
    /**
     * Gets the token.
     *
     * @return the token
     */
    private String getToken() {
        return StringUtils.nullToEmpty(token);
    }
    
    /**
     * Sets the umid token.
     *
     * @param umidToken the new umid token
     */
    private void setUmidToken(String umidToken) {
        this.umidToken = umidToken;
    }
    
    /**
     * Gets the umid token.
     *
     * @return the umid token
     */
    private String getUmidToken() {
        return StringUtils.nullToEmpty(umidToken);
    }
    
    /**
     * Sets the version.
     *
     * @param version the new version
     */
    private void setVersion(String version) {
        this.version = version;
    }
    
    /**
     * Gets the version.
     *
     * @return the version
     */
    private String getVersion() {
        return StringUtils.nullToEmpty(version);
    }
    
    /**
     * Sets the last time.
     *
     * @param lastTime the new last time
     */
    private void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
    
    /**
     * Gets the last time.
     *
     * @return the last time
     */
    private String getLastTime() {
        return StringUtils.nullToEmpty(lastTime);
    }
    
    /**
     * Gets the data map.
     *
     * @return the data map
     */
    private Map<String, String> getDataMap() {
        return dataMap == null ? new HashMap<String, String>() : dataMap;
    }
}
