/*
 * Wraps an HTTPDNS client so that URLs can be rewritten to use resolved IP addresses. The
 * constructor creates the client and turns on expired-IP reuse, re-resolution after network
 * changes and HTTPS lookups. setHTTPDNSHostFilter then registers the hosts to pre-resolve, plus a
 * degradation filter that skips HTTPDNS for listed hosts or when a proxy is set.
 * getIpByHTTPDNSAsync swaps the host in a URL for the cached IP, and falls back to the original
 * URL on a miss or an error.
 */
package com.calvemex.httpdns;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.URL;
import java.util.ArrayList;

public class DNSService {
    /**
     * The client is static, so it is shared by every instance, and the most recent constructor
     * call replaces it.
     */
    private static HttpDnsService httpdns;
    private final String accountID = "YOUR_ACCOUNT_ID";
    private final String secretKey = "YOUR_SECRET_KEY";
    /**
     * Raw lists that are filled by splitting comma-separated input. They are never cleared, so
     * each call to setHTTPDNSHostFilter appends to them and duplicates are kept.
     */
    private final ArrayList lstPreResolveHostArray = new ArrayList();
    private final ArrayList lstDegradationHostArray = new ArrayList();
    private final String TAG = "HTTPDNS";
    private Context ctx;
    public  DNSService(Context ct)
    {
        httpdns=HttpDns.getService(ct, accountID,secretKey);
        ctx=ct;
        httpdns.setExpiredIPEnabled(true);//允许返回过期IP
        httpdns.setPreResolveAfterNetworkChanged(true);//网络切换后重新预解析
        httpdns.setHTTPSRequestEnabled(true);//https
    }

    /**
     * Both arguments must be non-null, because isEmpty is called on each. An empty string skips
     * that list, but the degradation filter is installed either way.
     */
    public void setHTTPDNSHostFilter(String lstPreResolve,String lstDegradation)
    {
        Log.d(TAG, String.format("setHTTPDNSHostFilter: %s, %s",lstPreResolve,lstDegradation));

        if (!lstPreResolve.isEmpty()) {
            // For example, " a.com, b.com " is trimmed and split into "a.com" and " b.com", and
            // each item is trimmed again before it is added.
            String[] info=lstPreResolve.trim().split(",");
            for(String item:info)
            {
                lstPreResolveHostArray.add(item.trim());
            }
            //增加域名HTTPDNS预请求的域名
            httpdns.setPreResolveHosts(lstPreResolveHostArray);
        }

        if (!lstDegradation.isEmpty()) {
            String[] info=lstDegradation.trim().split(",");
            for(String item:info)
            {
                lstDegradationHostArray.add(item.trim());
            }
        }

        //设置降级接口
        DegradationFilter filter = new  DegradationFilter() {
            // The filter reads ctx and lstDegradationHostArray when it is called, so hosts added
            // by later calls still take effect. A detected proxy forces degradation for every
            // host.
            @Override
            public boolean shouldDegradeHttpDNS(String hostName) {
//防止与HTTPDNS的请求也被代理，做降级处理
                if (DNSService.detectIfProxyExist(ctx) ){
                    return true;
                } else {
//如果开发者预期针对某个域名降级非HTTPDNS服务，请返回true
                    for(Object item:lstDegradationHostArray) {
                        // Only an exact, case-sensitive match against a trimmed list entry counts.
                        if (item.equals(hostName)) {
                            Log.d(TAG, String.format("Find Degradation hostname: %s", hostName));
                            return true;
                        }
                    }
                    Log.d(TAG, String.format("NO Degradation hostname: %s", hostName));
                    return false;
                }
            }
        };

        httpdns.setDegradationFilter(filter);
    }

    public String getIpByHTTPDNSAsync(String sURL)
    {
        Log.d(TAG, String.format("getIpByHTTPDNSAsync: %s",sURL));
        try{
            URL url = new  URL(sURL);
            String ip = httpdns.getIpByHostAsync(url.getHost());
            // A null IP leaves the URL unchanged. A malformed URL throws into the catch below, and
            // the original string is returned there as well.
            if(ip != null){
                Log.d(TAG,"SUCCESS! Get IP: "+ip+" for host: "+url.getHost()+" from HTTPDNS successfully!");
                String result = sURL.replaceFirst(url.getHost(),ip);
                Log.d(TAG, String.format("getIpByHTTPDNSAsync: %s, %s",sURL,result));
                return result;
            }
            else{
                Log.d(TAG,"FAILED! Get IP for host: "+url+" from HTTPDNS failed! return originalUrl");
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "getIpByHTTPDNSAsync exception :"+e.toString());
        }

        return sURL;
    }

    /**
     * Reports a proxy only when both a host and a port other than -1 are found. From Ice Cream
     * Sandwich on, the http.proxyHost and http.proxyPort system properties are read, and a missing
     * port counts as -1. A port that is not numeric makes parseInt throw inside the filter.
     */
    private static boolean detectIfProxyExist(Context ctx) {
        boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

        String proxyHost;
        int proxyPort;

        if (IS_ICS_OR_LATER) {
            proxyHost = System.getProperty("http.proxyHost");
            String port = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt(port != null ? port : "-1");
        } else {
            proxyHost = Proxy.getHost(ctx);
            proxyPort = Proxy.getPort(ctx);
        }

        return proxyHost != null && proxyPort != -1;
    }

}
