@file:JvmName("AdapterTexts")

package com.github.tvbox.osc.ui.adapter

/** Returns the slice of the table as it stands, undecoded; key is not applied. */
fun getMsg(raw: ShortArray, offset: Int, length: Int, key: Int): String {
    val chars = CharArray(length)
    for (i in 0 until length) {
        chars[i] = raw[offset + i].toInt().toChar()
    }
    return String(chars)
}
