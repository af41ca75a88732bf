/*
 * Stand-in for the host app and the watch, which are not rebuilt: plays their part under
 * Robolectric and prints what the extension registers and sends. The README's start command runs
 * it; -Dwatch.width and -Dwatch.height set the watch's screen (220x176 by default). The tests drive
 * the extension with its methods.
 */
package net.syledex.android.smartwatch2.nffindsw2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceActivity;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Run under Robolectric, so app, the content resolver, alarms and broadcasts are shadows; the
 * fields below are set as each instance is built, and NfExtensionTest builds one per test.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    static final String HOST = "com.sonymobile.smartconnect.smartwatch2";
    static final String CONTROL = ControlExtension.CONTROL;
    static final String REGISTER_REQUEST =
            "com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST";

    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Matches what describe gives for the control's stop request: the action, a space, then the
     * sender package, which under Robolectric is this app's package.
     */
    final String stopRequest = CONTROL + "STOP_REQUEST " + app.getPackageName();
    /**
     * Created on the first send and reused, so the controls the service keeps per host survive
     * from one intent to the next.
     */
    NfExtensionService service;
    /**
     * Raised before each onStartCommand, giving ids 1, 2, 3 and so on, as a started service
     * receives.
     */
    int startId;

    /** The host's description of its watch, in the host's provider. */
    void describeWatch(int width, int height) {
        // One row, one watch for HOST, with vibrator 1. The shadow resolver returns this cursor
        // for the devices URI whatever selection DeviceInfoHelper passes, and a later call
        // replaces it.
        RoboCursor devices = new RoboCursor();
        devices.setColumnNames(Arrays.asList("hostAppPackageName", "width", "height", "vibrator"));
        devices.setResults(new Object[][] {{HOST, width, height, 1}});
        shadowOf(app.getContentResolver()).setCursor(Uri.parse(
                "content://com.sonyericsson.extras.liveware.aef.registration/devices"), devices);
    }

    /** Broadcasts an intent of the host, then runs the service with what the receiver started. */
    void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling delivers the broadcast to the registered receiver; the service it starts is only
        // recorded, and getNextStartedService takes it off that record.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        if (service == null) {
            // create() does not run onStartCommand, so the next line calls it by hand for the
            // first intent as well as for later ones.
            service = Robolectric.buildService(NfExtensionService.class, started).create().get();
        }
        service.onStartCommand(started, 0, ++startId);
        // Runs whatever the command posted to the main looper before the caller reads broadcasts
        // or alarms.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent control(String event) {
        // ExtensionService routes a control intent by aha_package_name, so every event here
        // reaches the control kept for HOST, which START creates.
        return new Intent(CONTROL + event).putExtra("aha_package_name", HOST);
    }

    /** Starts and resumes the control as the host does; gives what the extension sent. */
    List<String> startControl() {
        send(control("START"));
        send(control("RESUME"));
        return sent();
    }

    List<InsertStatement> registered() {
        // Inserts add up over a test: each registration request adds the configuration first, then
        // one row per accepted watch.
        return shadowOf(app.getContentResolver()).getInsertStatements();
    }

    /** Fires the alarm that the control scheduled once, as AlarmManager does. */
    void tick() throws Exception {
        // Peeking leaves the alarm in place, so each tick fires the same pending intent again
        // until the control cancels or replaces it; with no alarm scheduled, peek gives null and
        // this throws.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the extension sent to the host since the last call, in order. */
    List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // sendToHostApp sets the package to the host, so this keeps the control's broadcasts
            // and drops others, such as the test's own registration request.
            if (HOST.equals(intent.getPackage())) {
                sent.add(describe(intent));
            }
        }
        // Clearing makes each call report only what was sent since the previous one.
        shadowOf(app).clearBroadcastIntents();
        return sent;
    }

    static String describe(Intent intent) {
        // Every action kept by sent() starts with CONTROL; the rest names the event.
        switch (intent.getAction().substring(CONTROL.length())) {
            case "DISPLAY_DATA":
                byte[] png = intent.getByteArrayExtra("data");
                // The PNG is decoded only to report its size, e.g. "frame 220x176 at 0,0" for a
                // whole frame.
                Bitmap frame = BitmapFactory.decodeByteArray(png, 0, png.length);
                return "frame " + frame.getWidth() + "x" + frame.getHeight() + " at "
                        + intent.getIntExtra("x", -1) + "," + intent.getIntExtra("y", -1);
            case "SET_SCREEN_STATE":
                return "screen state " + intent.getIntExtra("screen_state", -1);
            case "VIBRATE":
                return "vibrate on " + intent.getIntExtra("on_duration", -1) + " ms, off "
                        + intent.getIntExtra("off_duration", -1) + " ms, repeats "
                        + intent.getIntExtra("repeats", -1);
            default:
                // Stop and start requests fall here, as the full action followed by the sender
                // package.
                return intent.getAction() + " " + intent.getStringExtra("aea_package_name");
        }
    }

    /** The configuration activity that the registration names, opened as the host does. */
    PreferenceActivity openConfiguration() throws Exception {
        // Needs at least one insert, so a registration request must come first; the configuration
        // is always insert 0.
        String name = registered().get(0).getContentValues().getAsString("configurationActivity");
        return Robolectric.buildActivity(Class.forName(name).asSubclass(PreferenceActivity.class))
                .setup().get();
    }

    void findWatch() throws Exception {
        System.out.println("2. Finding the watch");
        System.out.println("  on resume: " + startControl());
        // At most 100 ticks; the loop ends on the first tick whose broadcasts hold this app's stop
        // request, tick 21 in NfExtensionTest.
        for (int tick = 1; tick <= 100; tick++) {
            tick();
            List<String> sent = sent();
            System.out.println("  tick " + tick + ": " + sent);
            if (sent.contains(stopRequest)) {
                System.out.println("  the control asked to stop on tick " + tick);
                break;
            }
        }
        // PAUSE then STOP, as the host ends a control; STOP also drops the control from the
        // service.
        send(control("PAUSE"));
        send(control("STOP"));
        System.out.println("  alarm still scheduled after pause and stop: "
                + (alarms.peekNextScheduledAlarm() != null));
    }

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the watch.width and watch.height system properties and falls
        // back to 220 and 176.
        describeWatch(Integer.getInteger("watch.width", 220),
                Integer.getInteger("watch.height", 176));
        send(new Intent(REGISTER_REQUEST));
        System.out.println("1. Registration");
        for (InsertStatement insert : registered()) {
            System.out.println("  " + insert.getUri());
            ContentValues values = insert.getContentValues();
            for (String key : values.keySet()) {
                System.out.println("    " + key + " = " + values.get(key));
            }
        }
        // One insert is only the configuration, so more than one means the size was accepted and a
        // control registered.
        boolean controlRegistered = registered().size() > 1;
        System.out.println("  control registered for the display: " + controlRegistered);
        if (controlRegistered) {
            findWatch();
        }

        System.out.println("3. Finding from the phone");
        // Runs whether or not a control registered, since the configuration insert is always
        // there.
        PreferenceActivity activity = openConfiguration();
        activity.findPreference("pref_findsw2").performClick(activity.getPreferenceScreen());
        System.out.println("  sent: " + sent());
    }
}
