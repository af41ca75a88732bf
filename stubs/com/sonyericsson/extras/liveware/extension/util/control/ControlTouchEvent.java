/*
 * Stand-in for the watch host's utility library (not served by any registry), written from this
 * project's calls.
 */
package com.sonyericsson.extras.liveware.extension.util.control;

/**
 * A touch on the watch screen, as the host sent it.
 */
public class ControlTouchEvent {

    private final int mAction;

    public ControlTouchEvent(final int action) {
        mAction = action;
    }

    /**
     * The touch action: 2 is a release.
     */
    public int getAction() {
        return mAction;
    }
}
