package kotlinx.coroutines.channels;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e8u6e1u6e7 {

    /** XORed with 0xfffffcd1 this gives the rows' plain text color, opaque white. */
    public static int _۠ۥۣ۟ = 0xFFFFFFFF ^ 0xfffffcd1;
}
