package org.seamless.http;

/** Gates of the flattened startup code. */
public final class _u6e0u6e1u6e1u6e4 {

    public static int _ۣ۠۟ۤ = 0;
}
