/*
 * Callback receiving a single integer progress value, such as from ProgressTracker.
 */
package app.asr;

public interface ProgressListener {
    void onProgress(int progress);
}
