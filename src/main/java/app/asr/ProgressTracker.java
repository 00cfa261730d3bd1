/*
 * Computes a throttled progress value and passes it to a ProgressListener. Callers share
 * one-element arrays holding the last report time, the report count and the bytes done, and update
 * totals[0] themselves.
 */
package app.asr;

/**
 * 进度节流：300ms 内最多上报一次，进度落在 70 到 90 之间。
 */
public final class ProgressTracker {
    public final ProgressListener listener;
    public final long[] lastReportTimes;
    public final int[] counts;
    public final long[] totals;
    public final long total;

    public ProgressTracker(ProgressListener listener, long[] lastReportTimes, int[] counts, long[] totals, long total) {
        this.listener = listener;
        this.lastReportTimes = lastReportTimes;
        this.counts = counts;
        this.totals = totals;
        this.total = total;
    }

    public void reportProgress() {
        if (listener == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // A throttled call returns without counting, so only reports that are actually sent
        // increase counts[0].
        if (now - lastReportTimes[0] < 300) {
            return;
        }
        lastReportTimes[0] = now;
        counts[0]++;
        // Takes the larger of byte progress scaled to 20 and half the report count, added to 70;
        // e.g. totals[0]=50, total=100 and counts[0]=10 give max(80, 75) = 80.
        int fileProgress = (int) Math.min(20, (long) totals[0] * 20 / total);
        int batchProgress = counts[0] / 2;
        listener.onProgress(Math.min(90, Math.max(70 + fileProgress, 70 + Math.min(20, batchProgress))));
    }
}
