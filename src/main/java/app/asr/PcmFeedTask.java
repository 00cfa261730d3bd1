/*
 * Delivers one queued PCM frame to the current session on the session thread. It skips the frame
 * when recognition has stopped, when there is no session, or when the frame's generation differs
 * from PcmDispatcher's own counter rather than AsrExecutor's.
 */
package app.asr;

import android.util.Log;

/**
 * PCM 喂给识别会话（会话线程）
 */
public final class PcmFeedTask implements Runnable {

    public final AsrExecutor manager;
    public final int generation;
    public final float[] samples;
    public final long startTime;
    public final long endTime;

    public PcmFeedTask(AsrExecutor manager, int generation, float[] samples, long startTime, long endTime) {
        this.manager = manager;
        this.generation = generation;
        this.samples = samples;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        AsrExecutor asr = manager;
        int gen = generation;
        float[] s = samples;
        long st = startTime;
        long et = endTime;
        try {
            if (!asr.running.get()) {
                return;
            }
            SessionCloser sessionRef = asr.session;
            if (sessionRef == null) {
                return;
            }
            if (gen != PcmDispatcher.INSTANCE.generation.get()) {
                return;
            }
            // closed is read under the session's lock, so a close made under the same lock cannot
            // fall between the check and acceptAudio.
            synchronized (sessionRef) {
                if (sessionRef.closed) {
                    return;
                }
                sessionRef.session.acceptAudio(s, st, et, gen);
            }
        } catch (Throwable error) {
            // Errors are logged and swallowed, so one failed frame does not stop later feeds.
            Log.w("Ku9Asr", "accept failed", error);
        } finally {
            // Runs on every path, including early returns and errors, so each finished feed frees
            // a slot under onPcmFrame's limit of 12.
            asr.pendingTasks.decrementAndGet();
        }
    }
}
