/*
 * Extension service that the host reaches under EXTENSION_KEY. It supplies
 * NfRegistrationInformation for registration and builds an NfControl for each host package that
 * opens the control.
 */
package net.syledex.android.smartwatch2.nffindsw2;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

/**
 * Extension service that provides the find control.
 *
 */

public class NfExtensionService extends ExtensionService {

    public static final String EXTENSION_KEY
            = "net.syledex.android.smartwatch2.nffindsw2.key";

    public static final String LOG_TAG = "NfExtension";

    public static final int NOTIFY_STOP_ALERT = 1;

    public final String CLASS = getClass().getSimpleName();

    /**
     * Create extension service.
     */
    public NfExtensionService() {
        super(EXTENSION_KEY);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected RegistrationInformation getRegistrationInformation() {
        return new NfRegistrationInformation(this);
    }

    /**
     * Returning false tells ExtensionService not to keep running merely because a host is
     * connected.
     */
    @Override
    protected boolean keepRunningWhenConnected() {
        return false;
    }

    @Override
    public ControlExtension createControlExtension(final String hostAppPackageName) {
        return new NfControl(hostAppPackageName, this);
    }
}
