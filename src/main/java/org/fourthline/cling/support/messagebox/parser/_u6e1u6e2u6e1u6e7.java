package org.fourthline.cling.support.messagebox.parser;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6e1u6e2u6e1u6e7 {

    public static int _۟ۤۢ۟ۡ() {
        return -1;
    }

    public static int _۟ۢ۠ۡۡ(String key) {
        return key.hashCode();
    }
}
