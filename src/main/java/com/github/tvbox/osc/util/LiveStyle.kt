package com.github.tvbox.osc.util

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.tv.live.Setting
import dimen.ItemSizes

/**
 * Text size, row height and colours of the live screen's lists, as the search result rows use
 * them.
 */
@UnstableApi
object LiveStyle {

    /** Row text size in pixels: the base size plus the user's offset. */
    @JvmStatic
    val textSize: Float
        get() = (LivePlayActivity.baseTextSize + Setting.get().textSize).toFloat()

    @JvmStatic
    val itemHeight: Int
        get() = ItemSizes.itemHeight()

    @JvmStatic
    val textColor: Int
        get() = LivePlayActivity.normalTextColor

    @JvmStatic
    val dimTextColor: Int
        get() = LivePlayActivity.secondaryTextColor

    @JvmStatic
    val focusedBackground: Int
        get() = LivePlayActivity.accentColor

    /** Transparent. */
    @JvmStatic
    val normalBackground: Int
        get() = 0
}
