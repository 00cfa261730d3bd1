/*
 * Resolves a list of path strings as a Runnable by passing each one through
 * LiveSearchDialog.translate with the task's mode and root directory. It then posts the resulting
 * list to the callback through LiveSearchDialog's main handler. The generation is checked with
 * LiveSearchDialog.isLatestRequest before the loop, before each item and before posting, so a
 * superseded task returns without delivering anything. If any throwable occurs during resolution,
 * null is delivered instead of a list.
 */
package app.media4;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;


public final class PathResolveTask implements Runnable {

    public final ArrayList<String> items;
    public final String rootDir;
    public final int mode;
    public final int generation;
    public final ResolveCallback callback;

    public PathResolveTask(final ArrayList<String> items, final int generation,
            final String rootDir, final int mode, final ResolveCallback callback) {
        this.items = items;
        this.generation = generation;
        this.rootDir = rootDir;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void run() {
        final int generation = this.generation;
        final String rootDir = this.rootDir;
        final int mode = this.mode;
        final ResolveCallback callback = this.callback;
        final Handler handler = LiveSearchDialog.mainHandler;

        final ArrayList<String> items = this.items;
        // Each input adds exactly one entry, so result positions match item positions. For
        // example, with items ["a", "", "b"], where translate returns "/x/a" for a and an empty
        // string for b, the result is ["/x/a", "", "b"].
        final ArrayList<String> result = new ArrayList<>(items.size());
        try {
            // Stop as soon as a newer request has replaced this one
            if (!LiveSearchDialog.isLatestRequest(generation)) {
                return;
            }
            for (String item : items) {
                if (!LiveSearchDialog.isLatestRequest(generation))
                    return;
                if (item == null || TextUtils.isEmpty(item)) {
                    result.add("");
                    continue;
                }
                String resolved = LiveSearchDialog.translate(mode, item, rootDir);
                result.add(TextUtils.isEmpty(resolved) ? item : resolved);
            }
        } catch (Throwable t) {
            if (!LiveSearchDialog.isLatestRequest(generation)) return;
            handler.post(() -> callback.onResolved(null));
            return;
        }
        if (LiveSearchDialog.isLatestRequest(generation))
            handler.post(() -> callback.onResolved(result));
    }
}
