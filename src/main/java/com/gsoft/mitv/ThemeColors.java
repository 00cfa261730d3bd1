/*
 * Both getters ignore their argument and return static colours held by the live play screen.
 */
package com.gsoft.mitv;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Colours of the chosen theme.
 */
public class ThemeColors {

    public static int getSelectedColor(Object activity) {
        return LivePlayActivity.highlightColor;
    }

    public static int getSelectedTextColor(Object activity) {
        return LivePlayActivity.selectedTextColor;
    }
}
