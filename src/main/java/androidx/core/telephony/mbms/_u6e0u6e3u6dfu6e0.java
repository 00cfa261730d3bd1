/*
 * Holds a char-slice reader and a live-list parser. The parser fills a map the caller owns, keyed
 * by group name, with "name,url" lines. It reads the text line by line and carries the current
 * group and a pending channel name from one line to the next. TXT lists mark a group with a
 * ",#genre#" line. M3U lists give the name and group-title in an #EXTINF line, which applies to
 * the next URL line.
 */
package androidx.core.telephony.mbms;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e3u6dfu6e0 {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    public static String _۟ۦۥۣۨ(short[] raw, int offset, int length, int key) {
        // Each short is cast straight to a char, and an offset plus length past the end of raw
        // throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** Reads a TXT or M3U live list into group -> "name,url" lines; a non-null name is the only group. */
    public static void _ۨۡۦ۠(Object entries, Object content, Object name) {
        LinkedHashMap<String, ArrayList<String>> groups = (LinkedHashMap<String, ArrayList<String>>) entries;
        String group = (String) name;
        String pendingName = null;
        // The pattern splits on both CRLF and LF line endings.
        for (String raw : ((String) content).split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#EXTM3U")) {
                continue;
            }
            if (line.startsWith("#EXTINF")) {
                int comma = line.lastIndexOf(',');
                // The channel name is the text after the last comma, and with no comma the whole
                // #EXTINF line is kept.
                pendingName = comma >= 0 ? line.substring(comma + 1).trim() : line;
                int start = line.indexOf("group-title=\"");
                if (name == null && start >= 0) {
                    // 13 is the length of group-title=" so the group is the text up to the closing
                    // quote, e.g. "Sports".
                    group = line.substring(start + 13, line.indexOf('"', start + 13));
                }
                continue;
            }
            if (line.startsWith("#")) {
                continue;
            }
            String entry;
            // The pending name pairs with the next non-comment line as its URL and is then
            // cleared, so each name is used once.
            if (pendingName != null) {
                entry = pendingName + "," + line;
                pendingName = null;
            } else {
                int comma = line.indexOf(',');
                if (comma < 0) {
                    continue;
                }
                // A header such as "News,#genre#" switches the group only when no name was passed
                // in, and it is never stored as an entry.
                if (line.substring(comma + 1).trim().equals("#genre#")) {
                    if (name == null) {
                        group = line.substring(0, comma).trim();
                    }
                    continue;
                }
                entry = line;
            }
            // Entries that come before any group line go under the key "".
            String key = group == null ? "" : group;
            ArrayList<String> list = groups.get(key);
            // A group that appears again adds to its first list, and the LinkedHashMap keeps
            // groups in the order they first appear.
            if (list == null) {
                list = new ArrayList<>();
                groups.put(key, list);
            }
            list.add(entry);
        }
    }
}
