/*
 * Reacts to a click on the dialog. Only when a helper's value for the clicked view equals
 * 2131427457 does it do any work. It then gathers the entries of the current
 * LiveUrlDialogListAdapter and entries taken from this dialog into one order-keeping,
 * duplicate-free set. Next it hands the adapter's old list and a copy of that set to helpers,
 * along with slices of the companion's short array. The companion gives out that array only while
 * a helper returns a value above zero, so both reads get null otherwise.
 */
package com.github.tvbox.osc.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.accessibility._u6e4u6e1u6e2u6e2
import androidx.fragment.app.strictmode._u6dfu6e1u6e1u6e0u6e4
import androidx.media3.exoplayer.video.spherical._u6e1u6e4u6e5u6e2
import androidx.media3.extractor.bmp._u6e8u6e2u6e4u6e7
import androidx.media3.extractor.metadata.emsg._u6dfu6e1u6e1u6e7u6e0
import androidx.media3.extractor.metadata.emsg._u6e7u6e4u6e2u6e0
import androidx.tracing._u6e7u6e5u6dfu6e8
import com.blankj.utilcode.u6e5u6e3u6dfu6e1
import com.github.tvbox.osc.ui.adapter.LiveUrlDialogListAdapter
import com.github.tvbox.osc.ui.adapter.TvBoxJsonDialogAdapter
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView
import com.google.zxing.oned.rss.expanded.decoders._u6e0u6e0u6dfu6e0
import helper.ListHelper
import java.util.ArrayList
import java.util.LinkedHashSet
import kotlin.jvm.internal._u6e1u6dfu6e7u6e8
import okhttp3._u6e4u6e0u6dfu6e7
import okhttp3.dnsoverhttps._u6dfu6e3u6e1u6e0u6df
import okhttp3.internal.cache._u6dfu6e6u6e4u6e5
import tracking.PlayerTracker
import tv.danmaku.ijk.media.player._u6dfu6dfu6e2u6e6u6e7
import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6
import xyz.doikki.videoplayer.ijk._u6dfu6e4u6e4u6e8u6e7

open class TvBoxJsonDialog(context: Context, themeResId: Int) : BaseDialog(context, themeResId), View.OnClickListener {

    /**
     * These three start null and are plain public fields for Java callers, with no accessors;
     * onClick does not read them directly.
     */
    @JvmField
    var adapter: TvBoxJsonDialogAdapter? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var recyclerView: CustomRecyclerView? = null

    final override fun onClick(view: View) {
        // Any other view value falls through, so the click has no effect.
        if (_u6dfu6e3u6e1u6e0u6df.`_ۣ۟ۤۨۡ`(view) == 2131427457) {
            val listAdapter: LiveUrlDialogListAdapter = _u6dfu6e1u6e1u6e7u6e0.`ۦ۟ۧ`(_u6e4u6e1u6e2u6e2.`_ۣ۟۠ۨ۠`(_u6e8u6e2u6e4u6e7.`_ۣ۟ۡۡۨ`()))

            // As a LinkedHashSet, mergedList keeps first-insertion order and ignores repeats, so
            // anything added later cannot duplicate an entry taken from the adapter; adding [b, c]
            // to [a, b] leaves [a, b, c].
            val mergedList = LinkedHashSet(
                _u6dfu6e1u6e1u6e0u6e4.`_۟ۢ۠ۦۦ`(listAdapter)
            )
            val copiedList = u6e5u6e3u6dfu6e1.`_۠ۦ۠ۧ`(_u6e0u6e0u6dfu6e0.`_ۣۨۧۥ`(this))
            _u6dfu6e3u6e1u6e0u6df.`ۥۤۥۤ`(mergedList, copiedList)
            // newList is a separate ArrayList copy of the set, so it shares no storage with
            // mergedList or with oldList.
            val newList = ArrayList(mergedList)
            val oldList = _u6dfu6e1u6e1u6e0u6e4.`_۟ۢ۠ۦۦ`(listAdapter)
            _u6e7u6e5u6dfu6e8.`ۦۤۧ۠`(oldList)
            _u6e4u6e0u6dfu6e7.`ۥۢۧۢ`(oldList, newList)

            _u6dfu6e4u6e4u6e8u6e7.`_۟ۡ۟ۧ۟`(_u6dfu6e1u6e1u6e7u6e0.`ۦ۟ۧ`(_u6e4u6e1u6e2u6e2.`_ۣ۟۠ۨ۠`(_u6e8u6e2u6e4u6e7.`_ۣ۟ۡۡۨ`())))

            _u6dfu6e1u6e1u6e2u6e6.`_ۣۣ۟ۢۤ`(PlayerTracker.instance())

            // The 23-entry array is split at index 13 by these two calls: this one passes 0 and
            // 13, the next passes 13 and 10, which together cover all 23 entries.
            _u6dfu6dfu6e2u6e6u6e7.`ۥۣۣۥ`(_u6e1u6dfu6e7u6e8.`_۟ۢ۠ۦۤ`(encodedDataOrNull(), 0, 13, 790), newList)
            _u6dfu6e6u6e4u6e5.`_۟ۦۤۨۥ`(0, ListHelper.decode(encodedDataOrNull(), 13, 10, 1430))
            _u6e7u6e4u6e2u6e0.`_۠ۨ۠ۦ`(this)
        }
    }

    companion object {
        /**
         * Thirteen entries followed by ten; onClick reads them as the two slices described above.
         */
        private val encodedData = shortArrayOf(890, 895, 864, 883, 841, 867, 868, 890, 841, 890, 895, 869, 866, 22628,
            21758, -27266, 26733, 22326, -31643, -29132, -27757, 22401, -29186)

        @JvmStatic
        fun encodedDataOrNull(): ShortArray? {
            // The shared array itself is returned, not a copy, so callers must not change it.
            return if (_u6e1u6e4u6e5u6e2.`_۟ۢۤ۟ۡ`() > 0) encodedData else null
        }
    }
}
