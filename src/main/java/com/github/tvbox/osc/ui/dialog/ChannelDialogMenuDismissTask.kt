/*
 * Runnable that, when run, looks up the dialog's popup menu through MenuUtils. If the menu is
 * non-null and a check on it passes, it hands the menu to one more call. It does nothing when
 * there is no menu.
 */
package com.github.tvbox.osc.ui.dialog

import android.widget.PopupWindow

import com.bumptech.glide._u6dfu6e6u6dfu6e6u6e8
import com.chad.library.adapter.base.listener._u6e4u6dfu6e3u6e0
import com.google.zxing.oned._u6dfu6dfu6e8u6e3u6e7

import menu.MenuUtils

class ChannelDialogMenuDismissTask(private val dialog: ChannelDialog) :
    Runnable {

    override fun run() {
        val dialog = dialogOf(this)
        val menu: PopupWindow? = MenuUtils.menuDialog(dialog)

        // The null test comes first, so the check never receives a null menu. The call inside
        // fetches the menu again instead of using the local value.
        if (menu != null && _u6dfu6e6u6dfu6e6u6e8.`_۟ۡ۟ۥ۟`(menu)) {
            _u6dfu6dfu6e8u6e3u6e7.`_ۣۣۧۤ`(MenuUtils.menuDialog(dialog))
        }
    }

    companion object {
        // Returns the owning dialog, or null when the guard check fails.
        @JvmStatic
        fun dialogOf(o: Any?): ChannelDialog? =
            if (_u6e4u6dfu6e3u6e0.`_۟ۦۣۦۡ`() <= 0) (o as ChannelDialogMenuDismissTask).dialog else null
    }
}
