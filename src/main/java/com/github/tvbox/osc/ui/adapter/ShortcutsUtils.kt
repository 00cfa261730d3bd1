package com.github.tvbox.osc.ui.adapter

import android.graphics.drawable.Drawable
import androidx.media3.common.util.UnstableApi
import app.live2.LiveChannelPanel
import com.github.tvbox.osc.bean.ShortcutsMenuItem
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.dialog.ChannelDialog

/**
 * What the shortcut column of the channel dialog draws from: the menu key with its fixed icon, the
 * known shortcuts, the focused column and row, the row backgrounds and the row size.
 */
@UnstableApi
object ShortcutsUtils {

    @JvmStatic
    fun getSelectedKey(): String = ShortcutsMenuItem.MENU

    @JvmStatic
    fun getShortcutsMap(): HashMap<String, ShortcutsMenuItem> = ShortcutsMenuItem.mapItems

    /** The focused column of the channel dialog; 4 is the shortcut column. */
    @JvmStatic
    fun getMenuMode(): Int = ChannelDialog.focusedColumn

    @JvmStatic
    fun getEditPosition(): Int = ChannelDialog.shortcutsIndex

    @JvmStatic
    fun getSelectedBackground(): Drawable? = LivePlayActivity.focusedBackground

    @JvmStatic
    fun getNormalBackground(): Drawable? = LivePlayActivity.normalBackground

    @JvmStatic
    fun getImageIconWH(): Int = LiveChannelPanel.getItemHeight()
}
