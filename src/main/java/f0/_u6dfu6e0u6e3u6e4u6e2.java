package f0;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e3u6e4u6e2 {

    /** XORed with 0x2c5 this gives 2, the length of the suffix slice of the selected-row marks. */
    public static int _ۡۥۧ۟ = 2 ^ 0x2c5;
}
