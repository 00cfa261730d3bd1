package app.rtsp;

import androidx.media3.common.ParserException;

import com.google.common.collect.ImmutableList;

/**
 * Reads a DESCRIBE answer's SDP: the control reference ("a=control:") of each media track, in
 * order; a track without one is controlled by the session URI ("*").
 */
public final class UriUtil {

    private UriUtil() {
    }

    public static ImmutableList<String> parse(String sdp) throws ParserException {
        String[] lines = sdp.split("\r?\n");
        if (lines.length == 0 || !lines[0].trim().startsWith("v=")) {
            throw ParserException.createForMalformedManifest("Not an SDP description", null);
        }
        ImmutableList.Builder<String> controls = ImmutableList.builder();
        String control = null;
        boolean inMedia = false;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.startsWith("m=")) {
                if (inMedia) {
                    controls.add(control == null ? "*" : control);
                }
                inMedia = true;
                control = null;
            } else if (inMedia && line.startsWith("a=control:")) {
                control = line.substring(10).trim();
            }
        }
        if (inMedia) {
            controls.add(control == null ? "*" : control);
        }
        return controls.build();
    }
}
