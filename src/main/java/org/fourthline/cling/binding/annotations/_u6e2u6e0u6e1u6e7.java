package org.fourthline.cling.binding.annotations;

/** Gates of the flattened startup code. */
public final class _u6e2u6e0u6e1u6e7 {

    public static int _۟ۧۥۣ۠ = 1;
}
