/*
 * Shows shortcut menu entries in a RecyclerView, with one row per key in the shared menuItems
 * list. Each row's label and icon are looked up by that key in the ShortcutsUtils shortcut map,
 * and its background depends on the menu mode and the edit position. A click passes the row's
 * adapter position to the registered setOnSelectListener.
 */
package com.github.tvbox.osc.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView

import com.github.tvbox.osc.R
import com.github.tvbox.osc.bean.ShortcutsMenuItem

@UnstableApi
class ShortcutsMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onClick calls this listener on every row click, so it must be set before the first click.
     */
    var listener: setOnSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131624025, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MyViewHolder
        // The key is read through adapterPosition, not the position argument.
        val key = menuItems[viewHolder.adapterPosition]
        val icon = getIcon(viewHolder)
        viewHolder.name.text = ShortcutsUtils.getShortcutsMap()[key]?.name
        // The selected key wins: its row gets the fixed icon instead of its own. A key missing
        // from the map gets no setImageResource call.
        if (ShortcutsUtils.getSelectedKey() == key) {
            icon.setImageResource(2131231072)
        } else if (ShortcutsUtils.getShortcutsMap().containsKey(key)) {
            val clickLoadRootEntity = ShortcutsUtils.getShortcutsMap()[key] as ShortcutsMenuItem?
            clickLoadRootEntity?.let {
                icon.setImageResource(it.iconResId)
            }
        }
        // Outside mode 4 every row is given the normal background, so recycled rows lose an old
        // highlight.
        if (ShortcutsUtils.getMenuMode() == 4) {
            // in this mode the item at the edit position is highlighted
            if (position == ShortcutsUtils.getEditPosition()) {
                viewHolder.itemView.background = ShortcutsUtils.getSelectedBackground()
            } else {
                viewHolder.itemView.background = ShortcutsUtils.getNormalBackground()
            }
        } else {
            viewHolder.itemView.background = ShortcutsUtils.getNormalBackground()
        }
    }

    override fun getItemCount(): Int = menuItems.size

    /**
     * The stable ID is the position itself, so position 3 always has ID 3.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    fun setOnItemClickListener(listener: setOnSelectListener?) {
        this.listener = listener
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val icon: ImageView = itemView.findViewById(2131427865)
        val name: TextView = itemView.findViewById(R.id.tv_name)

        /**
         * The row height comes from getImageIconWH and is set once per holder, at creation, not on
         * each bind.
         */
        init {
            val params = itemView.layoutParams
            params.height = ShortcutsUtils.getImageIconWH()
            itemView.setLayoutParams(params)
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            listener!!.onSelect(position)
        }
    }

    companion object {
        @JvmField
        val menuItems = ArrayList<String>()

        @JvmStatic
        fun getIcon(viewHolder: RecyclerView.ViewHolder): ImageView {
            return (viewHolder as MyViewHolder).icon
        }
    }

    /**
     * Being a fun interface, it can be set with a lambda that takes the clicked position.
     */
    fun interface setOnSelectListener {

        fun onSelect(position: Int)
    }
}
