/*
 * LRU cache of resources sized by each resource's own size, handing evicted entries back to the
 * listener engine's recycler and shrinking itself on memory-trim signals.
 */
package cache.memory;

import app.dispatch.CachedResource;
import app.dispatch.ResourceEngine;

import lru.LruCache;

public final class ResourceLruCache extends LruCache {
    public ResourceEngine listener;

    @Override
    public final int sizeOf(Object obj) {
        CachedResource resource = (CachedResource) obj;
        // A null entry counts as size 1, so it still takes room in the budget.
        return resource == null ? 1 : resource.getSize();
    }

    @Override
    public final void onItemEvicted(Object obj, Object obj2) {
        CachedResource resource;
        ResourceEngine engine = this.listener;
        // Without a listener, or for a null value, eviction recycles nothing.
        if (engine != null && (resource = (CachedResource) obj2) != null) {
            engine.recycler.recycle(resource, true);
        }
    }

    // Clears the cache on background-level trims and halves it on UI-hidden or critical trims.
    public final void trimMemory(int i) {
        long j;
        if (i >= 40) {
            trimToSize(0);
        } else if (i >= 20 || i == 15) {
            synchronized (this) {
                j = this.maxSize;
            }
            trimToSize(j / 2);
        }
    }

    public ResourceLruCache(long j) {
        super(j);
    }
}
