package me.jessyan.autosize.unit;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e0u6e6u6e7 {

    /** XORed with 7 this gives 2, the length of the prefix slice of the selected-row marks. */
    public static int _ۡۦۣۣ = 2 ^ 7;
}
