package okhttp3.internal.platform

import android.os.Handler
import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.dialog.ChannelDialog

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6e7u6e6u6e3u6e3 {

    @UnstableApi
    @JvmStatic
    fun `_۟ۦۢۤۨ`(dialog: Any?): Handler = (dialog as ChannelDialog).uiHandler
}
