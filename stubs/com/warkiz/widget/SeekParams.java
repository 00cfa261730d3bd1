// Stand-in for the IndicatorSeekBar library's com.warkiz.widget.SeekParams: one progress change.
package com.warkiz.widget;

/**
 * Which bar changed, its new progress and whether the user moved it.
 */
public class SeekParams {

    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
