package com.alipay.security.mobile.module.rpc.config;

import java.util.UUID;

/**
 * The Class DeviceIdProvider: this install's device id, made once, then kept.
 */
public final class DeviceIdProvider {

    private static String deviceId = null;

    /**
     * Synchronized so that two first callers cannot end up with different ids.
     */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            // Gives 32 hex digits: the UUID with its four dashes removed.
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return deviceId;
    }
}
