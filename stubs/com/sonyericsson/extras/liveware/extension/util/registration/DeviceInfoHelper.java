/*
 * Stand-in for the watch host's utility library (not served by any registry), written from this
 * project's calls.
 */
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the host's description of its watches from the host's provider.
 */
public class DeviceInfoHelper {

    public static final Uri AUTHORITY_URI =
            Uri.parse("content://com.sonyericsson.extras.liveware.aef.registration");

    /**
     * The watches that a host describes, a row each: hostAppPackageName, width and height of the
     * screen, and vibrator (1 where the watch has one). A null host gives every host's watches.
     */
    public static List<ContentValues> getDevices(final Context context,
            final String hostAppPackageName) {
        List<ContentValues> devices = new ArrayList<ContentValues>();
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(AUTHORITY_URI, "devices"), null,
                hostAppPackageName == null ? null : "hostAppPackageName = ?",
                hostAppPackageName == null ? null : new String[] {hostAppPackageName}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    ContentValues device = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, device);
                    devices.add(device);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return devices;
    }

    /**
     * Whether the host describes a watch with a 220x176 screen.
     */
    public static boolean isSmartWatch2ApiAndScreenDetected(final Context context,
            final String hostAppPackageName) {
        for (ContentValues device : getDevices(context, hostAppPackageName)) {
            if (device.getAsInteger("width") == 220 && device.getAsInteger("height") == 176) {
                return true;
            }
        }
        return false;
    }
}
