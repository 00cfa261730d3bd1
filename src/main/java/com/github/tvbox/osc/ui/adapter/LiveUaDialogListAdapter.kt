/*
 * Shows a list of address items in a RecyclerView and marks the row whose address equals the value
 * stored in a settings map. Tapping a name stores that address and finishes the play activity. The
 * copy icon puts the address on the clipboard. The other icon opens a confirmation dialog whose
 * confirm button deletes the row and saves the shortened list. The adapter is the single listener
 * for row views and dialog buttons: it tells them apart by view id and reads the row index from
 * the view tag. Set addressList and playActivity before binding or clicks.
 */
package com.github.tvbox.osc.ui.adapter

import C.u6e5u6e6u6e3u6e3
import U0._u6e3u6e5u6e8u6e3
import a0._u6e7u6e1u6e8u6e7
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.accessibilityservice._u6dfu6e5u6e1u6e0u6e2
import androidx.core.view.inputmethod._u6dfu6e5u6e5u6e5u6e3
import androidx.leanback.widget._u6e8u6e8u6e1u6e2
import androidx.lifecycle._u6e4u6dfu6e8u6e6
import androidx.media3.common.util.UnstableApi
import androidx.media3.database._u6dfu6e3u6e7u6dfu6df
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate._u6dfu6e4u6e0u6e0u6e5
import androidx.sqlite.db._u6dfu6e6u6e5u6e1u6df
import androidx.vectordrawable.animated._u6dfu6e3u6e0u6e0u6e3
import com.github.catvod.crawler._u6dfu6dfu6e3u6e5u6e7
import com.github.tvbox.osc.bean.AddressItem
import com.github.tvbox.osc.player.render._u6dfu6e3u6e7u6e1u6e2
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.dialog.BaseDialog
import com.github.tvbox.osc.ui.dialog.LiveUaDialog
import com.github.tvbox.osc.ui.tv.live.Setting
import com.github.tvbox.osc.util.ToastHelper
import com.google.gson._u6dfu6e2u6e0u6e4u6e2
import com.google.gson.internal._u6dfu6dfu6e4u6e6u6df
import com.google.zxing.common.detector._u6e7u6e0u6e2u6e2
import com.google.zxing.maxicode.decoder._u6dfu6e0u6e3u6e3u6e4
import com.google.zxing.multi.qrcode.detector._u6dfu6dfu6e3u6dfu6e0
import com.obsez.android.lib.filechooser.tool.u6e6u6e7u6e5u6e4
import kotlin.sequences._u6dfu6e0u6e2u6e1u6e4
import java.util.ArrayList
import java.util.HashMap

/**
 * One listener object serves every row view and both dialog buttons, so each handler must rely on
 * the view id and the Integer tag written during binding.
 */
@UnstableApi
open class LiveUaDialogListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener,
    View.OnLongClickListener, View.OnFocusChangeListener {
    /**
     * Holds the tag of the focused name view, or -1 after focus is lost; it is written later
     * through a main-thread post, not during the focus callback.
     */
    @JvmField
    var positionCache = 0 // 当前获得焦点的位置
    /**
     * Row drawn with the highlighted background and bold white text; nothing in this adapter
     * changes it.
     */
    @JvmField
    var selectedIndex = 0
    /**
     * Dereferenced with !! when a row matching the stored address is bound, and by the select and
     * delete actions, so it must be set first.
     */
    @JvmField
    var playActivity: LivePlayActivity? = null
    /**
     * Target of a long press on a name, which copies that row's name and address into its two edit
     * fields.
     */
    @JvmField
    var uaDialog: LiveUaDialog? = null
    /**
     * Set to true only when a long press has filled the edit fields.
     */
    @JvmField
    var changed = false
    /**
     * A null list makes getItemCount return 0; the delete action mutates this list in place and
     * writes it to settings.
     */
    @JvmField
    var addressList: ArrayList<AddressItem>? = null
    /**
     * Must be non-null before a name is tapped, since the select branch calls it with !!.
     */
    @JvmField
    var selectListener: setOnSelectListener? = null
    /**
     * Set to the long-pressed row's item.
     */
    @JvmField
    var selectedAddress: AddressItem? = null
    /**
     * True when the long-pressed item's address is non-null and equals the stored value.
     */
    @JvmField
    var matchesCurrent = false
    /**
     * Reloaded from settings by the select and delete branches, changed, then written back under
     * the same key.
     */
    @JvmField
    var configMap: MutableMap<Any?, Any?>? = null
    /**
     * Created once on the first delete request and reused; its content view is set again each time
     * it opens.
     */
    @JvmField
    var baseDialog: BaseDialog? = null

    interface setOnSelectListener {
        fun onItemSelected(p0: Int) // 选择事件
    }


    fun setOnSelectListener(listener: setOnSelectListener?) { // 设置选择监听器
        this.selectListener = listener
    }

    /**
     * Returns 0 while addressList is null.
     */
    final override fun getItemCount(): Int {
        val list = addressList ?: return 0
        return list.size
    }

    /**
     * Writes the row index into the tags of all three views, so the shared click, long-click and
     * focus handlers know which row fired.
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as MyViewHolder
        val addressIndex = itemHolder.bindingAdapterPosition
        itemHolder.nameView.setTag(addressIndex)
        itemHolder.copyIcon.setTag(addressIndex)
        itemHolder.editIcon.setTag(addressIndex)

        // Recycled holders can keep bold text from another row, so the plain typeface is restored
        // before the conditional styling.
        itemHolder.nameView.typeface = Typeface.DEFAULT
        val addresses = addressList!!
        val displayText = addresses[addressIndex].name
        itemHolder.nameView.text = displayText

        // 读取当前使用的 UA
        val uaMap = Setting.get(
            _u6e3u6e5u6e8u6e3.`_ۡۤۨ۟`(STRING_DATA, 0, 19, 856),
            HashMap<Any?, Any?>()
        ) as Map<*, *>
        // Reads the stored address from the settings map; it is null when either the map or the
        // key is missing.
        val lastUA = uaMap[_u6dfu6dfu6e4u6e6u6df.`ۥۣۧۥ`(STRING_DATA, 19, 10, 1596)] as String?
        if (lastUA != null && lastUA == addresses[addressIndex].address) {
            // The matching row gets a prefix from the string table, the activity's selected color
            // and bold text. Its index is also written to settings, so every bind of that row
            // writes it again.
            val marked = StringBuilder(_u6dfu6e0u6e3u6e3u6e4.`ۥۣۤۨ`(STRING_DATA, 29, 2, 2115))
            marked.append(displayText)
            itemHolder.nameView.text = marked.toString()
            itemHolder.nameView.setTextColor(playActivity!!.selectedTextColor)
            itemHolder.nameView.typeface = Typeface.DEFAULT_BOLD
            Setting.put(_u6dfu6e4u6e0u6e0u6e5.`_۟ۢۤۨۢ`(STRING_DATA, 31, 10, 1955), addressIndex)
        } else {
            itemHolder.nameView.text = displayText
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            itemHolder.nameView.setTextColor(-1)
        }

        // This check runs after the match styling, so a row that is both selected and matching
        // ends with white text, not the selected color.
        if (selectedIndex == addressIndex) {
            itemHolder.nameView.setTextColor(-1)
            itemHolder.nameView.setBackgroundResource(2131231168)
            itemHolder.nameView.typeface = Typeface.DEFAULT_BOLD
        } else {
            itemHolder.nameView.setBackgroundResource(2131231167)
        }

        itemHolder.nameView.onFocusChangeListener = this
        itemHolder.nameView.setOnClickListener(this)
        itemHolder.nameView.setOnLongClickListener(this)

        itemHolder.editIcon.setOnClickListener(this)

        itemHolder.copyIcon.setOnClickListener(this)
    }

    /**
     * Both settings keys are rebuilt on every click. The row index comes from the tag, which the
     * dialog buttons copy from the view that opened them.
     */
    final override fun onClick(view: View) {
        val id = view.id
        val itemTag = view.getTag() as Int
        val position = itemTag
        val context = playActivity
        val addresses = this.addressList
        val uaKey = _u6e7u6e1u6e8u6e7.`_۟ۡۨۥۧ`(STRING_DATA, 41, 10, 2079)
        val uaMapKey = _u6dfu6dfu6e3u6e5u6e7.`_۟۠ۨۧۦ`(STRING_DATA, 51, 19, 3171)

        when (id) {
            2131427497 -> { // 取消
                baseDialog?.dismiss()
            }

            // If the deleted address is the stored one, the key is removed from the map and the
            // activity finishes. The row is still removed and the list saved afterward.
            2131427897 -> { // 确认删除
                configMap = Setting.get(uaMapKey, HashMap<Any?, Any?>()) as MutableMap<Any?, Any?>?
                val current = configMap!![uaKey] as String?
                if (position == addresses!!.size) {
                    return
                }
                val address = addresses[position].address
                if (address != null && address == current) {
                    // 删除的是当前使用的 UA，清除并关闭播放页面
                    configMap!!.remove(uaKey)
                    Setting.put(uaMapKey, configMap)
                    context!!.finish()
                }

                addresses.removeAt(position)
                notifyItemRemoved(position)
                // Later rows must rebind so their tags move down. For example, deleting index 1 of
                // 3 rebinds the old index 2 as index 1; stale tags would point past the list.
                notifyItemRangeChanged(position, addresses.size)
                Setting.put(_u6dfu6dfu6e3u6dfu6e0.`_ۣۧۦ`(STRING_DATA, 146, 12, 2449), addresses)
                baseDialog?.dismiss()
            }

            // Any failure, such as a missing address, shows an error toast with the exception
            // message appended.
            2131428130 -> { // 复制地址
                try {
                    val current = addresses!![position].address
                    val cm = view.context.getSystemService(
                        _u6e4u6dfu6e8u6e6.`ۦۡۡۨ`(STRING_DATA, 104, 9, 899)
                    ) as ClipboardManager
                    val clip = ClipData.newPlainText(_u6e8u6e8u6e1u6e2.`_۟ۥۦۣۡ`(STRING_DATA, 113, 4, 579), current)
                    cm.setPrimaryClip(clip)
                    ToastHelper.showToast(0, _u6dfu6e6u6e5u6e1u6df.`_ۣۤۧۤ`(STRING_DATA, 117, 3, 1997))
                } catch (e: Exception) {
                    val message = StringBuilder(u6e6u6e7u6e5u6e4.`_۟ۦۦۦۡ`(STRING_DATA, 120, 26, 1293))
                    message.append(e.message)
                    ToastHelper.showToast(ToastHelper.TYPE_ERROR, message.toString())
                }
            }

            // The dialog buttons receive this row's tag and this adapter as listener, so the
            // cancel and confirm branches above handle them.
            2131428131 -> { // 删除确认对话框
                val current = addresses!![position].address

                if (baseDialog == null) {
                    baseDialog = BaseDialog(context!!, 2131951782)
                }
                baseDialog!!.setContentView(2131623975)
                baseDialog!!.setCanceledOnTouchOutside(true)
                val title = baseDialog!!.findViewById<TextView>(2131428056)
                val desc = baseDialog!!.findViewById<TextView>(2131427868)

                val hint = StringBuilder(_u6dfu6e5u6e1u6e0u6e2.`_ۣۦۢۧ`(STRING_DATA, 87, 5, 2725))
                hint.append(current)
                hint.append(_u6dfu6e2u6e0u6e4u6e2.`_۟ۧۥۥۧ`(STRING_DATA, 92, 2, 2510))
                desc.text = hint.toString()

                val confirm = baseDialog!!.findViewById<TextView>(2131427897)
                val cancel = baseDialog!!.findViewById<TextView>(2131427497)
                // Focus starts on cancel, so a key press right after opening does not delete.
                cancel.requestFocus()

                title.text = u6e5u6e6u6e3u6e3.`_ۡ۟ۧۢ`(STRING_DATA, 94, 6, 1007)
                confirm.text = _u6dfu6e5u6e5u6e5u6e3.`_ۡۢۤۧ`(STRING_DATA, 100, 2, 2609)
                cancel.text = _u6dfu6e3u6e7u6dfu6df.`_۟ۦۣۤۧ`(STRING_DATA, 102, 2, 1814)

                baseDialog!!.show()

                confirm.setTag(itemTag)
                cancel.setTag(itemTag)
                confirm.setOnClickListener(this)
                cancel.setOnClickListener(this)
            }

            // The listener is notified first. Then the address goes into the settings map, which
            // is created if missing. The activity finishes and the row tag is saved under a second
            // key.
            2131428133 -> { // 选择 UA
                selectListener!!.onItemSelected(position)
                val current = addresses!![position].address
                configMap = Setting.get(uaMapKey, null) as MutableMap<Any?, Any?>?
                if (configMap == null) {
                    configMap = HashMap()
                }
                configMap!![uaKey] = current
                Setting.put(uaMapKey, configMap)
                context!!.finish()
                ToastHelper.showToast(0, _u6dfu6e3u6e0u6e0u6e3.`_۟ۦۦۣ۟`(STRING_DATA, 70, 7, 1361))
                Setting.put(_u6e7u6e0u6e2u6e2.`_ۣ۟ۦۦۣ`(STRING_DATA, 77, 10, 614), itemTag)
            }
        }
    }

    /**
     * The three view ids looked up here are the ids that onClick and onLongClick switch on.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewItem = inflater.inflate(2131624027, parent, false)
        val holder = MyViewHolder(viewItem)
        holder.nameView = viewItem.findViewById(2131428133)
        holder.editIcon = viewItem.findViewById(2131428131)
        holder.copyIcon = viewItem.findViewById(2131428130)
        return holder
    }

    /**
     * Focus moving from row 2 to row 3 posts -1 and then 3 in that order, so positionCache ends at
     * 3.
     */
    final override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val tag = v!!.getTag() as Int
        val position = if (hasFocus) tag else -1
        Handler(Looper.getMainLooper()).post { positionCache = position }
    }

    /**
     * Only name views are registered for long clicks. Returning true consumes the press, so
     * onClick does not also run.
     */
    final override fun onLongClick(v: View): Boolean {
        val id = v.id
        val position = v.getTag() as Int
        selectedAddress = addressList!![position]
        val name = selectedAddress!!.name
        val current = selectedAddress!!.address

        val uaMap = Setting.get(
            _u6dfu6e3u6e7u6e1u6e2.`_ۣۧۢۢ`(STRING_DATA, 158, 19, 1982),
            HashMap<Any?, Any?>()
        ) as Map<*, *>
        val lastUA = uaMap[_u6dfu6e0u6e2u6e1u6e4.`_۟ۡۨ۟ۥ`(STRING_DATA, 177, 10, 853)] as String?
        matchesCurrent = current != null && current == lastUA

        if (id == 2131428133) { // 长按名称，填入编辑框
            val dialog = uaDialog!!
            dialog.nameEdit.setText(name)
            dialog.urlEdit.setText(current)
            changed = true
        }
        return true
    }

    /**
     * Ids equal positions, so after a deletion the same id refers to a different item.
     */
    final override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The three views are lateinit and are assigned in onCreateViewHolder right after
     * construction.
     */
    open inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var nameView: TextView
        lateinit var editIcon: ImageView
        lateinit var copyIcon: ImageView
    }

    /**
     * Every text and settings key in this class is fetched from this table through a helper call
     * given a start offset, a length and a further number.
     */
    companion object {
        // 加密的字符串数据
        private val STRING_DATA = shortArrayOf(
            825, 820, 820, 775, 816, 829, 825, 828, 829, 810, 811, 775, 816, 825, 811,
            816, 821, 825, 808, 1641, 1615, 1625, 1614, 1553, 1661, 1627, 1625, 1618, 1608, 10841, 2147, 2038, 1986,
            2032, 1990, 1999, 1990, 1984, 2007, 1990, 1991, 2122, 2156, 2170, 2157, 2098, 2142, 2168, 2170, 2161, 2155,
            3074, 3087, 3087, 3132, 3083, 3078, 3074, 3079, 3078, 3089, 3088, 3132, 3083, 3074, 3088, 3083, 3086, 3074,
            3091, 1284, 1296, -27620, 31295, 22691, 22358, 26163, 563, 519, 565, 515, 522, 515, 517, 530, 515, 514,
            27786, 24195, 22661, -25407, 2693, 2542, 2545, 20943, -27253, 24639, 31445, 975, 974, 29279, 20907, 21696,
            27294, 992, 1007, 1002, 1011, 993, 1004, 994, 1009, 999, 567, 550, 571, 567, 23103, 24256, 22011, 23552,
            22331, 23612, -30680, -1535, -28934, -27456, 24765, 23552, 22331, 26395, -27456, 24765, 26462, 23053, 28737,
            -28049, 21632, 23552, 22331, -1535, -28652, -28958, 19180, 25954, -1513, 2557, 2552, 2535, 2548, 2510, 2532,
            2544, 2510, 2557, 2552, 2530, 2533, 2015, 2002, 2002, 2017, 2006, 2011, 2015, 2010, 2011, 1996, 1997, 2017,
            2006, 2015, 1997, 2006, 2003, 2015, 1998, 768, 806, 816, 807, 888, 788, 818, 816, 827, 801
        )
    }
}
