// Stand-in for the IndicatorSeekBar library's com.warkiz.widget.OnSeekChangeListener.
package com.warkiz.widget;

/**
 * Told about every progress change and about the start and end of a touch drag.
 */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
