package com.google.zxing.oned.rss.expanded.decoders;

/** Obfuscation state value read in predicate arithmetic. */
public final class u6e5u6e6u6dfu6e7 {
    public static int _ۧۧ۟ۥ = -1;

    private u6e5u6e6u6dfu6e7() {
    }
}
