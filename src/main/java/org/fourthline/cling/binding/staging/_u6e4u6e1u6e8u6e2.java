package org.fourthline.cling.binding.staging;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6e4u6e1u6e8u6e2 {

    public static int ۦۧ۟۠() {
        return 0;
    }

    public static int _ۣۨ۟ۦ(String key) {
        return key.hashCode();
    }

    public static int _ۣۢۨ۠ = 232;
}
