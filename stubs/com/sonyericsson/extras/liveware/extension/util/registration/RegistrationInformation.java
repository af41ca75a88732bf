/*
 * Stand-in for the watch host's utility library (not served by any registry), written from this
 * project's calls.
 */
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.ContentValues;

/**
 * What an extension registers with the host; ExtensionService reads it on the host's
 * registration request.
 */
public abstract class RegistrationInformation {

    public static final int API_NOT_REQUIRED = 0;

    public abstract int getRequiredControlApiVersion();

    public abstract int getRequiredSensorApiVersion();

    public abstract int getRequiredNotificationApiVersion();

    public abstract int getRequiredWidgetApiVersion();

    public abstract boolean controlInterceptsBackButton();

    public abstract boolean supportsLowPowerMode();

    /**
     * The extension's row in the host's provider.
     */
    public abstract ContentValues getExtensionRegistrationConfiguration();

    /**
     * Whether a control is registered for a host display of this size.
     */
    public abstract boolean isDisplaySizeSupported(int width, int height);
}
