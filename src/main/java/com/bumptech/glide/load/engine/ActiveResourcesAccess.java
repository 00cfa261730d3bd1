package com.bumptech.glide.load.engine;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Field;

/**
 * One pass of Glide's active-resource cleaner: waits for the next collected resource reference
 * (private queue, read by reflection) and cleans it up through ActiveResources' package-private
 * cleanup.
 */
public final class ActiveResourcesAccess {

    private ActiveResourcesAccess() {
    }

    public static void cleanNext(Object activeResources) throws InterruptedException {
        ActiveResources resources = (ActiveResources) activeResources;
        ReferenceQueue<?> queue;
        try {
            Field field = ActiveResources.class.getDeclaredField("resourceReferenceQueue");
            field.setAccessible(true);
            queue = (ReferenceQueue<?>) field.get(resources);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ActiveResources.ResourceWeakReference ref = (ActiveResources.ResourceWeakReference) queue.remove();
        resources.cleanupActiveReference(ref);
    }
}
