package com.anymediacloud.iptv.standard;

/** Opaque values and gates read by the flattened code. */
public final class AppConstants {
    public static int code;
}
