package app.support;

import app.nodejs.ToastUtils;

/** Reports a failure to the user: the message is appended to the given prefix and shown as a toast. */
public final class ErrorHelper {

    public static void report(Exception e, StringBuilder message, int type) {
        message.append(e.getMessage());
        ToastUtils.display(type, message.toString());
    }
}
