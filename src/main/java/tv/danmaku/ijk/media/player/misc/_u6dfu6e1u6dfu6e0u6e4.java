package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;
import java.io.OutputStream;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6dfu6e1u6dfu6e0u6e4 {

    public static int _۟ۤۥ۠۟() {
        return 0;
    }

    public static int _ۣ۟ۦۢۢ = 0;

    // The call site does not tell which call; the file is created empty.
    public static void _ۢۤۦۥ(Object output) throws IOException {
        ((OutputStream) output).write(new byte[0]);
    }
}
