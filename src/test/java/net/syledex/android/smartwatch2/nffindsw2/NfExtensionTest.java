/*
 * Checks what the extension registers, the alert it plays tick by tick, which input ends it, and
 * the two items of its configuration screen. Every test works through the HostExample field, which
 * holds that test's service, startId counter and alarm shadow; JUnit builds a new test instance
 * per test, so none of this carries over. A test first describes the watch or starts the control,
 * then sends host intents and compares host.sent(). Because sent() empties the broadcast log, each
 * assertion sees only what was sent since the previous call.
 */
package net.syledex.android.smartwatch2.nffindsw2;

import static net.syledex.android.smartwatch2.nffindsw2.HostExample.CONTROL;
import static net.syledex.android.smartwatch2.nffindsw2.HostExample.control;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * The jobs, driven as the host drives them: its broadcasts reach NfExtensionReceiver, which hands
 * them to NfExtensionService.
 */
@RunWith(RobolectricTestRunner.class)
public class NfExtensionTest {
    final HostExample host = new HostExample();

    @Test
    public void registersTheConfigurationAndTheControlFor220x176() {
        // Inserts come in order: index 0 is the extension's configuration and index 1 the control
        // registration for HostExample.HOST, present only because 220x176 is accepted.
        host.describeWatch(220, 176);
        host.send(new Intent(HostExample.REGISTER_REQUEST));
        ContentValues configuration = host.registered().get(0).getContentValues();
        assertEquals(NfPreferenceActivity.class.getName(),
                configuration.getAsString("configurationActivity"));
        assertEquals("Find your watch", configuration.getAsString("configurationText"));
        assertEquals(NfExtensionService.EXTENSION_KEY, configuration.getAsString("extension_key"));
        // The icon URI is the android.resource scheme, the package and the numeric resource id, so
        // it is compared against R.drawable.icon_extension48 itself and not against a file name.
        assertEquals("android.resource://net.syledex.android.smartwatch2.nffindsw2/"
                + R.drawable.icon_extension48, configuration.getAsString("extension48PxIconUri"));
        ContentValues control = host.registered().get(1).getContentValues();
        assertEquals(HostExample.HOST, control.getAsString("hostAppPackageName"));
        assertEquals(2, (int) control.getAsInteger("controlApiVersion"));
    }

    @Test
    public void refusesADisplayOfAnotherSize() {
        host.describeWatch(220, 220);
        host.send(new Intent(HostExample.REGISTER_REQUEST));
        // describeWatch replaces the cursor for the devices URI, so the second request sees only
        // the 176x176 watch.
        host.describeWatch(176, 176);
        host.send(new Intent(HostExample.REGISTER_REQUEST));
        // Each request inserts the configuration, and a control row only for an accepted size; 2
        // inserts means two configurations and no control, where two 220x176 requests would give
        // 4.
        assertEquals(2, host.registered().size());
    }

    @Test
    public void flashesAndVibratesThenAsksToStopOnTick21() throws Exception {
        host.describeWatch(220, 176);
        // the whole frame differs from the reset buffer; later frames are unchanged
        assertEquals(Arrays.asList("frame 220x176 at 0,0"), host.startControl());
        host.tick();
        assertEquals(Arrays.asList("screen state 0"), host.sent());
        host.tick();
        assertEquals(Arrays.asList("vibrate on 100 ms, off 10 ms, repeats 9", "screen state 2"),
                host.sent());
        // Covers ticks 3 to 20, eighteen ticks, and checks only that no stop request appears, not
        // what else those ticks send.
        for (int tick = 3; tick < 21; tick++) {
            host.tick();
            assertFalse(host.sent().contains(host.stopRequest));
        }
        host.tick();
        assertEquals(Arrays.asList("screen state 0", host.stopRequest), host.sent());
        // The alarm outlives the stop request; only the host's PAUSE that follows clears it.
        assertNotNull(host.alarms.peekNextScheduledAlarm());
        host.send(control("PAUSE"));
        assertNull(host.alarms.peekNextScheduledAlarm());
    }

    @Test
    public void aTapOrTheBackKeyStopsTheAlert() {
        host.startControl();
        // Action 2 is a release, per ControlTouchEvent. The control is still kept after this
        // because the host sent no STOP, so the key event that follows reaches the same control
        // and asks to stop again.
        host.send(control("TOUCH_EVENT").putExtra("action", 2));
        assertEquals(Collections.singletonList(host.stopRequest), host.sent());
        host.send(control("KEY_EVENT").putExtra("action", 1).putExtra("key_code", 7));
        assertEquals(Collections.singletonList(host.stopRequest), host.sent());
    }

    @Test
    public void aPressAnotherKeyOrASwipeStopsNothing() {
        host.startControl();
        // Action 0 on a touch, action 0 on key code 7, action 1 on key code 5, and a swipe each
        // leave the control running. The empty list shows none of the four sent anything, because
        // startControl already drained the frame.
        host.send(control("TOUCH_EVENT").putExtra("action", 0));
        host.send(control("KEY_EVENT").putExtra("action", 0).putExtra("key_code", 7));
        host.send(control("KEY_EVENT").putExtra("action", 1).putExtra("key_code", 5));
        host.send(control("SWIPE_EVENT").putExtra("direction", 1));
        assertEquals(Collections.emptyList(), host.sent());
    }

    @Test
    public void theFindItemStopsEveryControlThenStartsThisOne() {
        // A second package resolves for the registration request, so the find item has another
        // extension's control to stop besides this app's own.
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.example.other";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(HostExample.REGISTER_REQUEST), other);
        PreferenceActivity activity =
                Robolectric.buildActivity(NfPreferenceActivity.class).setup().get();
        activity.findPreference("pref_findsw2").performClick(activity.getPreferenceScreen());
        // Order matters: the other package's stop request, then this app's, then the start request
        // for this app, all sent to the host.
        assertEquals(Arrays.asList(CONTROL + "STOP_REQUEST org.example.other", host.stopRequest,
                CONTROL + "START_REQUEST " + activity.getPackageName()), host.sent());
    }

    @Test
    public void theReadMeItemShowsTheTextUntilOk() {
        PreferenceActivity activity =
                Robolectric.buildActivity(NfPreferenceActivity.class).setup().get();
        // The read-me item is looked up by its title text used as the preference key, so that
        // string and the key must stay equal.
        activity.findPreference(activity.getText(R.string.preference_option_read_me))
                .performClick(activity.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getText(R.string.preference_option_read_me_txt),
                shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click only posts the dismissal; idling the main looper runs it before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
