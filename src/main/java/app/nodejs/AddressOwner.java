/*
 * Stores and parses XMLTV guide data. saveStream copies a download into a file with a sanitized
 * name under the cache's xml folder, writing a temporary file and then renaming it. parseXmltv
 * reads XMLTV in one streaming pass into rows keyed by channel display name. Each parse replaces
 * the whole table for its key in programmes and records the provider under the same key in
 * providers. Both static maps are concurrent maps open to any thread.
 */
package app.nodejs;

import android.text.TextUtils;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XMLTV handling: saves a downloaded XMLTV/XML list into the cache folder, and parses XMLTV into
 * per-source programme tables (channel display name to {start, stop, title} rows).
 */
public final class AddressOwner {
    /** configKey to channel name to programme rows {start, stop, title}, as XMLTV gives them. */
    public static final ConcurrentHashMap<String, HashMap<String, ArrayList<String[]>>> programmes = new ConcurrentHashMap<>();
    /**
     * Maps each configKey, or the provider name when no key was given, to its provider name. A
     * parse with a null provider leaves the existing entry unchanged, so an older name can survive
     * a reparse.
     */
    public static final ConcurrentHashMap<String, String> providers = new ConcurrentHashMap<>();

    private AddressOwner() {
    }

    /**
     * Uses itemId first, then cacheName, then "xml". Every character other than a letter, digit,
     * dot, underscore or hyphen becomes an underscore, so itemId "news feed/1" gives
     * <dir>/xml/news_feed_1.xml. The base folder is java.io.tmpdir while AppConstants.cacheDir is
     * unset.
     */
    public static File cacheFile(String cacheName, String itemId) {
        String base = !TextUtils.isEmpty(itemId) ? itemId : (TextUtils.isEmpty(cacheName) ? "xml" : cacheName);
        String dir = TextUtils.isEmpty(AppConstants.cacheDir) ? System.getProperty("java.io.tmpdir") : AppConstants.cacheDir;
        return new File(new File(dir, "xml"), base.replaceAll("[^a-zA-Z0-9._-]", "_") + ".xml");
    }

    public static void saveStream(InputStream in, String cacheName, String itemId) throws IOException {
        File target = cacheFile(cacheName, itemId);
        File parent = target.getParentFile();
        // Creates the xml folder on first use, and throws before any byte of the input is read
        // when it cannot.
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("无法创建缓存目录");
        }
        // Bytes go to a .tmp sibling first, so the target is replaced only after the whole stream
        // was copied. If copying throws, the target keeps its old content and the partial .tmp
        // stays on disk.
        File temp = new File(parent, target.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            byte[] buf = new byte[65536];
            int n;
            // read returns -1 at end of stream. The > 0 test also ends the copy on a read that
            // returns 0 bytes.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        // File.renameTo can fail when the target already exists on some file systems. The old file
        // is therefore deleted and the rename tried once more, and a second failure throws and
        // leaves the .tmp in place.
        if (!temp.renameTo(target)) {
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("无法保存 " + target.getName());
            }
        }
    }

    /**
     * The parse keeps three pieces of state: the channel being read, the programme row and that
     * row's channel attribute. A channel keeps its first non-empty display-name. A programme row
     * starts as {start, stop, ""} and is filed when its end tag arrives. Rows keep XMLTV's start
     * and stop text unconverted.
     */
    public static void parseXmltv(InputStream in, String providerName, String configKey) throws IOException {
        HashMap<String, String> names = new HashMap<>();
        HashMap<String, ArrayList<String[]>> table = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            String channelId = null;
            String[] programme = null;
            String programmeChannel = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("channel".equals(tag)) {
                        channelId = parser.getAttributeValue(null, "id");
                    } else if ("display-name".equals(tag) && channelId != null) {
                        String name = parser.nextText().trim();
                        if (!names.containsKey(channelId) && !TextUtils.isEmpty(name)) {
                            names.put(channelId, name);
                        }
                    } else if ("programme".equals(tag)) {
                        programmeChannel = parser.getAttributeValue(null, "channel");
                        programme = new String[]{parser.getAttributeValue(null, "start"), parser.getAttributeValue(null, "stop"), ""};
                    } else if ("title".equals(tag) && programme != null && TextUtils.isEmpty(programme[2])) {
                        programme[2] = parser.nextText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String tag = parser.getName();
                    if ("channel".equals(tag)) {
                        channelId = null;
                    } else if ("programme".equals(tag) && programme != null && programmeChannel != null) {
                        // A programme whose channel got no display-name earlier in the document is
                        // filed under the raw id. For example, channel="ch1" with no <channel
                        // id="ch1"> before it gives the key "ch1".
                        String name = names.containsKey(programmeChannel) ? names.get(programmeChannel) : programmeChannel;
                        ArrayList<String[]> rows = table.get(name);
                        if (rows == null) {
                            rows = new ArrayList<>();
                            table.put(name, rows);
                        }
                        rows.add(programme);
                        programme = null;
                        programmeChannel = null;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // Malformed XML aborts the whole parse. The previous table for the key stays in place,
            // because programmes is written only after the loop.
            throw new IOException("XMLTV 解析失败: " + e.getMessage(), e);
        }
        // With no configKey the provider name is the key, and String.valueOf turns a null provider
        // into the key "null".
        String key = TextUtils.isEmpty(configKey) ? String.valueOf(providerName) : configKey;
        // Replaces, rather than merges, any earlier table under this key.
        programmes.put(key, table);
        if (providerName != null) {
            providers.put(key, providerName);
        }
    }
}
