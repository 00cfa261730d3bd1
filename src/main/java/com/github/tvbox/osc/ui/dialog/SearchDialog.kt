/*
 * Shows a popup at the left edge for searching the live channels of a LivePlayActivity, using an
 * on-screen keyboard. Key taps, the clear key and the backspace key all edit searchInput, and each
 * edit reaches afterTextChanged. That runs filterChannels over every channel of every group and
 * posts the matches to channelAdapter. matchScore accepts a channel when the keyword occurs in its
 * name or in upper-cased initials built from the name, and it caches these per name in the shared
 * cache. After construction, adjustLayout sizes the panels from the current text settings and then
 * shows the popup.
 */
package com.github.tvbox.osc.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.GridLayoutManager
import com.github.tvbox.osc.R
import com.github.tvbox.osc.base.App
import com.github.tvbox.osc.bean.LiveChannelGroup
import com.github.tvbox.osc.bean.LiveChannelItem
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.adapter.SearchChannelAdapter
import com.github.tvbox.osc.ui.adapter.SearchKeyboardAdapter
import com.github.tvbox.osc.ui.tv.CustomView.CustomEditText
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView
import com.github.tvbox.osc.ui.tv.live.Setting
import com.github.tvbox.osc.util.PinyinTable
import com.github.tvbox.osc.util.StringDecoder
import java.util.ArrayList
import java.util.Locale

@UnstableApi
class SearchDialog(@JvmField val activity: LivePlayActivity) : View.OnClickListener, TextWatcher {
    /**
     * Created lazily by adjustLayout and reused only to measure sample text at the current size;
     * it is never added to a layout.
     */
    @JvmField var placeholderView: TextView? = null
    /**
     * While true, filterChannels only stores the keyword and shows a toast instead of filtering.
     */
    @JvmField var searching = false
    /**
     * Holds a keyword that arrived while searching was true, and is reset to null when a filter
     * pass starts.
     */
    @JvmField var keyword: String? = null
    /**
     * Bound to the looper of the thread that builds the dialog.
     */
    @JvmField val handler = Handler()
    /**
     * Closes the popup only if it is still showing, so posting it after the dialog is already gone
     * does nothing.
     */
    @JvmField val postTask: Runnable = object : Runnable {
        override fun run() {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }
    }
    @JvmField val rootView: View = LayoutInflater.from(activity).inflate(R.layout.search_dialog, null)
    @JvmField val groupList: CustomRecyclerView
    @JvmField val channelList: CustomRecyclerView
    @JvmField val leftPanel: LinearLayout
    @JvmField val rightPanel: LinearLayout
    @JvmField val searchInput: CustomEditText
    @JvmField val backspaceKey: TextView
    @JvmField val popupWindow: PopupWindow
    @JvmField val channelAdapter: SearchChannelAdapter
    /**
     * Registers this instance as current before wiring the views, the popup and both adapters.
     */
    init {
        current = this
        groupList = rootView.findViewById(R.id.tvGroupList)
        channelList = rootView.findViewById(R.id.tvChannelList)
        leftPanel = rootView.findViewById(R.id.llLeftPanel)
        leftPanel.background = LivePlayActivity.channelOnlyBackground
        rightPanel = rootView.findViewById(R.id.llRightPanel)
        val inputContainer: LinearLayout = rootView.findViewById(R.id.llInputContainer)
        inputContainer.background = LivePlayActivity.channelOnlyBackground
        val searchButton = rootView.findViewById<TextView>(R.id.tvSearchButton)
        val searchIcon = rootView.findViewById<ImageView>(R.id.ivSearchIcon)
        searchInput = rootView.findViewById(R.id.etSearchInput)
        val clearKey = rootView.findViewById<TextView>(R.id.tvClearKey)
        backspaceKey = rootView.findViewById(R.id.tvBackspaceKey)
        // D-pad down from the clear key or the backspace key moves to the result list.
        clearKey.nextFocusDownId = R.id.tvChannelList
        backspaceKey.nextFocusDownId = R.id.tvChannelList
        // Width follows the content and height fills the screen. The transparent background,
        // together with focusable and outside-touchable, lets an outside touch or the back key
        // dismiss the popup. Disabled clipping lets it reach past the screen bounds.
        popupWindow = PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.isClippingEnabled = false
        if (!popupWindow.isShowing) {
            popupWindow.animationStyle = R.style.AnimLeftPopup
        }
        searchInput.addTextChangedListener(this)
        clearKey.setOnClickListener(this)
        backspaceKey.setOnClickListener(this)
        // Backspace gets the first focus, so D-pad navigation starts on the key row.
        backspaceKey.requestFocus()
        // Builds 36 keys: A to Z from codes 65 to 90, then 0 to 9 from 48 to 57. With 6 columns,
        // the grid has 6 full rows.
        val keys = ArrayList<String>()
        for (c in 65..90) {
            keys.add(c.toChar().toString())
        }
        for (c in 48..57) {
            keys.add(c.toChar().toString())
        }
        val displayKeys = ArrayList(keys)
        val adapter = SearchKeyboardAdapter(activity, displayKeys)
        groupList.layoutManager = GridLayoutManager(activity, 6)
        groupList.adapter = adapter
        channelAdapter = SearchChannelAdapter(activity)
        channelList.adapter = channelAdapter
        // The adapter itself plays the clicked channel and closes the popup.
        channelAdapter.setOnItemClickListener {}
        // A selected key is inserted at the cursor rather than appended, and the insert fires
        // afterTextChanged and so a new filter pass.
        adapter.setOnSelectListener { position ->
            val keyText = displayKeys[position]
            val editText = searchInput.text
            if (editText != null) {
                val cursorPos = searchInput.selectionStart
                editText.insert(cursorPos, keyText)
            }
        }
    }
    /**
     * Sizes the left panel, the input and the result list for the current text settings, applies
     * blur, and shows the popup.
     */
    fun adjustLayout() {
        val leftPanelParams = leftPanel.layoutParams
        if (placeholderView == null) {
            placeholderView = TextView(activity)
        }
        val measureView = placeholderView!!
        // The measuring size is in pixels, for example a base of 20 plus an offset of 4 gives 24
        // px.
        val textSizeOffset = Setting.get().textSize
        measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (LivePlayActivity.baseTextSize + textSizeOffset).toFloat())
        // The panel widths are taken from the width of sample texts drawn at the current text size
        if (Setting.get().isShowChannelNumber && !Setting.get().isShowChannelLogo) {
            val paint = measureView.paint
            StringDecoder.decode(encodedShorts, 15, 18, 2799)
            leftPanelParams.width = paint.measureText("搜索对话框左侧频道列表的宽度999999米").toInt()
        } else if (Setting.get().isShowChannelNumber && Setting.get().isShowChannelLogo) {
            leftPanelParams.width = measureView.paint.measureText(StringDecoder.decode(encodedShorts, 33, 18, 2850)).toInt()
        } else if (!Setting.get().isShowChannelNumber && !Setting.get().isShowChannelLogo) {
            leftPanelParams.width = measureView.paint.measureText(StringDecoder.decode(encodedShorts, 51, 16, 964)).toInt()
        } else if (!Setting.get().isShowChannelNumber && Setting.get().isShowChannelLogo) {
            leftPanelParams.width = measureView.paint.measureText(StringDecoder.decode(encodedShorts, 67, 14, 343)).toInt()
        }
        // Each of the four branches covers one combination of the channel-number and logo
        // settings, so the width is always set before it is written back.
        leftPanel.layoutParams = leftPanelParams
        val searchInputParams = searchInput.layoutParams
        val paint = measureView.paint
        StringDecoder.decode(encodedShorts, 81, 16, 1850)
        // The input width is measured from a fixed sample text in the same way.
        searchInputParams.width = paint.measureText("搜索对话框右侧键盘的宽度9999").toInt()
        searchInput.layoutParams = searchInputParams
        val channelListParams = channelList.layoutParams
        // The result list takes the same height as the activity's own list.
        channelListParams.height = LivePlayActivity.listHeight
        channelList.layoutParams = channelListParams
        // Blur is applied in every dim mode except 2.
        if (Setting.get().dimMode != 2) {
            activity.setBlurBackground(true, popupWindow.contentView)
        }
        popupWindow.update()
        // Anchors the popup to the activity's decor view, vertically centred at the left edge.
        popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER_VERTICAL or Gravity.START, 0, 0)
        val adapter = channelAdapter
        // Rebinding existing results lets their rows pick up changed text settings, and an empty
        // list needs no refresh.
        if (!adapter.items.isEmpty()) {
            adapter.notifyDataSetChanged()
        }
    }
    /**
     * Null input is ignored. An empty keyword matches nothing, because matchScore returns -1, so
     * the result list is cleared.
     */
    fun filterChannels(keyword: String?) {
        if (keyword == null) return
        if (searching) {
            this.keyword = keyword
            val searchText = StringDecoder.decode(encodedShorts, 97, 14, 659)
            Toast.makeText(App.instance, searchText, Toast.LENGTH_SHORT).show()
            return
        }
        this.keyword = null
        val matchedChannels = ArrayList<LiveChannelItem>()
        for (group: LiveChannelGroup in activity.liveChannelGroupList) {
            for (channel in group.liveChannels) {
                if (matchScore(channel.channelName, keyword) >= 0) {
                    matchedChannels.add(channel)
                }
            }
        }
        // The matches are applied through post, so the adapter changes on the list's message queue
        // after the scan ends.
        channelList.post { channelAdapter.setNewData(matchedChannels) }
    }
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Every edit, whether typed, keyed or cleared, filters again with the whole current text.
     */
    override fun afterTextChanged(s: Editable) { filterChannels(s.toString()) }
    override fun onClick(view: View) {
        val id = view.id
        when (id) {
            // Clearing sets empty text, which filters to an empty result list.
            R.id.tvClearKey -> searchInput.setText("")
            R.id.tvBackspaceKey -> {
                // Backspace always removes the last character wherever the cursor is, and does
                // nothing on empty text.
                val editText = searchInput.text!!
                val length = editText.length
                if (length > 0) {
                    editText.delete(length - 1, length)
                }
            }
        }
    }
    companion object {
        /** The dialog built last; its result rows close its popup and scroll its list. */
        @JvmField var current: SearchDialog? = null
        /**
         * Returns the index of [keyword] in [text]; if there is none, the index of the keyword
         * in the upper-cased pinyin initials of [text], or -1.
         */
        @JvmStatic
        fun matchScore(text: String?, keyword: String?): Int {
            // A null or empty keyword gives -1, so it never matches.
            if (text == null || keyword == null || keyword.isEmpty()) return -1
            val directIndex = text.indexOf(keyword)
            // The direct search is case-sensitive on the raw text: for "CCTV-1", the keyword "TV"
            // returns 2, while "tv" falls through to the initials.
            if (directIndex > -1) return directIndex
            // Initials are built once per distinct text and stored upper-cased, so later calls
            // only search the cached string.
            var cachedText = cache[text]
            if (cachedText == null) {
                var initials = ""
                // A blank text keeps empty initials.
                if (text.trim { it <= ' ' }.length != 0) {
                    var result = initials
                    var i = 0
                    while (i < text.length) {
                        val stringBuilder = StringBuilder(result)
                        val next = i + 1
                        var currentKey = text.substring(i, next)
                        // Each character is handled alone, and whitespace characters add nothing.
                        if (currentKey.trim { it <= ' ' }.length != 0) {
                            // Both charset names are decoded from encodedShorts again for every
                            // non-blank character.
                            val sourceCharset = StringDecoder.decode(encodedShorts, 0, 6, 1499)
                            val targetCharset = StringDecoder.decode(encodedShorts, 6, 9, 1165)
                            try {
                                // If either charset is unsupported or not a legal name, the error is logged and the
                                // character is kept unconverted.
                                currentKey = String(currentKey.toByteArray(charset(sourceCharset)), charset(targetCharset))
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                            // A character that converts to two chars is treated as a two-part
                            // code, and a one-char result is appended unchanged.
                            if (currentKey.length > 1) {
                                var charValue1 = currentKey[0].code
                                val charValue2 = currentKey[1].code - 160
                                // Example: codes 176 and 161 give (176 - 160) * 100 + (161 - 160)
                                // = 1601. That is inside the first range with a low part of 1, so
                                // it is looked up in the boundary table.
                                val gbkValue = (charValue1 - 160) * 100 + charValue2
                                if (gbkValue > 1600 && gbkValue < 5590 && gbkValue % 100 < 95) {
                                    // Reads gbkArray[index + 1], so the table needs at least 24
                                    // entries. If no interval holds the value, the two-char string
                                    // is appended as it is.
                                    for (index in 0 until 23) {
                                        val gbkArray = PinyinTable.getBoundaries()
                                        if (gbkValue >= gbkArray[index] && gbkValue < gbkArray[index + 1]) {
                                            currentKey = PinyinTable.getInitials()[index]
                                            break
                                        }
                                    }
                                } else if (gbkValue > 5590 && gbkValue < 8795 && gbkValue % 100 < 95) {
                                    // Example: codes 217 and 161 give gbkValue 5701. Then 217 -
                                    // 216 = 1 and the index is 1 * 94 + 1 = 95, so the initial is
                                    // the char at position 94 of the second-level string.
                                    charValue1 -= 216
                                    val gbkIndex = charValue1 * 94 + charValue2
                                    val start = gbkIndex - 1
                                    // Positions outside 0 to 3007 leave the two-char string in
                                    // place.
                                    if (start >= 0 && start <= 3007) {
                                        currentKey = PinyinTable.getSecondLevelInitials().substring(start, gbkIndex)
                                    }
                                } else {
                                    // Values on a range bound, such as 1600 or 5590, and values
                                    // with a low part of 95 or more are converted back and cut to
                                    // their first char.
                                    try {
                                        currentKey = String(currentKey.toByteArray(charset(targetCharset)), charset(sourceCharset))
                                    } catch (e: IllegalArgumentException) {
                                        e.printStackTrace()
                                    }
                                    currentKey = currentKey.substring(0, 1)
                                }
                            }
                        } else {
                            currentKey = initials
                        }
                        stringBuilder.append(currentKey)
                        result = stringBuilder.toString()
                        i = next
                    }
                    initials = result
                }
                // Both this string and the keyword are upper-cased with the default locale, so the
                // comparison ignores case.
                cachedText = initials.uppercase(Locale.getDefault())
                cache[text] = cachedText
            }
            // A hit here is an index into the initials string, not into the original text.
            return cachedText.indexOf(keyword.uppercase(Locale.getDefault()))
        }
        private val encodedShorts: ShortArray = shortArrayOf(1436, 1433, 1513, 1512, 1514, 1513, 1220, 1246, 1218, 1205, 1205, 1208, 1204, 1184, 1212, 2783, 2783, 2783, 2782, 2754, -28034, -25924, -30611, 31745, 22776, -32121, 31851, 20818, 21577, 26532, -25824, 23569, 25320, 2834, 2834, 2834, 2835, 2831, -27725, -25743, -30304, 32204, 22837, -31926, 32166, 20639, 21892, 26217, -25875, 2886, 2887, 1012, 1012, 1012, 1013, 1001, -25771, -27753, -32442, 29994, 20947, -29780, 30016, 22649, 23906, 28303, -28149, 359, 359, 359, 358, 378, -26170, -28412, -31787, 30649, 21312, -30401, 30675, 23274, 24561, 1802, 1802, 1802, 1803, 1815, -28140, 29154, 23687, 22940, 23687, 22940, 27249, -26891, 27249, -26891, 29118, 27120, 21947, 20622, 23384, 20869, 26255, 32689, 26595, 25085, -609, -30364, 30878, 22173, -622)
        /**
         * Shared by all instances and keyed by the full text, and nothing here removes entries, so
         * it grows with every distinct name scored.
         */
        @JvmField val cache = ArrayMap<String, String>(20480)
    }
}
