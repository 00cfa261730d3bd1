/*
 * Splits an RTP-Info header into tracks at commas, and each track into name=value attributes at
 * semicolons, keeping url, seq and rtptime. A relative url is resolved against the session URI. A
 * track without a url, or with a non-numeric seq or rtptime, fails the whole parse with a
 * ParserException.
 */
package app.rtsp;

import android.net.Uri;

import androidx.media3.common.ParserException;

import com.google.common.collect.ImmutableList;

/** Reads the RTP-Info header of a PLAY answer: per track its URI, first sequence number and RTP time. */
public final class RtpInfoParser {

    /** One track of RTP-Info; -1 where a value is absent. */
    public static final class Entry {
        public final Uri uri;
        public final long sequence;
        public final long rtpTime;

        public Entry(Uri uri, long sequence, long rtpTime) {
            this.uri = uri;
            this.sequence = sequence;
            this.rtpTime = rtpTime;
        }
    }

    private RtpInfoParser() {
    }

    public static ImmutableList<Entry> parse(Uri sessionUri, String rtpInfo) throws ParserException {
        ImmutableList.Builder<Entry> entries = ImmutableList.builder();
        for (String track : rtpInfo.split(",\\s?")) {
            Uri uri = null;
            long sequence = -1L;
            long rtpTime = -1L;
            for (String attribute : track.split(";\\s?")) {
                int eq = attribute.indexOf('=');
                // Attributes with no '=' or with an empty name are skipped, not rejected.
                if (eq <= 0) {
                    continue;
                }
                String name = attribute.substring(0, eq).trim();
                String value = attribute.substring(eq + 1).trim();
                try {
                    if (name.equals("url")) {
                        Uri parsed = Uri.parse(value);
                        uri = parsed.isAbsolute() ? parsed : sessionUri.buildUpon().appendEncodedPath(value).build();
                    } else if (name.equals("seq")) {
                        sequence = Long.parseLong(value);
                    } else if (name.equals("rtptime")) {
                        rtpTime = Long.parseLong(value);
                    }
                } catch (NumberFormatException e) {
                    throw ParserException.createForMalformedManifest(attribute, e);
                }
            }
            if (uri == null) {
                throw ParserException.createForMalformedManifest(track, null);
            }
            entries.add(new Entry(uri, sequence, rtpTime));
        }
        return entries.build();
    }
}
