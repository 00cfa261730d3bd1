package f0;

import androidx.media3.exoplayer.upstream.Loader;

import java.io.IOException;

/** State of a DASH manifest source: A loads the manifest, C is its fatal error once one occurs. */
public class f_2 {
    public Loader A;
    public IOException C;
}
