/*
 * Shows a custom toast layout whose resources and text depend on a type code. showToast inflates
 * the layout, stores three of its views in the shared fields and writes the message with a helper
 * value appended. It then applies type-specific resource ids and a table string, and finally hands
 * the layout to a ViewTask with a new Handler. The fields are overwritten on each call, so they
 * refer to the most recent layout.
 */
package com.github.tvbox.osc.ui.tv.live

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract._u6dfu6e4u6dfu6e3u6e1
import androidx.appcompat.text.u6e5u6e2u6e8u6e0
import androidx.constraintlayout.core.motion.utils._u6e0u6e0u6e1u6e8
import androidx.constraintlayout.core.parser._u6e0u6e4u6e5u6e5
import androidx.core.os._u6dfu6e4u6e8u6e7u6e4
import androidx.drawerlayout._u6dfu6e5u6dfu6e1u6df
import androidx.emoji2.text.flatbuffer._u6dfu6e1u6e6u6e8u6e0
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5
import androidx.leanback.util._u6dfu6dfu6e0u6dfu6e2
import androidx.media3.exoplayer.offline._u6dfu6e6u6e8u6e1u6df
import androidx.media3.extractor.avif._u6dfu6e1u6e5u6e0u6e0
import androidx.media3.extractor.metadata.mp4._u6dfu6e0u6e8u6e5u6e7
import com.github.tvbox.osc.R
import com.github.tvbox.osc.base.App
import com.google.common.collect._u6dfu6e4u6e2u6e4
import com.google.common.primitives._u6dfu6e5u6e6u6e0u6e2
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1
import com.kingja.loadsir.target._u6dfu6e7u6e4u6e8u6e7
import com.thegrizzlylabs.sardineandroid.impl._u6e1u6dfu6e2u6e2
import io.antmedia.rtmp_client._u6dfu6e5u6e0u6e2u6e6
import kotlin.jvm.internal._u6dfu6dfu6e8u6e0u6e4
import messagecodec.ShortMessageCodec
import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5
import toastviews.ToastViews

object ToastUtil {

    @JvmField
    var messageView: TextView? = null

    @JvmField
    var iconView: ImageView? = null

    @JvmField
    var container: LinearLayout? = null

    @JvmField
    var toast: Toast? = null

    // 加密的字符串表
    private val ENCODED = shortArrayOf(
        1841, 1908, 1908, 1911, 1828, 1907, 1824, 1825, 1905, 2435, 2502, 2502, 2502,
        2453, 2454, 2499, 2454, 2499, 1053, 1112, 1112, 1032, 1033, 1117, 1036, 1037, 1119
    )

    /**
     * Resolved once, when the object is initialised, from a helper rather than per toast.
     */
    val app: App = `_u6dfu6e4u6e8u6e7u6e4`.`_ۤۦۦۢ`()

    /**
     * Named codes for showToast. 0 has its own branch without a name, and any other value matches
     * no branch.
     */
    val TYPE_SUCCESS = 1
    val TYPE_ERROR = 2

    fun showToast(type: Int, message: String) {
        // A new layout is inflated on every call, so the views found below always belong to this
        // call's layout.
        val layout: View = `_u6dfu6e1u6e6u6e8u6e0`.`_ۣۣۦ۠`(
            `_u6e1u6dfu6e2u6e2`.`ۥۨۡ`(`_u6dfu6e5u6e0u6e2u6e6`.`_۠ۧۢۢ`()),
            R.layout.custom_toast,
            null
        )

        messageView = `_u6e0u6e4u6e5u6e5`.`_ۣ۟۟ۨۤ`(layout, R.id.toast_message) as TextView?
        iconView = `_u6e0u6e4u6e5u6e5`.`_ۣ۟۟ۨۤ`(layout, R.id.toast_icon) as ImageView?
        container = `_u6e0u6e4u6e5u6e5`.`_ۣ۟۟ۨۤ`(layout, R.id.toast_container) as LinearLayout?

        val textView = ToastViews.messageView()
        // The text is the message followed by a helper's value. It goes to the view returned by
        // ToastViews.messageView(), not to the messageView field found just above.
        val builder = StringBuilder()
        `_u6dfu6e7u6e4u6e8u6e7`.`_۟ۤۦۥۧ`(builder, message)
        `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(builder, `_u6e0u6e0u6e1u6e8`.`_ۣۢۤۢ`())
        `_u6e8u6e1u6e0u6e5`.`_۟ۧۢۡۨ`(textView, `_u6dfu6e7u6e0u6e6u6e5`.`_ۣۣ۟ۡۤ`(builder))

        // Each branch makes the same three calls: a helper with a resource id, a table string
        // applied to ToastViews.messageView(), and a second helper with another id. The id pairs
        // are, for type 0, 2131231188 and 2131231007; for type 1, 2131231186 and 2131231005; for
        // type 2, 2131231187 and 2131231006. Any other type skips all three.
        when (type) {
            0 -> {
                `_u6e8u6e1u6e0u6e5`.`_ۢۦۤ۟`(`_u6dfu6e5u6dfu6e1u6df`.`_۟ۥۡۦۦ`(), 2131231188)
                `_u6dfu6dfu6e8u6e0u6e4`.`_۟ۥۧۡۦ`(
                    ToastViews.messageView(),
                    `_u6dfu6e4u6e2u6e4`.`_۟ۢۨۢۨ`(`_u6dfu6e0u6e8u6e5u6e7`.`_۟ۤ۠ۤ۟`(encodedStrings(), 18, 9, 1086))
                )
                `_u6dfu6e1u6e5u6e0u6e0`.`_۟ۡۨۢ`(`_u6dfu6e4u6dfu6e3u6e1`.`ۦۡ۠ۨ`(), 2131231007)
            }

            TYPE_SUCCESS -> {
                `_u6e8u6e1u6e0u6e5`.`_ۢۦۤ۟`(`_u6dfu6e5u6dfu6e1u6df`.`_۟ۥۡۦۦ`(), 2131231186)
                `_u6dfu6dfu6e8u6e0u6e4`.`_۟ۥۧۡۦ`(
                    ToastViews.messageView(),
                    `_u6dfu6e4u6e2u6e4`.`_۟ۢۨۢۨ`(ShortMessageCodec.decode(encodedStrings(), 9, 9, 2464))
                )
                `_u6dfu6e1u6e5u6e0u6e0`.`_۟ۡۨۢ`(`_u6dfu6e4u6dfu6e3u6e1`.`ۦۡ۠ۨ`(), 2131231005)
            }

            TYPE_ERROR -> {
                `_u6e8u6e1u6e0u6e5`.`_ۢۦۤ۟`(`_u6dfu6e5u6dfu6e1u6df`.`_۟ۥۡۦۦ`(), 2131231187)
                `_u6dfu6dfu6e8u6e0u6e4`.`_۟ۥۧۡۦ`(
                    ToastViews.messageView(),
                    `_u6dfu6e4u6e2u6e4`.`_۟ۢۨۢۨ`(`_u6dfu6dfu6e0u6dfu6e2`.`_۟۟ۦۦ۠`(encodedStrings(), 0, 9, 1810))
                )
                `_u6dfu6e1u6e5u6e0u6e0`.`_۟ۡۨۢ`(`_u6dfu6e4u6dfu6e3u6e1`.`ۦۡ۠ۨ`(), 2131231006)
            }
        }

        // Runs for every type, including unmatched ones: the layout and the number 2 go into a
        // ViewTask that a helper receives together with a new Handler.
        `_u6dfu6e5u6e6u6e0u6e2`.`_ۣۡۦۨ`(Handler(`_u6dfu6e6u6e8u6e1u6df`.`_ۣ۟۠ۤۤ`()), ViewTask(layout, 2))
    }

    /**
     * Same gate as in JsScriptPlay: ENCODED when the check yields zero or more, else null. The
     * lookups here use the pairs 0 and 9, 9 and 9, and 18 and 9, covering all 27 entries.
     */
    fun encodedStrings(): ShortArray? {
        return if (`u6e5u6e2u6e8u6e0`.`_۟ۢ۟ۡ۠`() >= 0) ENCODED else null
    }
}
