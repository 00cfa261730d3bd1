package com.github.tvbox.osc.util

import pinyin.PinyinConverter
import java.nio.charset.Charset

/**
 * Pinyin initials of the GB2312 character set, built once from [PinyinConverter]. Codes are
 * written as area * 100 + position (e.g. 1601 is the first level-one character). Level one is
 * ordered by pinyin, so it is split into ranges with one initial each; level two (areas 56-87)
 * has one initial per character.
 */
object PinyinTable {

    private val gb2312: Charset = Charset.forName("GB2312")
    private var boundaries: IntArray? = null
    private var initials: Array<String>? = null
    private var secondLevelInitials: String? = null

    private fun charAt(area: Int, position: Int): String =
        String(byteArrayOf((area + 160).toByte(), (position + 160).toByte()), gb2312)

    private fun initialOf(text: String): Char? {
        val first = PinyinConverter.convert(text).firstOrNull() ?: return null
        return if (first.isLetter()) first.lowercaseChar() else null
    }

    /** The first code of each level-one range, followed by 5590, the end of level one. */
    @JvmStatic
    @Synchronized
    fun getBoundaries(): IntArray {
        buildLevelOne()
        return boundaries!!
    }

    /** The initial of each level-one range, in the order of [getBoundaries]. */
    @JvmStatic
    @Synchronized
    fun getInitials(): Array<String> {
        buildLevelOne()
        return initials!!
    }

    /** One initial for each level-two character, 94 per area from area 56 to 87. */
    @JvmStatic
    @Synchronized
    fun getSecondLevelInitials(): String {
        var table = secondLevelInitials
        if (table == null) {
            val builder = StringBuilder(32 * 94)
            for (area in 56..87) {
                for (position in 1..94) {
                    val text = charAt(area, position)
                    builder.append(initialOf(text) ?: text[0])
                }
            }
            table = builder.toString()
            secondLevelInitials = table
        }
        return table
    }

    private fun buildLevelOne() {
        if (boundaries != null) return
        val codes = ArrayList<Int>()
        val found = ArrayList<Char?>()
        for (area in 16..55) {
            for (position in 1..94) {
                val code = area * 100 + position
                if (code >= 5590) break
                codes.add(code)
                found.add(initialOf(charAt(area, position)))
            }
        }
        val starts = ArrayList<Int>()
        val letters = ArrayList<String>()
        var current = ' '
        for (i in 0 until codes.size - 2) {
            val initial = found[i] ?: continue
            // A range starts where three characters in a row share a later initial, so a
            // character read with another of its pinyin does not open a range.
            if (initial > current && found[i + 1] == initial && found[i + 2] == initial) {
                current = initial
                starts.add(codes[i])
                letters.add(initial.toString())
            }
        }
        starts.add(5590)
        boundaries = starts.toIntArray()
        initials = letters.toTypedArray()
    }
}
