package cleanup;

import app.player.ReferenceCleaner;

/** Told when a reference cleaner has released what it held. */
public interface CleanupListener {
    void onCleanup(ReferenceCleaner cleaner);
}
