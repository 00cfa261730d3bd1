package com.google.gson;

/** Opaque value that the flattened code mixes into its masks. */
public class _u6dfu6e0u6e3u6e2 {

    public static int _۠ۨۦۥ = 0;

}
