/*
 * A view model that owns an object store and empties it in its b() override; a static SizeCache
 * built with argument 3 is held beside it.
 */
package R;

import sizing.SizeCache;

import androidx.lifecycle.P_2;

import store.ObjectStore;

public final class ObjectStoreViewModel extends P_2 {

    /**
     * Static, so one cache is shared by every instance of this view model rather than created per
     * instance.
     */
    public static final SizeCache cache = new SizeCache(3);
    public final ObjectStore store = new ObjectStore();

    @Override
    public final void b() {
        ObjectStore store = this.store;
        int size = store.size;
        if (size > 0) {
            // Any stored entry fails here.
            store.values[0].getClass();
            throw new ClassCastException();
        }
        Object[] values = store.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        store.size = 0;
    }
}
