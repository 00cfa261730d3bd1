package com.bumptech.glide;

/** FTP reply-code classes: r for 2xx (positive completion), s for 1xx (positive preliminary). */
public final class e {
    private e() {
    }

    public static boolean r(int replyCode) {
        return replyCode >= 200 && replyCode < 300;
    }

    public static boolean s(int replyCode) {
        return replyCode >= 100 && replyCode < 200;
    }
}
