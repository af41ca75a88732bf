/*
 * Relays each alarm broadcast to the shared commondata, which posts the registered timer callback
 * onto the Handler that NfControl set.
 */
package net.syledex.android.smartwatch2.nffindsw2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmTask extends BroadcastReceiver {
	commondata cdata = commondata.getInstance();
	
	@Override
	public void onReceive(Context context, Intent inIntent) {
		if (cdata.context==null) cdata.context = context;
		cdata.CallAlarmHandler();
	}
}
