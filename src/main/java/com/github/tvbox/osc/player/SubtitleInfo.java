package com.github.tvbox.osc.player;

/**
 * Subtitle of what is playing, when the pushed item had one.
 */
public class SubtitleInfo {

    public static String subTitle;

    public static String getSubTitle() {
        return subTitle;
    }
}
