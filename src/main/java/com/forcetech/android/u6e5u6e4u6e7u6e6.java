package com.forcetech.android;

/** Gates of the flattened startup code. */
public final class u6e5u6e4u6e7u6e6 {

    public static int _ۣۧۨۤ = -1;
}
