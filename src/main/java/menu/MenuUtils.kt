package menu

import android.widget.PopupWindow
import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.dialog.ChannelDialog


/**
 * The popup window of the channel dialog.
 */
object MenuUtils {

    @UnstableApi
    @JvmStatic
    fun menuDialog(dialog: Any?): PopupWindow? = (dialog as ChannelDialog?)?.menuPopup
}
