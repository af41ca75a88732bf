/*
 * Answers the host's registration queries. Only the control API is required, at version 2, and
 * back-button handling and low-power mode are claimed. The registration ContentValues name the
 * extension, its icons, the settings activity and EXTENSION_KEY. The display check accepts only a
 * screen whose width and height both equal the SmartWatch 2 control dimensions in pixels.
 */
package net.syledex.android.smartwatch2.nffindsw2;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

/**
 * Contains information about the extension and the supported APIs.
 *
 */
public class NfRegistrationInformation extends RegistrationInformation {

    final Context mContext;

    /**
     * Create registration information for this extension.
     *
     * @param context The context.
     */
    protected NfRegistrationInformation(final Context context) {
        // Every resource lookup below goes through mContext, so a null context is refused at
        // construction.
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        mContext = context;
    }

    @Override
    public int getRequiredControlApiVersion() {
        return 2;
    }

    @Override
    public int getRequiredSensorApiVersion() {
        return RegistrationInformation.API_NOT_REQUIRED;
    }

    @Override
    public int getRequiredNotificationApiVersion() {
        return RegistrationInformation.API_NOT_REQUIRED;
    }

    @Override
    public int getRequiredWidgetApiVersion() {
        return RegistrationInformation.API_NOT_REQUIRED;
    }

    @Override
    public boolean controlInterceptsBackButton() {
        // Tells the host that the control handles the back button itself.
        return true;
    }

    @Override
    public boolean supportsLowPowerMode() {
        return true;
    }

    @Override
    public ContentValues getExtensionRegistrationConfiguration() {
        // ExtensionUtils.getUriString turns each drawable id into a URI string, the form in which
        // these icon values are stored.
        String iconHostapp =
            ExtensionUtils.getUriString(mContext, R.drawable.ic_launcher);
        String iconExtension =
            ExtensionUtils.getUriString(mContext, R.drawable.icon_extension);
        String iconExtension48 =
            ExtensionUtils.getUriString(mContext, R.drawable.icon_extension48);
        ContentValues values = new ContentValues();
        values.put("configurationActivity",
                NfPreferenceActivity.class.getName());
        values.put("configurationText",
                mContext.getString(R.string.configuration_text));
        values.put("name",
                mContext.getString(R.string.extension_name));
        values.put("extension_key",
                   NfExtensionService.EXTENSION_KEY);
        values.put("iconLargeUri",
                iconHostapp);
        values.put("extensionIconUri",
                iconExtension);
        values.put("extension48PxIconUri",
                iconExtension48);

        // Stores API_NOT_REQUIRED from getRequiredNotificationApiVersion under the notification
        // version key.
        values.put("notificationApiVersion",
                getRequiredNotificationApiVersion());
        values.put("packageName",
                mContext.getPackageName());
        return values;
    }

    @Override
    public boolean isDisplaySizeSupported(final int width, final int height) {
        // Sizes are compared with getDimensionPixelSize, so both must match exactly; for example,
        // width 220 passes only if smart_watch_2_control_width resolves to 220 pixels. The log
        // branch and the return evaluate the same check, so they agree.
        if (NfControl.isWidthSupported(mContext, width)
                && NfControl.isHeightSupported(mContext, height)) {
            Log.d(NfExtensionService.LOG_TAG, "isDisplaySizeSupported : true");
        }else{
            Log.d(NfExtensionService.LOG_TAG, "isDisplaySizeSupported : false");
        }
        return NfControl.isWidthSupported(mContext, width)
                && NfControl.isHeightSupported(mContext, height);
    }

}
