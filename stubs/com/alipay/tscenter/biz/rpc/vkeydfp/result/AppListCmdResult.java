// Stand-in for the device-fingerprint server's app-list command answer.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class AppListCmdResult extends AppListResult {
}
