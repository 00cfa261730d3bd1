package androidx.leanback.graphics;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6dfu6e5u6e1 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟ۡ۟ۡ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** Reads an asset of the given context as text; null when it cannot be read. */
    public static String _ۨۨ۠ۤ(Object context, Object assetName) {
        try (InputStream in = ((Context) context).getAssets().open((String) assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
