package storage;

import android.os.Environment;

/**
 * Path of the main external storage.
 */
public class StorageRoot {

    public static String path() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
