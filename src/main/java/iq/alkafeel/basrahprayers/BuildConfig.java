package iq.alkafeel.basrahprayers;

public final class BuildConfig {
    public static final String APPLICATION_ID = "iq.alkafeel.basrahprayers";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 137;
    public static final String VERSION_NAME = "133.4";
}
