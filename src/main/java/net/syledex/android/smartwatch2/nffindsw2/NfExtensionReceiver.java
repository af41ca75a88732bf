/*
 * Forwards every broadcast it receives to NfExtensionService by pointing the same intent, extras
 * included, at the service and starting it.
 */
package net.syledex.android.smartwatch2.nffindsw2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registers to listen for Host application broadcast.
 */
public class NfExtensionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        intent.setClass(context, NfExtensionService.class);
        context.startService(intent);
    }
}
