package iq.alkafeel.basrahprayers.hijri;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
