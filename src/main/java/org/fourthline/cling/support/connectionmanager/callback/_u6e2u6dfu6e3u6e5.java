package org.fourthline.cling.support.connectionmanager.callback;

/** Opaque value that the flattened code mixes into its masks. */
public class _u6e2u6dfu6e3u6e5 {

    public static int _۟ۢ۠ۡۥ = 0;

}
