/*
 * Backs a RecyclerView of live channel groups in a config dialog, one row per group with a name,
 * an edit button and a copy button. Each bind tags a row's three views with the row position, and
 * one shared click handler reads that tag and branches on the view id. Focus changes update
 * selectedPosition on the main looper and redraw every row, so the highlight follows focus.
 * `groups` must be set before rows are bound, and `dialog` before a name row is clicked.
 */
package com.github.tvbox.osc.ui.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.github.tvbox.osc.R
import com.github.tvbox.osc.bean.LiveChannelGroup
import com.github.tvbox.osc.ui.dialog.GroupConfigDialog
import com.orhanobut.hawk.Hawk
import java.util.ArrayList

@UnstableApi
class GroupConfigDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener,
    View.OnFocusChangeListener{
    /**
     * Row drawn bold with the selected background. It starts at 0, so the first row is highlighted
     * before anything has focus, and it becomes -1 when focus leaves a row.
     */
    @JvmField
    var selectedPosition: Int = 0
    /**
     * Reassigned at the start of every click from the clicked view's tag.
     */
    var selectedGroup: LiveChannelGroup? = null
    /**
     * Must be assigned before a name row is clicked, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: GroupConfigDialog

    /**
     * Set to true by a name click; nothing in this adapter resets it.
     */
    var changed:Boolean = false

    /**
     * A null list gives zero rows, but binding and clicks use `!!`, so it must be non-null once
     * any row exists.
     */
    @JvmField
    var groups: ArrayList<LiveChannelGroup>? = null

    /**
     * Ids equal positions, so row 3 gets id 3 whichever group it shows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return groups?.size ?: 0
    }


    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView
        val editButton : ImageView
        val copyButton : ImageView

        init {
            nameView = view.findViewById(R.id.selectorType)
            editButton = view.findViewById(R.id.editButton)
            copyButton = view.findViewById(R.id.copyButton)
        }
    }

    /**
     * Tags come from adapterPosition rather than the `position` argument; the shared listeners
     * rely on these tags to find the row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as MyViewHolder
        val currentPosition = myHolder.adapterPosition
        val groupName = myHolder.nameView
        groupName.tag = currentPosition
        val copyButton = myHolder.copyButton
        copyButton.tag = currentPosition
        val editButton = myHolder.editButton
        editButton.tag = currentPosition

        groupName.text = groups!![currentPosition].groupName
        // Colour and typeface are reset on every bind because holders are recycled; otherwise a
        // reused bold row would stay bold. The background is likewise set in both branches.
        groupName.setTextColor(Color.WHITE)
        groupName.typeface = Typeface.DEFAULT
        if (selectedPosition == currentPosition) {
            groupName.typeface = Typeface.DEFAULT_BOLD
            groupName.setBackgroundResource(R.drawable.shape_select_source_bg)
        } else {
            groupName.setBackgroundResource(R.drawable.shape_unselect_source_bg)
        }
        groupName.setOnClickListener(this)
        groupName.onFocusChangeListener = this

        editButton.setOnClickListener(this)
        copyButton.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        val id = v.id
        val pos = v.tag as Int
        selectedGroup = groups!![pos]
        when (id) {
            R.id.copyButton->{
                try {
                    // Puts the group URL on the clipboard as plain text. Any exception is shown in
                    // a toast with its text appended.
                    var str = selectedGroup!!.groupUrl
                    var clipboard =v.context.getSystemService(decode(STRING_DATA, 95, 9, 1988)) as ClipboardManager
                    val clip = ClipData.newPlainText(decode(STRING_DATA, 104, 4, 2244), str)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(v.context, decode(STRING_DATA, 108, 3, 345), Toast.LENGTH_SHORT).show()
                } catch(e:Exception) {
                    Toast.makeText(v.context, decode(STRING_DATA, 111, 26, 1971)+e.toString(), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.editButton->{
                selectedGroup ?: return
                var value = selectedGroup!!.groupUrl
                // An empty or null URL is replaced by a default from the string table and written
                // back to the group.
                if(value.isNullOrEmpty()) value = decode(STRING_DATA, 0, 71, 675)
                groups!![pos].groupUrl = value
                // Splits the URL on a one-character separator and stores the parts as the group's
                // URL list.
                val lines = value!!.split(decode(STRING_DATA, 71, 1, 2021)).toTypedArray()
                groups!![pos].setGroupUrls(lines)
                // The key combines groupIndex and groupName, so each group gets its own entry, and
                // null is stored under it.
                val text = "${decode(STRING_DATA, 72, 13, 927)}${groups!![pos].groupIndex}" +
                        "${decode(STRING_DATA, 85, 1, 3133)}${groups!![pos].groupName}"
                Hawk.put(text, null)
                Toast.makeText(v.context,
                    "${decode(STRING_DATA, 86, 6, 907)}${groups!![pos].groupName}${decode(STRING_DATA, 92, 3, 1813)}",
                    Toast.LENGTH_SHORT).show()
            }
            R.id.selectorType->{
                selectedGroup ?: return
                val name = selectedGroup!!.groupName
                val url = selectedGroup!!.groupUrl
                // Copies the clicked group's name and URL into the dialog's edit fields for
                // editing.
                dialog.nameEdit.setText(name)
                dialog.urlEdit.setText(url)
                changed = true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_source, parent, false)
        return MyViewHolder(view)
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val currentPosition = view.tag as Int
        // Focus lost clears the highlighted row
        val focusedPosition = if (hasFocus) currentPosition else -1
        // Defers the change to a later main-thread message instead of redrawing inside the focus
        // callback. For example, focus entering row 2 sets selectedPosition to 2, and leaving it
        // sets -1, so no row is bold.
        Handler(Looper.getMainLooper()).post {
            selectedPosition = focusedPosition
            notifyDataSetChanged()
        }
    }

    companion object {
        // Encoded string table, read through decode()
        private val STRING_DATA = shortArrayOf(743, 742, 670, 654, 658, 640, 752, 736, 670, 654, 658, 640, 747, 742, 738,
            743, 742, 753, 752, 670, 717, 726, 719, 719, 640, 745, 752, 670, 717, 726, 719, 719, 640, 755, 737, 670,
            717, 726, 719, 719, 640, 747, 748, 752, 759, 670, 717, 726, 719, 719, 640, 755, 737, 748, 670, 659, 640,
            746, 745, 744, 738, 743, 670, 654, 658, 640, 759, 752, 748, 670, 659, 1990, 984, 973, 976, 970, 975, 960,
            988, 976, 977, 985, 982, 984, 944, 3088, 24185, 28046, -27153, 20877, 32079, 939, 1845, -27048, 30843, 1959,
            1960, 1965, 1972, 1958, 1963, 1957, 1974, 1952, 2224, 2209, 2236, 2224, 23723, 22612, 21359, 24254, 21893,
            24194, -30058, -1857, -29628, -27010, 25091, 24254, 21893, 26021, -27010, 25091, 26080, 22707, 29439,
            -28463, 22078, 24254, 21893, -1857, -27990, -29604, 18514, 26588, -1879)

        /**
         * Each output char is the stored short XOR key. A negative short is sign-extended by
         * toInt, and toChar keeps the low 16 bits, so any short maps to a char. Reads from start
         * to start + length - 1.
         */
        private fun decode(data: ShortArray, start: Int, length: Int, key: Int): String {
            val chars = CharArray(length)
            for (i in 0 until length) {
                chars[i] = (data[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
