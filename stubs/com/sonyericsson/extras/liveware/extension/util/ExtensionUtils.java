/*
 * Stand-in for the watch host's utility library (not served by any registry), written from this
 * project's calls.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.content.ContentResolver;
import android.content.Context;

public class ExtensionUtils {

    /**
     * The resource URI of a resource of the context's package, such as an icon that the host
     * shows.
     */
    public static String getUriString(final Context context, final int resourceId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/"
                + resourceId;
    }
}
