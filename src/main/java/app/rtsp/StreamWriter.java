package app.rtsp;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.tasks.BackgroundTask;

/**
 * Sending side of an RTSP connection: messages are written to outputStream one after another on
 * a thread of their own. receiver is the channel the writer belongs to.
 */
public final class StreamWriter {
    public final OutputStream outputStream;
    public final RtspChannel receiver;
    private final HandlerThread thread;
    private final Handler handler;

    public StreamWriter(OutputStream outputStream, RtspChannel receiver) {
        this.outputStream = outputStream;
        this.receiver = receiver;
        this.thread = new HandlerThread("ku9-rtsp-sender");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /** Queues one message, given as its lines (the last one is the body). */
    public void send(ImmutableList<String> message) {
        byte[] data = Joiner.on(RtspMessages.lineSeparator).join(message).getBytes(StandardCharsets.UTF_8);
        handler.post(new BackgroundTask(this, data, message));
    }

    public void close() {
        thread.quitSafely();
    }
}
