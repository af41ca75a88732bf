/*
 * Settings screen loaded from the preference XML with two clickable entries. One asks the watch
 * host to stop the controls of all registered extensions and then start this package's control;
 * the other shows a read-me dialog. The dialog goes through showDialog and onCreateDialog, keyed
 * by DIALOG_READ_ME.
 */
package net.syledex.android.smartwatch2.nffindsw2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import java.util.List;

public class NfPreferenceActivity extends PreferenceActivity {
	private static final int DIALOG_READ_ME = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference);

        // findPreference returns null when the XML has no entry with this key, so the key must
        // exist or the next line throws.
        Preference findWatchPreference = findPreference("pref_findsw2");
        findWatchPreference.setOnPreferenceClickListener( new Preference.OnPreferenceClickListener(){
          @Override
          public boolean onPreferenceClick( Preference preference ) {
            // stop every registered extension's control, then start this one
        	{

        		Intent mainIntent = new Intent(
        				"com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST",
        				null);
        		// Every package with a receiver for the registration-request action counts as an
        		// extension, this one included, so each one gets a stop request.
        		List<ResolveInfo> pkgAppsList = getPackageManager()
        				.queryBroadcastReceivers(mainIntent, 0);
        		for (ResolveInfo ri : pkgAppsList) {

        			ActivityInfo activityinfo = ri.activityInfo;

        			Intent stopIntent = new Intent(
        					"com.sonyericsson.extras.aef.control.STOP_REQUEST");
        			stopIntent.putExtra("aea_package_name",
        					activityinfo.packageName);
                    // The stop and start broadcasts go only to the host package, and only to
                    // receivers that hold the permission passed to sendBroadcast.
                    stopIntent.setPackage("com.sonymobile.smartconnect.smartwatch2");

        			sendBroadcast(
        					stopIntent,
        					"com.sonyericsson.extras.liveware.aef.HOSTAPP_PERMISSION");
        		}

        		// Sent after all the stop requests so that this control replaces whatever was
        		// showing on the watch.
        		Intent startIntent = new Intent(
        				"com.sonyericsson.extras.aef.control.START_REQUEST");
                startIntent.putExtra("aea_package_name", getApplicationContext().getPackageName());
                startIntent.setPackage("com.sonymobile.smartconnect.smartwatch2");

        		sendBroadcast(
        				startIntent,
        				"com.sonyericsson.extras.liveware.aef.HOSTAPP_PERMISSION");
        	}
          return true;
          }
        } );

        Preference preference = findPreference(getText(R.string.preference_option_read_me));
		preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				showDialog(DIALOG_READ_ME);
				return true;
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Any id other than DIALOG_READ_ME yields null, for which showDialog shows nothing.
		switch (id) {
		case DIALOG_READ_ME:
			dialog = createReadMeDialog();
			break;
		default:
			break;
		}
		return dialog;
	}

	private Dialog createReadMeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.preference_option_read_me_txt)
				.setTitle(R.string.preference_option_read_me)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		return builder.create();
	}
}
