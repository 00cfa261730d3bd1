package androidx.media3.extractor.metadata.vorbis;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e5u6e8u6e7 {

    /** XORed with 0x302 this gives the rows' plain text color, opaque white. */
    public static int _ۣ۟۟ۦۧ = 0xFFFFFFFF ^ 0x302;
}
