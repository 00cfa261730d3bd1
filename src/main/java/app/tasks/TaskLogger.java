package app.tasks;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;

/** Builds the data specs of RTP data channels. */
public final class TaskLogger {
    /** Spec for receiving RTP on the given local port (0: any free port). */
    public static DataSpec specForPort(int port) {
        return new DataSpec(Uri.parse("rtp://0.0.0.0:" + port));
    }
}
