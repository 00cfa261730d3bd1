/*
 * IOException with a fixed message, signalling that an operation was cancelled.
 */
package app.asr;

import java.io.IOException;

public final class CancelledException extends IOException {
    public CancelledException() {
        super("已取消");
    }
}
