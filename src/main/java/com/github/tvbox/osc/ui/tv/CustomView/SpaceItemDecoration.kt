/*
 * Sets spacing offsets around each RecyclerView child, using values read through helpers. With
 * columns equal to -1 the children form a single line: each inner side gets half the spacing and
 * the outer ends get none. With columns above zero the spacing is shared across the columns, and
 * every row after the first gets the full spacing above it. A negative position, or any other
 * column value, clears all four offsets.
 */
package com.github.tvbox.osc.ui.tv.CustomView

import android.graphics.Rect
import android.view.View
import androidx.core.os._u6dfu6e4u6e8u6e7u6e4
import androidx.cursoradapter.widget._u6dfu6e6u6e1u6dfu6e8
import androidx.media3.database._u6dfu6e3u6e8u6e4u6e2
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.data._u6dfu6e0u6e7u6e6u6df
import com.google.zxing.oned.rss.expanded.decoders._u6e0u6e0u6dfu6e0
import com.google.zxing.pdf417.decoder.u6e5u6e5u6e6u6e6
import fi.iki.elonen._u6e0u6dfu6dfu6e0
import kotlin.jvm.internal._u6e1u6dfu6e7u6e8
import okhttp3.internal.http1._u6dfu6e4u6e0u6e5

open class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Computed once when the decoration is built and then read back through a helper in
     * getItemOffsets.
     */
    @JvmField
    val spacing: Int = _u6e1u6dfu6e7u6e8.`_۟ۤۦۡ۟`(1, 6,
        _u6e0u6dfu6dfu6e0.`_ۢۡ`(_u6dfu6e6u6e1u6dfu6e8.`_۠ۨ۠۠`(_u6dfu6e4u6e8u6e7u6e4.`_ۤۦۦۢ`()))).toInt()
    @JvmField
    val columns: Int = 1

    final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = _u6dfu6e3u6e8u6e4u6e2.`_۟ۦ۠ۡۨ`(parent, view)
        val columns = _u6dfu6e4u6e0u6e5.`_ۣ۟۟۠ۧ`(this)
        val spacing = _u6dfu6e0u6e7u6e6u6df.`_ۣ۟ۨۥۦ`(this)

        if (pos >= 0 && columns == -1) {
            // Halving uses integer division, so an odd spacing loses one unit per gap: 7 gives 3
            // on each side of it.
            outRect.left = if (pos == 0) 0 else spacing / 2
            // The last child, whose position is one less than the count the helpers report, gets
            // no right offset, so the line ends flush.
            outRect.right = if (pos == _u6e0u6e0u6dfu6e0.`_ۣۡۢۡ`(u6e5u6e5u6e6u6e6.`ۦۧ۠ۦ`(parent)) - 1) 0 else spacing / 2
        } else if (pos >= 0 && columns > 0) {
            val column = pos % columns

            // With spacing 12 and 3 columns, column 0 gets left 0 and right 8, column 1 gets 4 and
            // 4, and column 2 gets 8 and 0. Each gap then totals 12 and both outer edges stay
            // flush.
            outRect.left = column * spacing / columns
            outRect.right = spacing - (column + 1) * spacing / columns

            // Positions below columns form the first row and get no top offset; bottom is never
            // set in this branch.
            if (pos >= columns) {
                outRect.top = spacing
            }
        } else {
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
        }
    }
}
