package palette

import com.github.tvbox.osc.ui.activity.LivePlayActivity

/**
 * The plain text colour of the channel rows.
 */
object ColorPalette {

    @JvmStatic
    fun textColor(): Int = LivePlayActivity.normalTextColor
}
