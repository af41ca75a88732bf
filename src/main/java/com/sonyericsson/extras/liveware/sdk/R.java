package com.sonyericsson.extras.liveware.sdk;

public final class R {
    public static final class drawable {
        public static final int template = 0x7f020007;
    }
    public static final class string {
        public static final int app_name = 0x7f050000;
    }
}
