package com.github.tvbox.osc.base;

import java.util.Locale;

/**
 * The locale used for formatting dates.
 */
public class LocaleHolder {

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
