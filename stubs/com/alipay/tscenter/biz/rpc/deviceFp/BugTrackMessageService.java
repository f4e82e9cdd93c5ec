// Stand-in for the device-fingerprint server's bug-track API.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {

    String logCollect(String data);
}
