package androidx.core.view.accessibility

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.dialog.LiveUrlDialog

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6e4u6e1u6e2u6e2 {

    @UnstableApi
    @JvmStatic
    fun `_ۣ۟۠ۨ۠`(activity: Any?): LiveUrlDialog = (activity as LivePlayActivity).liveUrlDialog
}
