package tv.danmaku.ijk.media.player;

import com.orhanobut.hawk.Hawk;
import android.content.Context;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e2u6e6u6e7 {

    public static void ۥۣۣۥ(Object key, Object value) {
        Hawk.put((String) key, value);
    }

    /** Copies an asset of the context to a file path. */
    public static void _ۣ۟ۧۡ۟(Object context, Object assetName, Object targetPath) {
        try (InputStream in = ((Context) context).getAssets().open((String) assetName);
             OutputStream out = new FileOutputStream((String) targetPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
