package com.github.tvbox.osc.receiver;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class ReceiverStatus {

    // The guarded path is taken when this is at least 0.
    public static int current() {
        return 0;
    }
}
