package app.nodejs;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/** The EPG data kept by the app: the parsed programme tables and the saved XMLTV files. */
public final class EpgCache {
    private static final EpgCache INSTANCE = new EpgCache();

    public static EpgCache getInstance(Context context) {
        return INSTANCE;
    }

    /** Drops the parsed programmes and deletes the saved XMLTV files. */
    public void clear() {
        AddressOwner.programmes.clear();
        AddressOwner.providers.clear();
        String dir = TextUtils.isEmpty(AppConstants.cacheDir) ? System.getProperty("java.io.tmpdir") : AppConstants.cacheDir;
        File[] files = new File(dir, "xml").listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
