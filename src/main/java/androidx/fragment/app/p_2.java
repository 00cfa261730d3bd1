package androidx.fragment.app;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistryController;

/**
 * A fragment's view state: d is the saved state of its view registry, restored once into the
 * view owner X when that owner is ready.
 */
public class p_2 {
    public Bundle d;
    public ViewOwner X;

    /** The view lifecycle owner of the fragment; e restores its saved-state registry. */
    public static class ViewOwner {
        public SavedStateRegistryController e;
    }
}
