/*
 * Callbacks a loader makes for one loadable as it starts, completes, is canceled or fails.
 */
package loader;

import java.io.IOException;

import retry.ErrorAction;

/** Callbacks of a loader about one loadable. */
public interface LoadCallback {
    void onStarted(Loadable loadable, long elapsedMs, long durationMs, int retryCount);

    void onLoadCompleted(Loadable loadable, long elapsedMs, long durationMs);

    void onLoadCanceled(Loadable loadable, long elapsedMs, long durationMs, boolean released);

    /**
     * Unlike the other callbacks, this one returns a value, an ErrorAction, to the loader.
     */
    ErrorAction onLoadError(Loadable loadable, long elapsedMs, long durationMs, IOException error, int errorCount);
}
