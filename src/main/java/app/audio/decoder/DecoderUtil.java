package app.audio.decoder;

import task.TaskParams;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.tvbox.osc.bean.ShortcutsMenuItem;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Map;

import app.bridge.ApiBridge;

import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;

import event.EventSink;

import logging.LoggerWrapper;

import org.slf4j.event.Level;

import checks.NullCheckUtils;

import session.Session;

/**
 * Static helpers for strings, logging, preferences and views.
 */
public abstract class DecoderUtil {

    /** Replaces {@code a} by {@code b}: acquires the new one, then releases the old one. */
    public static void swapOutput(Session a, Session b) {
        // Equal references return early. Acquiring b before releasing a means the new one is held
        // before the old one is let go. A null on either side is skipped.
        if (a == b) return;
        if (b != null) b.acquire(null);
        if (a != null) a.release(null);
    }

    /** Convert model type integer to name string. */
    public static String modelTypeName(int type) {
        // Codes outside 1..14, including 0, give the four-letter text "null", not a null
        // reference.
        switch (type) {
            case 1: return "ONLINE_TRANSDUCER";
            case 2: return "ONLINE_PARAFORMER";
            case 3: return "ONLINE_ZIPFORMER2_CTC";
            case 4: return "OFFLINE_SENSEVOICE";
            case 5: return "OFFLINE_PARAFORMER";
            case 6: return "OFFLINE_TRANSDUCER";
            case 7: return "OFFLINE_ZIPFORMER_CTC";
            case 8: return "OFFLINE_WHISPER";
            case 9: return "OFFLINE_MOONSHINE";
            case 10: return "OFFLINE_NEMO_CTC";
            case 11: return "OFFLINE_DOLPHIN";
            case 12: return "OFFLINE_MEDASR";
            case 13: return "OFFLINE_TELESPEECH";
            case 14: return "OFFLINE_WENET_CTC";
            default: return "null";
        }
    }

    /** Parse an HTTP method name to enum ordinal, throwing on unknown. */
    public static int parseHttpMethod(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        // Matching is exact and case-sensitive, so "get" throws. Valid names map to 1..16, so 0
        // never collides with a real method.
        if (name.equals("GET")) return 1;
        if (name.equals("PUT")) return 2;
        if (name.equals("POST")) return 3;
        if (name.equals("DELETE")) return 4;
        if (name.equals("HEAD")) return 5;
        if (name.equals("OPTIONS")) return 6;
        if (name.equals("TRACE")) return 7;
        if (name.equals("CONNECT")) return 8;
        if (name.equals("PATCH")) return 9;
        if (name.equals("PROPFIND")) return 10;
        if (name.equals("PROPPATCH")) return 11;
        if (name.equals("MKCOL")) return 12;
        if (name.equals("MOVE")) return 13;
        if (name.equals("COPY")) return 14;
        if (name.equals("LOCK")) return 15;
        if (name.equals("UNLOCK")) return 16;
        // The message uses the same wording as Enum.valueOf for that enum.
        throw new IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method." + name);
    }

    /** Parse HTTP method with fallback to 0. */
    public static int safeParseMethod(String name) {
        // Null and unknown names both give 0. The null check here comes first, so the
        // NullPointerException path is never reached.
        if (name == null) return 0;
        try {
            return parseHttpMethod(name);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** Check if the logger is enabled for the given level. */
    public static boolean logAtLevel(LoggerWrapper logger, Level level) {
        // Matches SLF4J's Level.toInt() values: TRACE 0, DEBUG 10, INFO 20, WARN 30, ERROR 40.
        switch (level.toInt()) {
            case 0: return logger.isTraceEnabled();
            case 10: return logger.isDebugEnabled();
            case 20: return logger.isInfoEnabled();
            case 30: return logger.isWarnEnabled();
            case 40: return logger.isErrorEnabled();
            default: throw new IllegalArgumentException("Level [" + level + "] not recognized.");
        }
    }

    /** Log a message at the given level. */
    public static void logByLevel(int level, String tag, String msg, Throwable err) {
        // These checks run before the level switch, so null tag or msg throws even for an unmapped
        // level.
        NullCheckUtils.checkNotNull(tag, "tag");
        NullCheckUtils.checkNotNull(msg, "message");
        if (err != null) {
            // This scale differs from logAtLevel: 10 is verbose here, 50 is error. Any other level
            // logs nothing.
            switch (level) {
                case 10: Log.v(tag, msg.toString(), err); return;
                case 20: Log.d(tag, msg.toString(), err); return;
                case 30: Log.i(tag, msg.toString(), err); return;
                case 40: Log.w(tag, msg.toString(), err); return;
                case 50: Log.e(tag, msg.toString(), err); return;
            }
        } else {
            switch (level) {
                case 10: Log.v(tag, msg.toString()); return;
                case 20: Log.d(tag, msg.toString()); return;
                case 30: Log.i(tag, msg.toString()); return;
                case 40: Log.w(tag, msg.toString()); return;
                case 50: Log.e(tag, msg.toString()); return;
            }
        }
    }

    /** Emits the params with the given type and 0. */
    public static void sendEvent(EventSink sink, TaskParams params, int type) {
        // The third argument is always 0.
        sink.emit(params, type, 0);
    }

    /** Inflate a view from a layout XML. */
    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // parent supplies only the context; the view is inflated against root. With attachToRoot
        // true and a non-null root, LayoutInflater returns root itself.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layoutId, root, attachToRoot);
    }

    /** Returns the element {@code offset} places from the end of the list. */
    public static Object getFromEnd(int offset, ArrayList list) {
        // Offset 1 gives the last element. Example: size 5, offset 2 gives index 3. Offset 0 or
        // one larger than size throws IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    /** Get a Hawk preference after checking the AppSettings instance. */
    public static Object getHawkString(String key, String defaultValue) {
        AppSettings settings = AppSettings.instance();
        // getClass() serves as a null check: a null instance throws before Hawk is read.
        settings.getClass();
        return Hawk.get(key, defaultValue);
    }

    /** Build a simple string concat of three parts. */
    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    /** Build a simple string concat of two parts. */
    public static String concat2(String a, String b) {
        return a + b;
    }

    /** Build a string with StringBuilder and append int + string. */
    public static String appendAll(StringBuilder sb, int i, String s) {
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    /** Substring from index start, removing last 'end' chars. */
    public static String substringTrimEnd(int end, int start, String str) {
        // Example: "abcdef", start 1, end 2 gives substring(1, 4) = "bcd". Throws if start >
        // length - end.
        return str.substring(start, str.length() - end);
    }

    /** Concatenate 4 parts. */
    public static String concat4(int a, int b, String c, String d) {
        // The order is c, a, d, b. Example: ("x=", 1, ",y=", 2) gives "x=1,y=2".
        return new StringBuilder(c).append(a).append(d).append(b).toString();
    }

    /** Concatenate 5 parts. */
    public static String concat5(int a, int b, String c, String d, String e) {
        // Example: (10, 20, "Buffer too small (", " < ", ")") gives "Buffer too small (10 < 20)".
        return new StringBuilder(c).append(a).append(d).append(b).append(e).toString();
    }

    /** Concat a string and an int. */
    public static String concatIntString(int a, String b) {
        // The int goes after the string: (5, "n=") gives "n=5".
        return new StringBuilder(b).append(a).toString();
    }

    /** Get text from an EditText, trimmed. */
    public static String getTrimmedText(android.widget.EditText editText) {
        return editText.getText().toString().trim();
    }

    /** Append a file to a base message. */
    public static String appendFile(java.io.File file, String baseMsg) {
        return new StringBuilder(baseMsg).append(file).toString();
    }

    /** Build string from three parts. */
    public static String concatTriple(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /** Build string from two parts. */
    public static String concatPair(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    /** Append exception message to a string. */
    public static String appendException(String baseMsg, Exception e) {
        // Appends e.toString(), the class name plus message, not just the message.
        return new StringBuilder(baseMsg).append(e).toString();
    }

    /** Map a side code to its name. */
    public static String gravityName(int edge) {
        switch (edge) {
            case 1: return "NONE";
            case 2: return "LEFT";
            case 3: return "TOP";
            case 4: return "RIGHT";
            case 5: return "BOTTOM";
            case 6: return "BASELINE";
            case 7: return "CENTER";
            case 8: return "CENTER_X";
            case 9: return "CENTER_Y";
            // throw null raises NullPointerException for codes outside 1..9.
            default: throw null;
        }
    }

    /** Scroll to {@code itemPos - offset}, but not below {@code base}. */
    public static void scrollRecyclerView(int itemPos, int offset, int base, CustomRecyclerView recyclerView) {
        // Example: itemPos 10, offset 3, base 0 scrolls to 7. itemPos 2 gives max(0, -1) = 0.
        recyclerView.scrollToPosition(Math.max(base, itemPos - offset));
    }

    /** Put a ShortcutsMenuItem into a map. */
    public static void putMenuItem(int imageRes, String title, Map map, String key) {
        // Map.put replaces any item already stored under key.
        map.put(key, new ShortcutsMenuItem(imageRes, title));
    }

    /** Append the exception message and pass the text to ToastUtils. */
    public static void logError(Exception ex, StringBuilder sb, int duration) {
        // A null message is appended as the text "null". The caller's builder keeps the appended
        // text.
        sb.append(ex.getMessage());
        ToastUtils.display(duration, sb.toString());
    }

    /** Set a Hawk preference boolean from Object. */
    public static void saveBoolean(Object val, String key, AppSettings settings) {
        // val is converted before the null check on settings, so a bad val fails first.
        boolean b = ApiBridge.toBoolean(val);
        settings.getClass();
        Hawk.put(key, b);
    }

    /** Set a Hawk preference boolean. */
    public static void putHawkBoolean(String key, boolean value) {
        AppSettings settings = AppSettings.instance();
        settings.getClass();
        Hawk.put(key, value);
    }

    /** Log a warning message. */
    public static void logWarning(Throwable e, StringBuilder sb, String tag) {
        // Mutates sb; a null message appends "null".
        sb.append(e.getMessage());
        android.util.Log.w(tag, sb.toString());
    }

    /** Scrolls the list to the position and selects its row; mask and extra are the defaulted-call arguments. */
    public static void scrollTo(int position, int mask, int extra, CustomRecyclerView list) {
        list.setSelection(position);
    }
}
