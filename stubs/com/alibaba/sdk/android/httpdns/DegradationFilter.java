// Stand-in for Aliyun HTTPDNS's degradation filter: a host for which it answers true is not resolved.
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {

    boolean shouldDegradeHttpDNS(String hostName);
}
