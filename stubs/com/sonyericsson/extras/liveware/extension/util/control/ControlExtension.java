/*
 * Stand-in for the watch host's utility library (not served by any registry), written from this
 * project's calls.
 */
package com.sonyericsson.extras.liveware.extension.util.control;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sonyericsson.extras.liveware.extension.util.registration.DeviceInfoHelper;

import java.io.ByteArrayOutputStream;

/**
 * A control on a host's watch. ExtensionService calls its lifecycle and input methods as the host
 * asks; what it shows and does is sent to the host as broadcasts.
 */
public class ControlExtension {

    /**
     * Prefix of the control actions between the host and the extension.
     */
    public static final String CONTROL = "com.sonyericsson.extras.aef.control.";

    protected final Context mContext;

    protected final String mHostAppPackageName;

    public ControlExtension(final Context context, final String hostAppPackageName) {
        mContext = context;
        mHostAppPackageName = hostAppPackageName;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onTouch(final ControlTouchEvent event) {
    }

    public void onKey(final int action, final int keyCode, final long timeStamp) {
    }

    public void onSwipe(final int direction) {
    }

    /**
     * Shows a whole frame.
     */
    protected void showBitmap(final Bitmap bitmap) {
        showBitmap(bitmap, 0, 0);
    }

    /**
     * Shows the image with its top left corner at (x, y) of the watch screen.
     */
    protected void showBitmap(final Bitmap bitmap, final int x, final int y) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        sendToHostApp(new Intent(CONTROL + "DISPLAY_DATA").putExtra("data", png.toByteArray())
                .putExtra("x", x).putExtra("y", y));
    }

    /**
     * Screen state 0 is off, 2 on.
     */
    protected void setScreenState(final int state) {
        sendToHostApp(new Intent(CONTROL + "SET_SCREEN_STATE").putExtra("screen_state", state));
    }

    protected void startVibrator(final int onDuration, final int offDuration, final int repeats) {
        sendToHostApp(new Intent(CONTROL + "VIBRATE").putExtra("on_duration", onDuration)
                .putExtra("off_duration", offDuration).putExtra("repeats", repeats));
    }

    /**
     * Asks the host to stop this control.
     */
    protected void stopRequest() {
        sendToHostApp(new Intent(CONTROL + "STOP_REQUEST"));
    }

    protected boolean hasVibrator() {
        for (ContentValues device : DeviceInfoHelper.getDevices(mContext, mHostAppPackageName)) {
            if (device.getAsInteger("vibrator") == 1) {
                return true;
            }
        }
        return false;
    }

    private void sendToHostApp(final Intent intent) {
        intent.putExtra("aea_package_name", mContext.getPackageName());
        intent.setPackage(mHostAppPackageName);
        mContext.sendBroadcast(intent, "com.sonyericsson.extras.liveware.aef.HOSTAPP_PERMISSION");
    }
}
