package loader;

import androidx.media3.common.MediaLibraryInfo;

/** Registers a media library module name, as each media3 module does when it is first used. */
public final class NativeLoader {

    public static void load(String name) {
        MediaLibraryInfo.registerModule(name);
    }
}
