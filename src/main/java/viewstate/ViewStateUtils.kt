package viewstate

import android.widget.TextView
import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.dialog.ChannelDialog

/**
 * Sets a row's text colour through the channel dialog, which skips an unchanged colour.
 */
object ViewStateUtils {

    @UnstableApi
    @JvmStatic
    fun setTextColorIfChanged(dialog: ChannelDialog?, textView: TextView, color: Int) {
        ChannelDialog.setTextColorIfChanged(dialog!!, textView, color)
    }
}
