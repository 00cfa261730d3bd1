package androidx.appcompat.widget;

import app.bridge.MultiHandler;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import javax.crypto.Cipher;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e0u6e2u6e1 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۢۡۨۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void _ۤۦۤ(Object cipher, int opmode, Object key, Object params) throws InvalidKeyException, InvalidAlgorithmParameterException {
        ((Cipher) cipher).init(opmode, (Key) key, (AlgorithmParameterSpec) params);
    }

    public static String _ۣۧۤ() {
        return MultiHandler.getInstance().getUrl();
    }
}
