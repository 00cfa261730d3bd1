package app.util;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;

import java.util.Map;

import app.media.MediaHolder;
import app.media2.DelegateHolder;

/**
 * Progress listener of the media builder; holds the shared char table that maintenance code reads.
 * An instance is a finished set of RTSP headers (names in their standard spelling, values in order).
 */
public class ProgressListener {
    public static char[] charTable = new char[0];

    private static final String[] STANDARD_NAMES = {
            "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
            "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
            "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
            "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
            "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"};

    public final ImmutableListMultimap<String, String> headers;

    public ProgressListener() {
        this.headers = ImmutableListMultimap.of();
    }

    /** Takes the headers collected by a DelegateHolder header builder (its name-to-values map). */
    public ProgressListener(DelegateHolder builder) {
        ImmutableListMultimap.Builder<String, String> result = ImmutableListMultimap.builder();
        Map<?, ?> valuesByName = (Map<?, ?>) ((MediaHolder) builder.delegate).buffer;
        if (valuesByName != null) {
            for (Map.Entry<?, ?> entry : valuesByName.entrySet()) {
                for (Object value : ((ImmutableCollection.Builder<?>) entry.getValue()).build()) {
                    result.put((String) entry.getKey(), (String) value);
                }
            }
        }
        this.headers = result.build();
    }

    /** The last value of a header, whatever the spelling of its name; null when absent. */
    public String get(String name) {
        ImmutableList<String> values = headers.get(normalizeName(name));
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    /** The standard spelling of an RTSP header name ("cseq" gives "CSeq"), or the name itself. */
    public static String normalizeName(String name) {
        for (String standard : STANDARD_NAMES) {
            if (standard.equalsIgnoreCase(name)) {
                return standard;
            }
        }
        return name;
    }
}
