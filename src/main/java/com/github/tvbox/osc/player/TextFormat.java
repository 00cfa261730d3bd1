package com.github.tvbox.osc.player;

/**
 * String.format for the player and script helpers.
 */
public class TextFormat {

    public static String format(String pattern, Object[] args) {
        return String.format(pattern, args);
    }
}
