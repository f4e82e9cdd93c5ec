/*
 * Checks the launcher's Unity-facing calls one by one on a fresh activity. It covers device
 * queries, the intents that the launch, install, delete, dial and WeiXin calls start, the web view
 * overlay, and the HTTPDNS URL rewrite. Started intents are read back from the activity's shadow
 * after the main looper is idled, since some calls post their work. The HTTPDNS cases use real
 * resolution of localhost, so they expect it to be 127.0.0.1.
 */
package com.peldevo.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calvemex.gamescenter.task.QP2UNITY;
import com.calvemex.gamescenter.wxapi.WXEntryActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1 to 11 and 15 of Unity's calls, through Launcher as the app builds it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private Launcher launcher;

    @Before
    public void start() {
        // A new launcher for each test keeps started intents and orientation from carrying over
        // between tests.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    private Intent nextStarted() {
        // Idling first runs any work the call posted. getNextStartedActivity then consumes the
        // intent it returns.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void startRunsUnderQP2UNITYAsUnitysActivity() {
        // The application must be QP2UNITY, and its click-down flag is already true right after
        // setup.
        assertTrue(((QP2UNITY) launcher.getApplication()).getIfClickDown());
        // The launcher registers itself as UnityPlayer.currentActivity during setup.
        assertEquals(launcher, UnityPlayer.currentActivity);
    }

    @Test
    public void clickShakePlaysThePatternOnce() {
        launcher.ClickShake();
        Vibrator vibrator = (Vibrator) launcher.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern: off 100 ms, on 10, off 100, on 1000. A repeat of -1 plays it once.
        assertArrayEquals(new long[] {100, 10, 100, 1000}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void checkHasInstallAPKGivesTheVersionCodeIgnoringCaseAndZeroWhenAbsent() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.arcade";
        info.versionCode = 7;
        shadowOf(launcher.getPackageManager()).installPackage(info);
        // The lookup ignores case, so COM.Example.Arcade finds com.example.arcade and returns its
        // versionCode 7.
        assertEquals(7, launcher.CheckHasInstallAPK("COM.Example.Arcade"));
        // A package that is not installed gives 0 rather than an error.
        assertEquals(0, launcher.CheckHasInstallAPK("com.example.absent"));
    }

    @Test
    public void lauchAppStartsTheComponentInANewTask() {
        // The arguments are the package and the activity class; the intent targets exactly that
        // component.
        launcher.LauchApp("com.example.arcade", "com.example.arcade.Main");
        Intent intent = nextStarted();
        assertEquals("com.example.arcade.Main", intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // FLAG_ACTIVITY_NEW_TASK must be set on the intent, as the test name states.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void installAPKViewsTheFileAsAnApk() {
        launcher.InstallAPK("/sdcard/arcade.apk");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The path becomes a file: URI, and the MIME type marks it as a package archive.
        assertEquals("file:///sdcard/arcade.apk", intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void removeAppAsksToDeleteThePackage() {
        launcher.RemoveApp("com.example.arcade");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        // The package name is wrapped in a package: URI for ACTION_DELETE.
        assertEquals("package:com.example.arcade", intent.getData().toString());
    }

    @Test
    public void phoneCallDialsTheNumber() {
        launcher.PhoneCall("10086");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The data is the number exactly as given, with no tel: prefix added.
        assertEquals("10086", intent.getData().toString());
    }

    @Test
    public void getDeviceInfoQuotesTheBuildFields() {
        String info = launcher.GetDeviceInfo();
        // Fields are written as $name$:$value$ pairs inside braces. Only the first two and last
        // two fields are pinned, and a space precedes $PRODUCT$.
        assertTrue(info.startsWith("{$BOARD$:$" + Build.BOARD + "$,$BRAND$:$" + Build.BRAND + "$"));
        assertTrue(info.endsWith("$MODEL$:$" + Build.MODEL + "$, $PRODUCT$:$" + Build.PRODUCT + "$}"));
    }

    @Test
    public void phoneIdsComeFromTheTelephonyManager() {
        // READ_PHONE_STATE is granted first, since the TelephonyManager getters need it.
        shadowOf(launcher.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        TelephonyManager tm = (TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number("13800000000");
        shadowOf(tm).setDeviceId("860000000000001");
        shadowOf(tm).setSimSerialNumber("89860000000000000001");
        shadowOf(tm).setSubscriberId("460000000000001");
        // Each getter returns the manager's value unchanged.
        assertEquals("13800000000", launcher.GetLineNumber());
        assertEquals("860000000000001", launcher.GetIMEI());
        assertEquals("89860000000000000001", launcher.GetSIM());
        assertEquals("460000000000001", launcher.GetIMSI());
    }

    @Test
    public void webViewOpensInPortraitHandsPayLinksOnAndClosesToLandscape() {
        launcher.OpenUrlByWebView("http://localhost/notice.html");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The overlay is the newest child of the content view, and its first child is the WebView.
        ViewGroup top = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        WebView webView = (WebView) top.getChildAt(0);
        assertEquals("http://localhost/notice.html", shadowOf(webView).getLastLoadedUrl());
        // Opening requests orientation 1, portrait; closing it below requests 0, landscape.
        assertEquals(1, launcher.getRequestedOrientation());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?x=1"));
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("weixin://wap/pay?x=1", intent.getData().toString());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost/next"));

        launcher.CloseUrlForWebView();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the WebView, leaving the overlay container empty.
        assertEquals(0, top.getChildCount());
        assertEquals(0, launcher.getRequestedOrientation());
    }

    @Test
    public void httpDnsPutsTheHostsIpInTheUrl() {
        // The second argument lists hosts to degrade, and localhost is not in it.
        launcher.SetHTTPDNSHostFilter("localhost", "degraded.example");
        assertEquals("http://127.0.0.1:8080/x", launcher.GetIpByHTTPDNSAsync("http://localhost:8080/x"));
    }

    @Test
    public void httpDnsTakesEmptyFilterLists() {
        launcher.SetHTTPDNSHostFilter("", "");
        // Empty strings for both lists are accepted, and the rewrite still happens.
        assertEquals("http://127.0.0.1/x", launcher.GetIpByHTTPDNSAsync("http://localhost/x"));
    }

    @Test
    public void httpDnsLeavesTheUrlForADegradedOrUnresolvableHostOrBehindAProxy() {
        launcher.SetHTTPDNSHostFilter("", "localhost");
        // A degraded host gives no IP, so the URL comes back unchanged.
        assertEquals("http://localhost/x", launcher.GetIpByHTTPDNSAsync("http://localhost/x"));
        // A host that does not resolve also leaves the URL unchanged.
        assertEquals("http://nohost.invalid/x", launcher.GetIpByHTTPDNSAsync("http://nohost.invalid/x"));

        launcher.SetHTTPDNSHostFilter("", "");
        // With a system HTTP proxy set, the URL stays unchanged even for a resolvable host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "3128");
        try {
            assertEquals("http://localhost/x", launcher.GetIpByHTTPDNSAsync("http://localhost/x"));
        } finally {
            // These properties are process-wide, so they are cleared in finally to keep them from
            // affecting later tests.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void weiXinHandsTheMessageToWXCALL() {
        // WeiXin starts WXEntryActivity with the message. Building that activity from the intent
        // runs its onCreate, which passes the message on.
        launcher.WeiXin("hello");
        Intent intent = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The message must appear as the first log entry under this tag.
        assertEquals("hello", ShadowLog.getLogsForTag("非静态方法执行了").get(0).msg);
        // The entry activity finishes itself in onCreate, leaving nothing on screen.
        assertTrue(entry.isFinishing());
    }
}
