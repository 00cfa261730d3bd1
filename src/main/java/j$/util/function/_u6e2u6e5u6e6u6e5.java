/*
 * Static helpers that cast Object arguments and forward to one call each: a HashMap put, Integer
 * boxing, AppSettings.apply, a View tag, an adapter refresh, and two fields read from a
 * LivePlayActivity. Each call runs only when its own gate value passes a sign check, and most of
 * the checks are "zero or more". The class also holds a seed-derived constant, a hashCode
 * passthrough and two string decoders. No state is shared between the methods.
 */
package j$.util.function;

import adaptergate.AdapterGate;

import cipher.CipherConstants;

import android.view.View;
import android.widget.TextClock;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.gson.internal._u6e2u6e8u6e6u6e7;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import settinggate.SettingGate;

import seeds.SeedHolder;

import org.fourthline.cling.binding.annotations._u6e4u6e5u6e5u6df;
import org.fourthline.cling.support.model.item._u6e1u6e8u6df;

import app.filechooser.ProgressListener;

import app.nodejs.AppSettings;

import listenergate.ListenerGate;

public class _u6e2u6e5u6e6u6e5 {

    public static int _ۨۤۨ۟ = -126;

    public static int _ۡۧۡۦ() {
        return 0x187 ^ SeedHolder.seed;
    }

    /**
     * Returns the value that put displaced, so null comes back both when the gate fails and when
     * the key was new; callers cannot tell these two cases apart.
     */
    public static Object _ۢ۟ۢۦ(Object map, Object key, Object value) {
        return _u6e1u6e8u6df._ۨۨۥۦ() >= 0
                ? ((HashMap<Object, Object>) map).put(key, value)
                : null;
    }

    public static Integer _ۣ۟ۤ۠۟(int value) {
        // Boxes only when the gate value is zero or less and otherwise returns null, so unboxing
        // the result can throw NullPointerException.
        return _u6e4u6e5u6e5u6df._ۣ۟ۤۤۦ() <= 0 ? Integer.valueOf(value) : null;
    }

    public static void _ۣۧ۟۠(Object setting) {
        if (SettingGate.level() >= 0) {
            // The setting must be a String, or the cast throws ClassCastException before apply
            // runs.
            AppSettings.apply((String) setting);
        }
    }

    /**
     * Reads the activity's clock field directly and gives null when the gate value is negative.
     */
    public static TextClock _ۣ۠۠۠(Object activity) {
        if (_u6e2u6e8u6e6u6e7._ۣۤ۟ۡ() >= 0) {
            return ((LivePlayActivity) activity).clock;
        }
        return null;
    }

    public static void _ۧۦ۠ۡ(Object view, int key, Object tag) {
        // Android's View.setTag(int, Object) rejects keys that are not application resource ids
        // with IllegalArgumentException, so key must be such an id.
        if (CipherConstants.level() >= 0) {
            ((View) view).setTag(key, tag);
        }
    }

    public static void _ۡۧۤۡ(Object adapter) {
        // When the gate passes, the adapter redraws all of its bound items.
        if (AdapterGate.level() >= 0) {
            ((RecyclerView.Adapter) adapter).notifyDataSetChanged();
        }
    }

    public static ProgressListener _ۣۡۡۨ(Object activity) {
        // This gate is true only for negative values, the reverse of the others here, so the
        // listener is returned only when ListenerGate.level() is below zero.
        if (ListenerGate.level() < 0) {
            return ((LivePlayActivity) activity).progressListener;
        }
        return null;
    }

    public static int ۦۢۥ(Object target) {
        return target.hashCode();
    }

    public static String _ۡ۠ۡ۠(String input) {
        String nib = "";
        String bit = "";
        int i = 0;
        while (i < 15) {
            nib = nib + Integer.toHexString(i);
            bit = bit + ((int) (Math.random() * 10) ^ i);
            i += 1;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
        // Pairs of characters are mapped through nib, "0123456789abcde", to one byte each; a
        // character missing from nib, such as 'f', counts as -1.
        for (i = 0; i < input.length(); i += 2) {
            stream.write((nib.indexOf(input.charAt(i)) << 4 | nib.indexOf(input.charAt(i + 1))));
        }
        byte[] cryptData = stream.toByteArray();
        int len = cryptData.length;
        int moder = bit.length();
        // Index -1 is out of bounds, so any non-empty input throws here
        while (len > 0) {
            cryptData[-1] ^= bit.charAt(-1 % moder);
        }
        // Only reached for empty input, where this loop never runs
        int index = 0;
        while (index < cryptData.length) {
            index = "".length() + 1;
        }
        return new String(cryptData);
    }

    /**
     * Shorts from offset on are XORed with keyMask and cut to chars, so 0x45 with keyMask 0x04
     * gives 0x41, 'A'.
     */
    public static String _۟ۦ۠ۥۧ(short[] raw, int offset, int length, int keyMask) {
        char[] dest = new char[length];
        for (int i = 0; i < length; i++) {
            dest[i] = (char) (raw[offset + i] ^ keyMask);
        }
        return new String(dest);
    }
}
