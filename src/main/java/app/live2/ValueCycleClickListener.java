/*
 * Advances one of the form's two option selections on each click, the decode selection in mode 0
 * and the scale one in any other mode. It then redraws the matching value view from the option
 * array given at construction.
 */
package app.live2;

import android.view.View;

import app.media4.PlayerConfigs;

/**
 * 点击循环选项值的监听器。
 */
public final class ValueCycleClickListener implements View.OnClickListener {
    
    /** 类型标识 */
    public final int mode;
    public final RequestConfigForm optionsHelper;
    public final String[] options;
    
    /** 构造方法 */
    public ValueCycleClickListener(RequestConfigForm s, String[] a, int i) {
        this.mode = i;
        this.optionsHelper = s;
        this.options = a;
    }
    
    /** 点击时切换到下一个选项 */
    @Override
    public final void onClick(View v) {
        if (this.mode == 0) {
            // The selection wraps to -1 on reaching the last index of the PlayerConfigs array;
            // with 4 options it steps -1, 0, 1, 2, then back to -1. saveSettings leaves -1 out of
            // the saved config.
            int next = optionsHelper.deSelection + 1;
            String[] deOptions = PlayerConfigs.DECODE_OPTIONS;
            if (next >= deOptions.length - 1) {
                next = -1;
            }
            optionsHelper.deSelection = next;
            RequestConfigForm.setCyclicText(optionsHelper.deValueView, options, next);
        } else {
            int next = optionsHelper.scSelection + 1;
            String[] scOptions = PlayerConfigs.SCALE_OPTIONS;
            if (next >= scOptions.length - 1) {
                next = -1;
            }
            optionsHelper.scSelection = next;
            RequestConfigForm.setCyclicText(optionsHelper.scValueView, options, next);
        }
    }
}
