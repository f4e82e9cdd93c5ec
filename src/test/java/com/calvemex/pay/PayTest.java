package com.calvemex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.peldevo.game.Launcher;
import com.unionpay.UPPayStandInActivity;
import com.xqt.now.paysdk.XqtPay;
import com.xqt.now.paysdk.XqtPayStandInActivity;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12 to 14: the pay channels, through Launcher, answering Unity's OnPayResponse. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private Launcher launcher;
    private KeyPair keys;

    @Before
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume before any pay call is made.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // The private half is handed to the launcher and the public half verifies the signature it
        // produced.
        keys = generator.generateKeyPair();
    }

    @After
    public void unpaid() {
        // PayTask.resultStatus is static, so a 9000 set by one test would leak into the next. 6001
        // is the status under which the unpaid cases expect ok false.
        PayTask.resultStatus = "6001";
    }

    private String privateKey() {
        // Standard Base64 of the PKCS8-encoded key, the same form that Rsa.sign decodes.
        return Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
    }

    /** What Unity heard last, waiting a bounded while for the pay thread's answer. */
    private String unityHeard() throws InterruptedException {
        List<ShadowLog.LogItem> heard = ShadowLog.getLogsForTag("Unity");
        // Polls at most 100 times, 20 ms apart, for about two seconds. Each pass idles the main
        // looper so posted work runs, and polling stops as soon as any Unity line exists.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            heard = ShadowLog.getLogsForTag("Unity");
        }
        // Null means nothing was heard within the wait; otherwise only the newest message is
        // returned.
        return heard.isEmpty() ? null : heard.get(heard.size() - 1).msg;
    }

    /** Plays the stand-in pay activity that the launcher started and hands its result back. */
    private void payScreenAnswers(Class<? extends Activity> screen, int requestCode) {
        // Idling first makes sure a start that was posted to the main looper has already happened.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        Activity activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        shadowOf(launcher).receiveResult(started.intent, shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
    }

    @Test
    public void alixPaySendsTheOrderSignedWithTheKeyAndAnswersUnity() throws Exception {
        // Partner and seller are both non-empty here; a later test shows that an empty one stops
        // the request before signing.
        launcher.SetAliPayInfo("2088000000000001", "seller@example.com", privateKey());
        launcher.RequestAlixPay("A-1", "Coins", "100 coins", 6f, "http://localhost/notify");
        // Under the default 6001 status, the answer has ok false and an empty orderId.
        assertEquals("UIS.OnPayResponse {\"orderId\":\"\",\"ok\":false}", unityHeard());

        // The launcher logs the whole pay string under the orderInfo: tag, and the test takes the
        // first such line.
        String payInfo = ShadowLog.getLogsForTag("orderInfo:").get(0).msg;
        // The signed text is everything before &sign=", so the order fields must precede the
        // signature in the pay string.
        String order = payInfo.substring(0, payInfo.indexOf("&sign=\""));
        assertTrue(order.contains("out_trade_no=\"A-1\""));
        // Adding 7 skips the seven characters of &sign=" to reach the value, which ends where
        // "&sign_type begins.
        String sign = payInfo.substring(order.length() + 7, payInfo.indexOf("\"&sign_type"));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(order.getBytes("UTF-8"));
        // The value is URL-decoded, then Base64-decoded, then checked with SHA1withRSA over the
        // UTF-8 order text, matching Rsa.sign.
        assertTrue(verifier.verify(Base64.getDecoder().decode(URLDecoder.decode(sign, "UTF-8"))));
    }

    @Test
    public void alixPayPaidAnswersOkWithTheOrderIdOfTheAnswer() throws Exception {
        // With status 9000 the answer turns ok true and carries the orderId A-2 that was passed
        // in.
        PayTask.resultStatus = "9000";
        launcher.SetAliPayInfo("2088000000000001", "seller@example.com", privateKey());
        launcher.RequestAlixPay("A-2", "Coins", "100 coins", 6f, "http://localhost/notify");
        assertEquals("UIS.OnPayResponse {\"orderId\":\"A-2\",\"ok\":true}", unityHeard());
    }

    @Test
    public void alixPayWithoutPartnerOrSellerAsksForThemAndPaysNothing() throws Exception {
        // Two cases run in turn, an empty partner and then an empty seller; each must raise a
        // toast that mentions partner.
        for (String[] info : new String[][] {{"", "seller@example.com"}, {"2088000000000001", ""}}) {
            launcher.SetAliPayInfo(info[0], info[1], privateKey());
            launcher.RequestAlixPay("A-3", "Coins", "100 coins", 6f, "http://localhost/notify");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("partner"));
            // Clearing the toasts keeps the second case from passing on the first case's toast.
            ShadowToast.reset();
        }
        // unityHeard waits its full two seconds here. Null plus an empty orderInfo log shows that
        // neither case signed an order or answered Unity.
        assertNull(unityHeard());
        assertTrue(ShadowLog.getLogsForTag("orderInfo:").isEmpty());
    }

    @Test
    public void alixPayWithABadKeyShowsTheFailureToast() {
        // A string that is not a Base64 PKCS8 key makes signing fail, and the launcher then shows
        // the toast checked below.
        launcher.SetAliPayInfo("2088000000000001", "seller@example.com", "not-a-key");
        launcher.RequestAlixPay("A-4", "Coins", "100 coins", 6f, "http://localhost/notify");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Failure calling remote service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unionPayStartsWithTheTnAndAnswersUnity() throws Exception {
        // The second argument is the tn, which the launcher passes on to the pay screen and echoes
        // back in the answer.
        launcher.RequestUnionPay("U-1", "201612120000001", "100 coins", 6f);
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the start queued, so payScreenAnswers can still consume it.
        Intent started = shadowOf(launcher).peekNextStartedActivityForResult().intent;
        assertEquals("201612120000001", started.getStringExtra("tn"));
        assertEquals("00", started.getStringExtra("mode"));
        // Request code 10 is the union channel's code; the next test sends results on it directly.
        payScreenAnswers(UPPayStandInActivity.class, 10);
        assertEquals("UIS.OnPayResponse {\"orderId\":\"U-1\",\"ok\":false,\"unionTN\":\"201612120000001\"}",
                unityHeard());
    }

    @Test
    public void unionPayResultsAreOkOnlyOnSuccess() throws Exception {
        // Only pay_result success maps to ok true; fail and cancel both give false.
        String[][] cases = {{"success", "true"}, {"fail", "false"}, {"cancel", "false"}};
        for (String[] result : cases) {
            // Calls onActivityResult directly on code 10 with no pay screen, so each case tests
            // only the result mapping.
            launcher.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", result[0]));
            assertTrue(unityHeard().contains("\"ok\":" + result[1]));
        }
    }

    @Test
    public void weixinPaySignsTheOrderAndAnswersUnity() throws Exception {
        // Among the arguments are the amount string 600, the customer id 10001 and the key, which
        // are the inputs to the sign.
        launcher.RequestWeixinPay("W-1", "Coins", 6f, "600", "100 coins", "http://localhost/notify", "10001", "key");
        shadowOf(Looper.getMainLooper()).idle();
        // The expected sign is the MD5 of customerid=10001&sdcustomno=W-1&orderAmount=600 with the
        // key appended directly, with no separator.
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest("customerid=10001&sdcustomno=W-1&orderAmount=600key".getBytes("UTF-8"));
        // %032X gives upper-case hex padded to 32 digits, restoring any leading zeros that
        // BigInteger drops. XqtPay.sign holds the value the launcher set.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), XqtPay.sign);
        // The weixin channel starts its pay screen with request code 0, the same code its results
        // come back on.
        payScreenAnswers(XqtPayStandInActivity.class, 0);
        assertEquals("UIS.OnPayResponse {\"orderId\":\"W-1\",\"ok\":false}", unityHeard());
    }

    @Test
    public void weixinPayOfflineShowsTheNetworkDialogAndDoesNotTransit() {
        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the launcher must show a dialog instead of starting a pay
        // screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        launcher.RequestWeixinPay("W-2", "Coins", 6f, "600", "100 coins", "http://localhost/notify", "10001", "key");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // A null next start shows that no activity was launched at all.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void weixinPayPaidAnswersOk() throws Exception {
        // respCode 00 on request code 0 counts as paid, so the answer ends with ok true.
        launcher.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("respCode", "00"));
        assertTrue(unityHeard().endsWith("\"ok\":true}"));
    }
}
