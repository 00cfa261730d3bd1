package threads;

import android.content.Context;
import android.os.HandlerThread;

/** Starts a named looper thread; also a slice reader and a gate of the flattened startup code. */
public final class Threads {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String decode(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    // The call site names only the application and a thread name; a named looper thread is started.
    public static HandlerThread start(Context context, String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    public static int level = -2496;
}
