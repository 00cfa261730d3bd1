package com.github.tvbox.osc.ui.tv.live;

/**
 * Reads the playback position reported by the page of a SimpleWebView.
 */
public class PositionCalls {

    public static float positionOf(Object view) {
        return ((SimpleWebView) view).position;
    }
}
