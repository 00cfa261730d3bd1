package com.github.tvbox.osc.ui.adapter

import app.nodejs.AppSettings
import com.github.tvbox.osc.bean.AddressItem

/**
 * The saved list of live-source addresses, read and appended to through the settings store.
 */
object AddressStore {

    private const val LIST_KEY = "live_json_list"

    @JvmField
    val addressBook = AddressBook()

    @JvmStatic
    fun getInstance(): AddressStore = this

    /** The saved addresses; add appends one and saves the list. */
    class AddressBook {
        val data: AddressData
            get() = AddressData(AppSettings.getInstance().addressList)

        fun add(item: AddressItem) {
            val list = AppSettings.getInstance().addressList
            list.add(item)
            AppSettings.getInstance().saveList(list, LIST_KEY)
        }
    }

    class AddressData(@JvmField val items: ArrayList<AddressItem>)
}
