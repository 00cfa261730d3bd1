package androidx.media3.decoder.ffmpeg;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e6u6e5u6e3 {

    public static String _ۣۧۤۨ(Object error) {
        return ((Throwable) error).getMessage();
    }
}
