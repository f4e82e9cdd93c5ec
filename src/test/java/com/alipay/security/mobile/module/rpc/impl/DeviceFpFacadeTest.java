/*
 * Checks the device-fingerprint facade under Robolectric: a report echoes its apdid and version,
 * an app-list query succeeds only for an apdid already reported, bug-track uploads reject empty
 * text, and a null context gives no facade. Each test instance gets its facade from
 * DeviceFpFacade.getInstance with the test application.
 */
package com.alipay.security.mobile.module.rpc.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alipay.security.mobile.module.rpc.model.AppListInfo;
import com.alipay.security.mobile.module.rpc.model.DeviceReportInfo;
import com.alipay.security.mobile.module.rpc.model.DeviceReportParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 16 to 18: the device-fingerprint module through DeviceFpFacade. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFpFacadeTest {

    private final DeviceFpProviderApi facade = DeviceFpFacade.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Builds params with os android, version 3 and the given apdid. The tests then expect the
     * answer to echo that same apdid and version.
     */
    private DeviceReportInfo report(String apdid) {
        DeviceReportParams params = new DeviceReportParams();
        params.os = "android";
        params.version = "3";
        params.apdid = apdid;
        return facade.reportDeviceData(params);
    }

    @Test
    public void reportDeviceDataGivesTheServersAnswer() {
        DeviceReportInfo info = report("apdid-1");
        assertTrue(info.success);
        assertEquals("apdid-1", info.apdid);
        // The version comes back as the 3 that the helper sent.
        assertEquals("3", info.version);
        assertFalse(info.token.isEmpty());
    }

    @Test
    public void queryAppListAnswersForAReportedApdidOnly() {
        // The report has to run before the query, because the query's success depends on this
        // apdid having been reported.
        String apdid = report("apdid-2").apdid;
        AppListInfo known = facade.queryAppList("android", "3", "token", apdid);
        assertTrue(known.success);
        assertEquals("3", known.appListVer);
        // An apdid that no report carried gives success false, even with the same os, version and
        // token.
        assertFalse(facade.queryAppList("android", "3", "token", "never-reported").success);
    }

    @Test
    public void uploadBugTrackAnswersTheServersSuccessAndSkipsEmptyData() {
        assertTrue(facade.uploadBugTrack("crash in Launcher.onCreate"));
        // Empty text gives false rather than a successful upload.
        assertFalse(facade.uploadBugTrack(""));
    }

    @Test
    public void aNullContextGivesNoFacade() {
        // A null context yields null instead of a facade, so callers must check the result before
        // use.
        assertNull(DeviceFpFacade.getInstance(null));
    }
}
