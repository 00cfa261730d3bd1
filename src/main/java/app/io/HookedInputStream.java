/*
 * Wraps an input stream and fixes its behaviour by a mode chosen at construction. Mode 0 detaches
 * on close, mode 1 routes skips and read callbacks through synchronized helpers, and other values
 * keep the inherited behaviour.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流装饰器。
 *
 * 核心功能：
 * - 按模式决定关闭、跳过与读取回调时的行为。
 */
public final class HookedInputStream extends ObservableInputStream {

    public final int mode;

    public HookedInputStream(InputStream in, int mode) {
        super(in);
        this.mode = mode;
    }

    public static HookedInputStream of(InputStream in) {
        // Mode 0, so closing this wrapper replaces the stream rather than closing it.
        return new HookedInputStream(in, 0);
    }

    private synchronized void notifyRead(int byteRead) {

    }

    private synchronized long skipUnderlying(long bytesToSkip) throws IOException {
        return this.in.skip(bytesToSkip);
    }


    @Override
    public void close() throws IOException {
        switch (mode) {
            case 0: {
                // Only the reference is swapped; the wrapped stream stays open, so whoever created
                // it must close it.
                this.in = InputStreams.placeholder;
                return;
            }
            default: {
                super.close();
            }
        }
    }


    @Override
    public long skip(long bytes) throws IOException {
        switch (mode) {
            case 1: {
                // Skips the wrapped stream directly while holding this object's monitor.
                return this.skipUnderlying(bytes);
            }
            default: {
                return super.skip(bytes);
            }
        }
    }


    @Override
    public void onRead(int byteRead) {
        switch (mode) {
            case 1: {
                this.notifyRead(byteRead);
                return;
            }
            default: {
                return;
            }
        }
    }

}
