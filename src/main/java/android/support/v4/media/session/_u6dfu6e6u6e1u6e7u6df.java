/*
 * Casts untyped arguments to call Cipher.init with a mode and key, and to tell a RecyclerView
 * adapter that one row changed, with a payload.
 */
package android.support.v4.media.session;

import androidx.recyclerview.widget.RecyclerView;
import java.security.InvalidKeyException;
import java.security.Key;
import javax.crypto.Cipher;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e1u6e7u6df {

    public static void ۦۤۥۤ(Object cipher, int opmode, Object key) throws InvalidKeyException {
        ((Cipher) cipher).init(opmode, (Key) key);
    }

    public static void _ۣۤۡۦ(Object adapter, int position, Object payload) {
        ((RecyclerView.Adapter) adapter).notifyItemChanged(position, payload);
    }
}
