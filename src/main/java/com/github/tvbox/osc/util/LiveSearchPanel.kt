package com.github.tvbox.osc.util

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.dialog.SearchDialog

/**
 * The views of the search popup: the dialog built last, whose channelList holds the result rows.
 */
@UnstableApi
object LiveSearchPanel {

    @JvmStatic
    val binding: SearchDialog
        get() = SearchDialog.current!!
}
