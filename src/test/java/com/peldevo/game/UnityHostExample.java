package com.peldevo.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Unity's part. It builds Launcher under the manifest's application, calls Launcher's
 * public methods by name as Unity does, one line of the calls file ({@code Method|arg|arg…}) a call, and
 * does Android's part for the activities that the calls start. Run with
 * {@code mvn -q test -Dtest=UnityHostExample -Dcalls=examples/unity-calls.txt}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The calls path defaults to examples/unity-calls.txt, relative to the working directory.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/unity-calls.txt")))) {
            // Blank lines and lines starting with # are skipped; a # after leading spaces is not.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Limit -1 keeps trailing empty fields, so "Method|a|" passes an empty last argument.
            String[] parts = line.split("\\|", -1);
            Method method = null;
            for (Method candidate : Launcher.class.getMethods()) {
                // Only the name and argument count pick the method; parameter types are not
                // compared.
                if (candidate.getName().equals(parts[0]) && candidate.getParameterCount() == parts.length - 1) {
                    method = candidate;
                }
            }
            Object[] args = new Object[parts.length - 1];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                // int and float arguments are parsed, and a non-number throws
                // NumberFormatException; all other parameters get the raw string.
                args[i] = type == int.class ? (Object) Integer.parseInt(parts[i + 1])
                        : type == float.class ? (Object) Float.parseFloat(parts[i + 1]) : parts[i + 1];
            }
            System.out.println("> " + parts[0]);
            Object answer = method.invoke(launcher, args);
            // void calls print only the > line.
            if (method.getReturnType() != void.class) {
                System.out.println("< " + answer);
            }
            settle();
            playAndroid(launcher);
        }
    }

    /** Lets the main looper run for a bounded while, so that the pay threads can answer. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 50 ms, about half a second of settling.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Launches what was started when its class loads, and hands its result back; prints any other start. */
    private static void playAndroid(Launcher launcher) throws InterruptedException {
        ShadowActivity shadow = shadowOf(launcher);
        List<IntentForResult> started = new ArrayList<>();
        // Drains every pending start first, so starts made during the replay wait for the next
        // call.
        for (IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            started.add(next);
        }
        Collections.reverse(started);
        for (IntentForResult start : started) {
            Intent intent = start.intent;
            Class<? extends Activity> type = activityClass(intent);
            // With no loadable Activity class (an implicit VIEW or DIAL start, for example), the
            // intent is only printed.
            if (type == null) {
                System.out.println("started: action=" + intent.getAction() + " data=" + intent.getData()
                        + " component=" + intent.getComponent());
                continue;
            }
            System.out.println("launched: " + type.getName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Plain starts carry a negative request code and get no result back.
            if (start.requestCode >= 0) {
                shadow.receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            settle();
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A null component, an unknown class or a class that is not an Activity all give null.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            return null;
        }
    }
}
