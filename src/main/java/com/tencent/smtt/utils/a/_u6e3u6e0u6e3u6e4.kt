/*
 * Casts untyped arguments to inflate a layout or build a regex Matcher.
 */
package com.tencent.smtt.utils.a

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.regex.Matcher
import java.util.regex.Pattern


/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6e3u6e0u6e3u6e4 {

    /**
     * The parent may be null; with attach true and a parent, inflate returns the parent, not the
     * new view.
     */
    @JvmStatic
    fun `_۠ۡۢ۟`(inflater: Any?, layoutId: Int, parent: Any?, attach: Boolean): View =
        (inflater as LayoutInflater).inflate(layoutId, parent as ViewGroup?, attach)

    @JvmStatic
    fun `_ۨۡۨۨ`(pattern: Any?, text: Any?): Matcher = (pattern as Pattern).matcher(text as CharSequence)
}
