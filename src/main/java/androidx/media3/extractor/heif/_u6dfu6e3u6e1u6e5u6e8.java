/*
 * Cast-and-forward helpers: one encodes a String under a named charset, the other reads a headers
 * dialog's list.
 */
package androidx.media3.extractor.heif;

import com.github.tvbox.osc.ui.dialog.LiveHeadersDialog;
import java.util.ArrayList;

import java.io.UnsupportedEncodingException;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e1u6e5u6e8 {

    /**
     * An unknown charset name raises UnsupportedEncodingException, which goes to the caller.
     */
    public static byte[] _ۣ۟ۢۡۤ(Object text, Object charsetName) throws UnsupportedEncodingException {
        return ((String) text).getBytes((String) charsetName);
    }

    public static ArrayList _۟ۧ۠ۧۢ(Object dialog) {
        return ((LiveHeadersDialog) dialog).headers;
    }
}
