/*
 * Stand-in for the watch host's utility library (not served by any registry), written from this
 * project's calls.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;
import com.sonyericsson.extras.liveware.extension.util.registration.DeviceInfoHelper;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the host's intents that the extension's receiver forwards: registers the extension on the
 * host's registration request, and keeps a control for each host that starts one. Control intents
 * carry the host's package in aha_package_name.
 */
public abstract class ExtensionService extends Service {

    private final String mExtensionKey;

    private final Map<String, ControlExtension> mControls = new HashMap<String, ControlExtension>();

    public ExtensionService(final String extensionKey) {
        mExtensionKey = extensionKey;
    }

    protected abstract RegistrationInformation getRegistrationInformation();

    /**
     * Whether the service keeps running while no control is left.
     */
    protected abstract boolean keepRunningWhenConnected();

    public abstract ControlExtension createControlExtension(String hostAppPackageName);

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        String action = intent.getAction();
        if ("com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST"
                .equals(action)) {
            register();
        } else {
            String host = intent.getStringExtra("aha_package_name");
            if ((ControlExtension.CONTROL + "START").equals(action)) {
                mControls.put(host, createControlExtension(host));
            }
            ControlExtension control = mControls.get(host);
            if (control != null) {
                handle(control, action.substring(ControlExtension.CONTROL.length()), intent);
            }
        }
        if (mControls.isEmpty() && !keepRunningWhenConnected()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void handle(final ControlExtension control, final String event, final Intent intent) {
        switch (event) {
            case "RESUME":
                control.onResume();
                break;
            case "PAUSE":
                control.onPause();
                break;
            case "STOP":
                mControls.values().remove(control);
                control.onDestroy();
                break;
            case "TOUCH_EVENT":
                control.onTouch(new ControlTouchEvent(intent.getIntExtra("action", -1)));
                break;
            case "KEY_EVENT":
                control.onKey(intent.getIntExtra("action", -1), intent.getIntExtra("key_code", -1),
                        intent.getLongExtra("timestamp", 0));
                break;
            case "SWIPE_EVENT":
                control.onSwipe(intent.getIntExtra("direction", -1));
                break;
            default:
                break;
        }
    }

    /**
     * Inserts the extension's configuration into the host's provider, then a control registration
     * for each watch of the host whose display the extension supports.
     */
    private void register() {
        RegistrationInformation info = getRegistrationInformation();
        ContentResolver resolver = getContentResolver();
        resolver.insert(Uri.withAppendedPath(DeviceInfoHelper.AUTHORITY_URI, "extensions"),
                info.getExtensionRegistrationConfiguration());
        for (ContentValues device : DeviceInfoHelper.getDevices(this, null)) {
            if (info.isDisplaySizeSupported(device.getAsInteger("width"),
                    device.getAsInteger("height"))) {
                ContentValues values = new ContentValues();
                values.put("packageName", getPackageName());
                values.put("extension_key", mExtensionKey);
                values.put("hostAppPackageName", device.getAsString("hostAppPackageName"));
                values.put("controlApiVersion", info.getRequiredControlApiVersion());
                values.put("sensorApiVersion", info.getRequiredSensorApiVersion());
                values.put("widgetApiVersion", info.getRequiredWidgetApiVersion());
                values.put("controlBackIntercept", info.controlInterceptsBackButton());
                values.put("lowPowerSupport", info.supportsLowPowerMode());
                resolver.insert(Uri.withAppendedPath(DeviceInfoHelper.AUTHORITY_URI,
                        "registrations"), values);
            }
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
