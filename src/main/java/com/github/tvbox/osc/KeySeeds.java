package com.github.tvbox.osc;

/**
 * Lengths of table slices, kept XOR a constant.
 */
public class KeySeeds {

    // XOR 0x174 gives 17, the length of the show-icon key slice.
    public static int iconKeySeed = 17 ^ 0x174;
}
