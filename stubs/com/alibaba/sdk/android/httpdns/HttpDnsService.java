// Stand-in for Aliyun HTTPDNS's service: it asks the system resolver in place of the HTTPDNS server.
// A host that the degradation filter takes, or that does not resolve, gives null; pre-resolve hosts are
// resolved ahead into the cache. The switches it has no use for are taken and ignored.
package com.alibaba.sdk.android.httpdns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {

    private final Map<String, String> cache = new ConcurrentHashMap<>();
    private volatile DegradationFilter filter;

    public void setExpiredIPEnabled(boolean enabled) {
    }

    public void setPreResolveAfterNetworkChanged(boolean enabled) {
    }

    public void setHTTPSRequestEnabled(boolean enabled) {
    }

    public void setDegradationFilter(DegradationFilter filter) {
        this.filter = filter;
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        for (String host : hosts) {
            resolve(host);
        }
    }

    /**
     * A cache miss resolves at once here; the real service answers null and resolves in the
     * background.
     */
    public String getIpByHostAsync(String host) {
        if (filter != null && filter.shouldDegradeHttpDNS(host)) {
            return null;
        }
        String ip = cache.get(host);
        return ip != null ? ip : resolve(host);
    }

    private String resolve(String host) {
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    cache.put(host, address.getHostAddress());
                    return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            // not resolvable: no IP
        }
        return null;
    }
}
