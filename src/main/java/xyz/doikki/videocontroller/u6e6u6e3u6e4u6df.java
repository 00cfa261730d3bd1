package xyz.doikki.videocontroller;

/** Gates of the flattened startup code. */
public final class u6e6u6e3u6e4u6df {

    public static int _۠ۧۥ۠() {
        return 1;
    }
}
