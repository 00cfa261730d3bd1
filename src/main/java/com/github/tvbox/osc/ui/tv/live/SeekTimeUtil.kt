/*
 * Turns seek positions in seconds into display strings and into playback or time-shift URLs for
 * live channels, all exposed as static helpers on one object. Every pattern, separator and marker
 * these methods use comes from a lookup call that is given the result of shortTableOrNull plus
 * three integers, so all of them depend on that method returning the table rather than null.
 * buildTimeShiftUrl reads the current LiveChannelGroup and derives a start (seconds) and an end
 * (nowTime). It formats them, then picks one URL layout by testing baseUrl for markers in a fixed
 * order, where the first match wins. Its result is also written to PlayMesDialog.secondaryText,
 * the only shared state this code writes.
 */
package com.github.tvbox.osc.ui.tv.live

import equality.DateFormatter
import slicing.TimeZoneHelper
import splitting.ZoneTextHelper
import splitting.LocaleFormatHelper
import charsets.TimeShiftHelper
import zones.TimeZoneSetter
import formats.FormatOptionHelper
import options.ParseOptionHelper
import offsets.ZoneOffsetHelper
import builders.UrlBuilderHelper

import android.annotation.SuppressLint
import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1

import androidx.appcompat.widget._u6e8u6e0u6e2u6e1
import androidx.arch.core.util._u6e3u6dfu6e0u6e3
import androidx.constraintlayout.core.motion.utils._u6e0u6e0u6e1u6e8
import androidx.constraintlayout.core.motion.utils._u6e2u6dfu6e3u6e3
import androidx.core.math._u6e4u6e8u6e3u6e6
import androidx.core.telephony._u6dfu6e1u6e1u6e2u6e7
import androidx.core.telephony._u6dfu6e1u6e8u6dfu6e5
import androidx.core.telephony._u6dfu6e8u6e0u6e5
import androidx.core.telephony.mbms._u6e0u6e3u6dfu6e0
import androidx.core.transition._u6dfu6e3u6e3u6e4u6e1
import androidx.core.view.autofill._u6dfu6dfu6dfu6e1
import androidx.core.view.contentcapture._u6e1u6e4u6dfu6e7
import androidx.core.view.inputmethod._u6dfu6e1u6e5u6e8u6e2
import androidx.cursoradapter.widget._u6e2u6e3u6e4u6e1
import androidx.emoji2.text.flatbuffer._u6dfu6e1u6e2u6e7u6e0
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5
import androidx.exifinterface.u6e6u6e0u6e3u6e4
import androidx.interpolator.view.animation._u6e1u6e8u6e8u6e3
import androidx.lifecycle.livedata.core._u6dfu6e6u6e3u6dfu6e3
import androidx.lifecycle.runtime._u6e2u6e3
import androidx.media3.common.util.UnstableApi
import androidx.media3.database._u6dfu6e3u6e8u6e4u6e2
import androidx.media3.exoplayer.offline._u6dfu6e5u6e1u6e4u6e4
import androidx.media3.extractor.flac._u6dfu6e5u6e2u6e0
import androidx.media3.extractor.jpeg.u6e6u6e1u6e2u6e3
import androidx.media3.extractor.metadata.flac._u6e3u6e7u6e7u6e6
import androidx.media3.extractor.mp4._u6e3u6e5u6e3u6e6
import androidx.media3.extractor.text._u6e8u6e6u6e4u6e1
import androidx.media3.extractor.text.pgs._u6dfu6dfu6e2u6e7u6e5
import androidx.profileinstaller._u6dfu6e4u6e7u6e2u6e5
import androidx.profileinstaller.u6e6u6e8u6e6u6e5
import androidx.recyclerview._u6dfu6e7u6e0u6e5u6df
import androidx.recyclerview.widget.u6e5u6e6u6e8u6e6
import androidx.savedstate._u6dfu6e4u6e0u6e0u6e5
import androidx.sqlite.util._u6dfu6e7u6e3u6e3u6e8
import androidx.startup._u6dfu6e5u6e5u6e4u6e3
import androidx.viewbinding._u6dfu6e1u6e2u6e8u6e8

import com.bumptech.glide.load.data._u6dfu6e0u6e3u6e4u6e5
import com.bumptech.glide.load.data._u6dfu6e0u6e7u6e6u6df
import com.east.android.zlive.ZliveHelper
import com.github.tvbox.osc.base.BaseConfig
import com.github.tvbox.osc.bean.LiveChannelGroup
import com.github.tvbox.osc.player.controller.PlayerControllerHelper
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.dialog.PlayMesDialog
import com.google.androidx.media3.exoplayer.extractor.ts._u6dfu6e3u6e4u6e7u6e2
import com.google.gson.internal.bind.util._u6dfu6e1u6e3u6dfu6df
import com.google.zxing.oned._u6dfu6dfu6e8u6e3u6e7
import com.google.zxing.oned.rss.expanded._u6dfu6e2u6e5u6e6u6e2
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1
import com.kingja.loadsir.u6e6u6e5u6e7u6e6
import com.lzy.okgo.request.base._u6dfu6e2u6e3u6e0
import com.sun.jna.internal._u6e1u6e3u6e1u6e2
import com.sun.jna.ptr._u6dfu6e5u6e4u6e3u6e5
import com.tencent.smtt.sdk._u6e2u6e3u6dfu6e6
import com.tencent.smtt.utils.a._u6e0u6dfu6e3u6e3
import com.tencent.smtt.utils.a._u6e3u6e0u6e3u6e4
import com.thegrizzlylabs.sardineandroid.model._u6dfu6e7u6e0u6e8

import decoding.TextDecoder
import parsing.DateParser
import fi.iki.elonen._u6e7u6e7u6e6u6e8
import io.antmedia.rtmp_client._u6dfu6e1u6e4u6e1u6df
import searching.TextSearch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Matcher
import kotlin.jvm.internal._u6dfu6dfu6e8u6e0u6e4
import messages.MessageText
import me.jessyan.autosize.internal._u6dfu6e6u6e6u6e2u6e7
import me.jessyan.autosize.utils._u6dfu6e5u6e2u6e3u6e1
import me.jessyan.autosize.utils._u6e3u6e5u6dfu6df
import okhttp3.dnsoverhttps._u6dfu6e3u6e1u6e0u6df
import okhttp3.internal.cache._u6dfu6e6u6e4u6e5
import okhttp3.internal.http._u6e7u6e1u6e1u6e1
import okhttp3.internal.http1._u6dfu6e0u6e5u6e1u6df
import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5
import org.greenrobot.eventbus._u6dfu6dfu6dfu6e0u6e8
import org.greenrobot.eventbus._u6dfu6e6u6e0u6e3
import org.simpleframework.xml.filter._u6e0u6e8u6e2u6e3
import common.SizeHelper
import common.BuilderFactory
import common.TextHelper
import units.StringSource
import logging.LogTags
import xyz.doikki.videoplayer.ijk._u6e7u6e0u6e2u6e5

@SuppressLint("SimpleDateFormat")
@UnstableApi
object SeekTimeUtil {

    @JvmField
    var livePlayActivity: LivePlayActivity? = null

    // 时间
    @JvmStatic
    fun formatSeconds(seconds: Long): String {
        // Multiplying by 1000L turns seconds into the milliseconds Date expects, so 1700000000
        // becomes 1700000000000; the Long literal keeps the product in Long arithmetic.
        val date = Date(seconds * 1000L)
        // A new SimpleDateFormat is built on every call, with its pattern from the table lookup
        // and its locale from BaseConfig.locale(), so no formatter instance is shared between
        // calls or threads; SimpleDateFormat itself is not thread-safe.
        return _u6dfu6e2u6e5u6e6u6e2.`_ۣۤۤ۠`(
            SimpleDateFormat(
                _u6dfu6e5u6e5u6e4u6e3.`_ۤۢۡۢ`(shortTableOrNull(), 0, 5, 1940),
                BaseConfig.locale()
            ), date
        )
    }

    // 时间
    @JvmStatic
    fun formatSecondsShort(seconds: Long): String {
        // Uses the same seconds-to-milliseconds step as formatSeconds; the two methods differ only
        // in the lookup arguments that give their patterns.
        val date = Date(seconds * 1000L)
        return _u6dfu6e2u6e5u6e6u6e2.`_ۣۤۤ۠`(
            SimpleDateFormat(
                _u6e1u6e3u6e1u6e2.`_ۣ۟ۤۧ۟`(shortTableOrNull(), 5, 8, 2088),
                BaseConfig.locale()
            ), date
        )
    }

    //解析 时间字符串为秒为单位的时间戳
    @JvmStatic
    fun parseTime(timeString: String): Long {
        // Only ParseException is caught here; any other exception from the lookup, the formatter
        // or the parse reaches the caller.
        try {
            // Whatever the outer call returns for the parsed result is divided by 1000L with
            // integer division, which truncates toward zero: 1700000000999 becomes 1700000000.
            return _u6dfu6e3u6e3u6e4u6e1.`_ۨۥ۟ۢ`(
                DateParser.parse(
                    SimpleDateFormat(
                        FormatOptionHelper.decode(shortTableOrNull(), 23, 14, 1354),
                        BaseConfig.locale()
                    ), timeString
                )
            ) / 1000L
        } catch (e: ParseException) {
            // A failed parse still returns a number instead of throwing: the value of this call is
            // divided by 1000L the same way, so callers cannot tell a failed parse from a
            // successful one by the result alone.
            return _u6dfu6e2u6e3u6e0.`_ۣ۠ۧ۟`() / 1000L
        }
    }

    /**
     * Splits video on a looked-up separator and chooses a layout by the number of parts. One, two
     * or three parts can give a string or null, and any other count, including zero, gives null.
     * video may be null and is passed to the split unchanged.
     */
    @JvmStatic
    fun buildPlaybackUrl(video: String?, seekTime: Long): String? {
        val timeParts = LocaleFormatHelper.split(video, _u6dfu6e5u6e4u6e3u6e5.`_ۤ۠ۥۢ`(shortTableOrNull(), 37, 2, 794))
        // emptyText is whatever this call returns; both URL builders use it in place of missing
        // pieces.
        val emptyText = _u6e0u6e0u6e1u6e8.`_ۣۢۤۢ`()
        return when (timeParts.size) {
            // With one part, a result is built only when that part equals one of two looked-up
            // values. The time passed is seekTime * 1000L, so 1700000000 becomes 1700000000000;
            // the two-part branch passes seekTime unscaled.
            1 -> {
                if (DateFormatter.isSame(ZoneTextHelper.decode(shortTableOrNull(), 39, 3, 798), timeParts[0])
                    || DateFormatter.isSame(UrlBuilderHelper.decode(shortTableOrNull(), 42, 5, 2494), timeParts[0])
                ) _u6e2u6dfu6e3u6e3.`_ۧۡۦۥ`(StringBuilder(), seekTime * 1000L, emptyText) else null
            }

            // With two parts, only the second part is compared and the first is never read.
            2 -> {
                // On a match, seekTime in seconds and then emptyText are handed to a new builder
                // and its result is returned. Otherwise the second part goes in the third position
                // of the call that produces startParam and endParam in buildTimeShiftUrl, with
                // null where that method passes zoneId.
                if (DateFormatter.isSame(FormatOptionHelper.decode(shortTableOrNull(), 47, 2, 2500), timeParts[1])) {
                    val builder = StringBuilder()
                    _u6dfu6dfu6dfu6e0u6e8.`_۟ۢۥ۟`(builder, seekTime)
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, emptyText)
                    _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
                } else _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(seekTime, null, timeParts[1])
            }

            // With three parts, the third part takes the zoneId position and the second takes the
            // timeFormat position of that same call, and the first part is ignored.
            3 -> {
                _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(seekTime, timeParts[2], timeParts[1])
            }

            else -> null
        }
    }

    //构建时移url
    @JvmStatic
    fun buildTimeShiftUrl(video: String, seekTime: Long, isLive: Boolean): String {
        // url starts as video, so if no layout below assigns it, the method returns the unchanged
        // input while still storing it in PlayMesDialog.secondaryText.
        var url = video
        // First early exit. It guards the lookup below, which uses the same two calls: when the
        // first value is at or above that size, video is returned at once and
        // PlayMesDialog.secondaryText is left untouched.
        if (_u6dfu6e6u6e6u6e2u6e7.`_۟ۦ۠ۥۣ`()
            >= SizeHelper.size(_u6dfu6e5u6e1u6e4u6e4.`_۟ۦۣۧ۟`(_u6e2u6e3u6dfu6e6.`ۦۤۤۡ`()))
        ) {
            return video
        }
        // The element is cast with as, so anything that is not a LiveChannelGroup throws here, and
        // null also throws because the target type is non-null.
        val group = _u6e0u6dfu6e3u6e3.`ۦۤۨۨ`(
            _u6dfu6e5u6e1u6e4u6e4.`_۟ۦۣۧ۟`(_u6e2u6e3u6dfu6e6.`ۦۤۤۡ`()),
            _u6dfu6e6u6e6u6e2u6e7.`_۟ۦ۠ۥۣ`()
        ) as LiveChannelGroup
        // offset later shifts the start, and timeShiftOffset shifts the end only when the playback
        // is not live.
        val offset = _u6e1u6e4u6dfu6e7.`_۟ۦۣۧۡ`(group)
        val timeShiftOffset = _u6e3u6e5u6e3u6e6.`ۥۡۡ`(group)
        // Example for non-live playback: if the call gives 1700003600 and timeShiftOffset is -600,
        // nowTime is 1700003000; live playback uses the call's value as is.
        val nowTime = if (isLive) _u6dfu6e1u6e8u6dfu6e5.`_۟ۦ۟ۨۤ`() else _u6dfu6e1u6e8u6dfu6e5.`_۟ۦ۟ۨۤ`() + timeShiftOffset
        // Example: seekTime 1700000000 with offset 300 gives seconds 1700000300. This value, not
        // seekTime, is the start in every layout below.
        val seconds = seekTime + offset
        // zoneId and timeFormat are the default zone and pattern for startParam and endParam;
        // later layouts swap in altZoneId or altFormat and format again instead of reusing these
        // strings.
        val zoneId = _u6dfu6e3u6e8u6e4u6e2.`_۟ۧۢۡۨ`(shortTableOrNull(), 49, 13, 669)
        val timeFormat = _u6e3u6e5u6dfu6df.`ۥۣۡ۟`(shortTableOrNull(), 62, 14, 3047)
        // startParam and endParam are formatted once here and shared by four of the layouts below;
        // the other layouts format seconds and nowTime themselves or write the raw numbers.
        val startParam = _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(seconds, zoneId, timeFormat)
        val endParam = _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(nowTime, zoneId, timeFormat)
        // Second early exit: when this check on video holds, video is returned unchanged and
        // PlayMesDialog.secondaryText is not updated.
        if (_u6e1u6e8u6e8u6e3.`_ۧ۠۠ۦ`(video)) {
            return video
        }
        // baseUrl is video joined with one of two looked-up values, chosen by a check on a value
        // derived from video; every layout below starts from baseUrl, not from video.
        val baseUrl = if (!_u6e1u6e8u6e8u6e3.`_ۧ۠۠ۦ`(_u6dfu6dfu6e2u6e7u6e5.`_۟۟۟۠ۦ`(u6e6u6e5u6e7u6e6.`_۠ۤۥۧ`(video)))) {
            ZliveHelper.concat(video, u6e6u6e8u6e6u6e5.`_ۣۣ۟ۧ۠`(shortTableOrNull(), 76, 1, 1849))
        } else {
            ZliveHelper.concat(video, TimeShiftHelper.decode(shortTableOrNull(), 77, 1, 1950))
        }
        // A non-null groupName selects the pattern-driven layout; null falls through to the marker
        // tests in the else branch.
        val groupName = u6e6u6e0u6e3u6e4.`_۟ۧۢ۠ۡ`(group)
        val emptyText = _u6e0u6e0u6e1u6e8.`_ۣۢۤۢ`()
        if (groupName != null) {
            val builder = BuilderFactory.newBuilder(baseUrl)
            // The same property of the group is read again as the regex input, so the text matched
            // is that group value, not the URL.
            val matchInput = u6e6u6e0u6e3u6e4.`_۟ۧۢ۠ۡ`(group)
            var matchedParams: String? = null
            try {
                // Any exception while building the matcher or matching is caught below and only
                // logged, which leaves matchedParams null.
                val matcher: Matcher = _u6e3u6e0u6e3u6e4.`_ۨۡۨۨ`(
                    _u6e8u6e1u6e0u6e5.`_۟۠۠ۡ`(_u6e7u6e0u6e2u6e5.`_۟۟ۧ۟ۢ`(shortTableOrNull(), 78, 61, 2319)),
                    matchInput
                )
                if (_u6dfu6e7u6e3u6e3u6e8.`_۟ۡۢۥۨ`(matcher)) {
                    // Capture groups 1 to 4 become match1, repl1, match2 and repl2, and any group
                    // that is null becomes emptyText, so four strings are always produced.
                    val group1 = PlayerControllerHelper.group(matcher, 1)
                    val match1: String = if (group1 == null) emptyText else _u6e1u6e3u6e1u6e2.`_ۡۥۣۦ`(group1)
                    val group2 = PlayerControllerHelper.group(matcher, 2)
                    val repl1: String = if (group2 == null) emptyText else _u6e1u6e3u6e1u6e2.`_ۡۥۣۦ`(group2)
                    val group3 = PlayerControllerHelper.group(matcher, 3)
                    val match2: String = if (group3 == null) emptyText else _u6e1u6e3u6e1u6e2.`_ۡۥۣۦ`(group3)
                    val group4 = PlayerControllerHelper.group(matcher, 4)
                    val repl2: String = if (group4 != null) _u6e1u6e3u6e1u6e2.`_ۡۥۣۦ`(group4) else emptyText
                    // repl1 is combined with seconds and repl2 with nowTime by the same call, so
                    // start and end are each derived from their own captured text by one rule.
                    val dstStartParam = _u6dfu6e0u6e3u6e4u6e5.`_۟ۥۥۤۥ`(repl1, seconds)
                    val dstEndParam = _u6dfu6e0u6e3u6e4u6e5.`_۟ۥۥۤۥ`(repl2, nowTime)
                    // The parameter text is assembled in this order: match1, the start, match2,
                    // the end.
                    val paramsBuilder = StringBuilder()
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(paramsBuilder, match1)
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(paramsBuilder, dstStartParam)
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(paramsBuilder, match2)
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(paramsBuilder, dstEndParam)
                    matchedParams = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(paramsBuilder)
                } else {
                    // When nothing matches, a log line is written and matchedParams stays null.
                    val message = _u6dfu6e3u6e4u6e7u6e2.`_۠ۥۦۣ`(shortTableOrNull(), 139, 12, 2465)
                    _u6dfu6e6u6e4u6e5.`_۟ۦۤۨۥ`(LogTags.tag(), message)
                }
            } catch (e: Exception) {
                val message = _u6dfu6e4u6e7u6e2u6e5.`_۠۠ۥ`(
                    e,
                    StringBuilder(_u6dfu6e7u6e0u6e5u6df.`_۟ۦۣۡ۠`(shortTableOrNull(), 151, 10, 2438))
                )
                _u6dfu6e6u6e4u6e5.`_۟ۦۤۨۥ`(LogTags.tag(), message)
            }
            // Because of the ?: fallback, a failed match or a caught exception still yields
            // baseUrl followed by emptyText, so url is always reassigned in this branch.
            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, matchedParams ?: emptyText)
            url = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
        } else {
            // In this branch baseUrl is tested against looked-up markers in a fixed order, and the
            // first test that passes decides the layout. A URL holding several markers follows the
            // earliest one, so reordering these tests changes the output for such URLs.
            val usesPlainRange = TextSearch.contains(baseUrl, _u6dfu6e1u6e2u6e7u6e0.`_۟ۦۥۦۧ`(shortTableOrNull(), 161, 11, 675))
            val endPrefix = _u6dfu6e4u6e0u6e0u6e5.`_۟ۢۤۨۢ`(shortTableOrNull(), 172, 5, 1103)
            val startPrefix = _u6dfu6e0u6e5u6e1u6df.`_ۡ۠ۡۧ`(shortTableOrNull(), 177, 6, 3115)
            // This layout writes seconds and nowTime as raw numbers after startPrefix and
            // endPrefix; for example 1700000300 and 1700003000 appear as those digits,
            // unformatted.
            if (usesPlainRange) {
                val builder = StringBuilder()
                _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, baseUrl)
                _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, startPrefix)
                _u6dfu6dfu6dfu6e0u6e8.`_۟ۢۥ۟`(builder, seconds)
                _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, endPrefix)
                _u6dfu6dfu6dfu6e0u6e8.`_۟ۢۥ۟`(builder, nowTime)
                url = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
            } else {
                val usesFormattedRange = TextSearch.contains(baseUrl, _u6e7u6e1u6e1u6e1.`_ۣۢۤ۠`(shortTableOrNull(), 183, 6, 1639))
                // replacementPart, rangeSeparator and seekPrefix are looked up once here and used
                // again by the split-path, two-marker and final layouts.
                val replacementPart = TextSearch.decode(shortTableOrNull(), 189, 8, 1834)
                val rangeSeparator = _u6dfu6dfu6dfu6e1.`_۟ۧۦۣۤ`(shortTableOrNull(), 197, 1, 1371)
                val seekPrefix = _u6e7u6e7u6e6u6e8.`ۥۥۣۣ`(shortTableOrNull(), 198, 9, 1881)
                // baseUrl is first rewritten by the replacing call, then seekPrefix, startParam,
                // rangeSeparator and endParam follow, so this layout carries formatted times
                // rather than raw seconds.
                if (usesFormattedRange) {
                    val builder = StringBuilder()
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(
                        builder,
                        _u6e0u6e8u6e2u6e3.`_۟ۧۡ۠ۢ`(
                            baseUrl,
                            _u6dfu6e5u6e2u6e0.`_ۣ۟۠ۧۨ`(shortTableOrNull(), 207, 5, 2932), replacementPart
                        )
                    )
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, seekPrefix)
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, startParam)
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, rangeSeparator)
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, endParam)
                    url = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
                } else if (!TextSearch.contains(baseUrl, ZoneOffsetHelper.decode(shortTableOrNull(), 212, 4, 1730))
                    && !TextSearch.contains(baseUrl, _u6dfu6e7u6e0u6e8.`_ۣ۟ۧۢۤ`(shortTableOrNull(), 216, 4, 2094))
                ) {
                    // Reached only when baseUrl contains neither of the two markers tested just
                    // above; a URL with either one goes to the final else branch.
                    val usesTimestampRange = TextSearch.contains(
                        baseUrl,
                        _u6dfu6e4u6e2u6e6u6e1.`_ۨۢۧۥ`(shortTableOrNull(), 220, 19, 2316)
                    )
                    // startKey and endKey label the two times in the timestamp, replaced-path and
                    // alternate-format layouts.
                    val endKey = _u6e2u6e3.`_۟ۥۨۦۨ`(shortTableOrNull(), 239, 9, 890)
                    val startKey = _u6e8u6e0u6e2u6e1.`_۟ۢۡۨۨ`(shortTableOrNull(), 248, 10, 1260)
                    if (usesTimestampRange) {
                        if (isLive) {
                            // For live playback the end is nowTime written as a raw number.
                            val builder = StringBuilder()
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, baseUrl)
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, startKey)
                            _u6dfu6dfu6dfu6e0u6e8.`_۟ۢۥ۟`(builder, seconds)
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, endKey)
                            _u6dfu6dfu6dfu6e0u6e8.`_۟ۢۥ۟`(builder, nowTime)
                            url = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
                        } else {
                            // For non-live playback the end is seconds + 10800L, three hours after
                            // the start, passed with a looked-up text instead of nowTime; a start
                            // of 1700000300 gives 1700011100.
                            val builder = StringBuilder()
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, baseUrl)
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, startKey)
                            _u6dfu6dfu6dfu6e0u6e8.`_۟ۢۥ۟`(builder, seconds)
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, endKey)
                            url = _u6e2u6dfu6e3u6e3.`_ۧۡۦۥ`(
                                builder, seconds + 10800L,
                                TextHelper.decode(shortTableOrNull(), 258, 30, 3022)
                            )
                        }
                    } else {
                        // usesSplitPath and the marker tested with it both lead to the
                        // path-rewrite layout in the last else; the remaining tests run only when
                        // both are absent.
                        val usesSplitPath = TextSearch.contains(
                            baseUrl,
                            _u6dfu6dfu6dfu6e0u6e8.`_۟ۦۧ۠ۡ`(shortTableOrNull(), 288, 20, 1675)
                        )
                        // pathPart is the text the replacing call swaps out in the split-path and
                        // replaced-path layouts.
                        val pathPart = _u6dfu6dfu6e8u6e0u6e4.`_ۨۤۨۥ`(shortTableOrNull(), 308, 4, 1116)
                        if (!usesSplitPath && !TextSearch.contains(
                                baseUrl,
                                _u6e0u6e3u6dfu6e0.`_۟ۦۥۣۨ`(shortTableOrNull(), 312, 14, 1134)
                            )
                        ) {
                            val usesReplacedRange = TextSearch.contains(
                                baseUrl,
                                _u6dfu6e1u6e2u6e8u6e8.`ۦۢۥۤ`(shortTableOrNull(), 326, 14, 2114)
                            )
                            // altFormat is another pattern for the same formatting call, used with
                            // zoneId in the later layouts.
                            val altFormat = _u6dfu6e1u6e5u6e8u6e2.`ۦۣۡۧ`(shortTableOrNull(), 340, 23, 2487)
                            // Entered only when neither usesReplacedRange nor the second marker is
                            // present; either one sends the URL to the double-replacement layout
                            // further down.
                            if (!usesReplacedRange && !TextSearch.contains(
                                    baseUrl,
                                    ParseOptionHelper.decode(shortTableOrNull(), 363, 11, 2274)
                                )
                            ) {
                                // This layout replaces pathPart in baseUrl, then labels the shared
                                // startParam and endParam with startPrefix and endPrefix.
                                if (TextSearch.contains(baseUrl, TextDecoder.decode(shortTableOrNull(), 374, 14, 1522))) {
                                    val builder = StringBuilder()
                                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(
                                        builder,
                                        _u6e0u6e8u6e2u6e3.`_۟ۧۡ۠ۢ`(
                                            baseUrl, pathPart,
                                            StringSource.decode(shortTableOrNull(), 388, 2, 1552)
                                        )
                                    )
                                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, startPrefix)
                                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, startParam)
                                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, endPrefix)
                                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, endParam)
                                    url = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
                                } else {
                                    val usesAltZone = TextSearch.contains(
                                        baseUrl,
                                        _u6e3u6dfu6e0u6e3.`_ۣ۟ۡ۠ۦ`(shortTableOrNull(), 390, 12, 722)
                                    )
                                    // altZoneId replaces zoneId in the next two layouts, so the
                                    // same instants are written in another zone while timeFormat
                                    // stays the same.
                                    val altZoneId = u6e6u6e1u6e2u6e3.`_ۣۧۧۢ`(shortTableOrNull(), 402, 3, 3235)
                                    if (usesAltZone) {
                                        // Start and end are formatted again here with altZoneId;
                                        // the startParam and endParam from above are not used in
                                        // this layout.
                                        val dstStartParam = _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(seconds, altZoneId, timeFormat)
                                        val dstEndParam = _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(nowTime, altZoneId, timeFormat)
                                        val builder = StringBuilder()
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, baseUrl)
                                        // Two fixed looked-up labels come before the start and end
                                        // values here, in place of startKey and endKey.
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(
                                            builder,
                                            u6e5u6e6u6e8u6e6.`ۥ۠ۤۡ`(shortTableOrNull(), 405, 16, 2509)
                                        )
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, dstStartParam)
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(
                                            builder,
                                            _u6e1u6e8u6e8u6e3.`_ۤ۠ۥ`(shortTableOrNull(), 421, 15, 3012)
                                        )
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, dstEndParam)
                                        url = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
                                    } else if (TextSearch.contains(
                                            baseUrl,
                                            TimeZoneSetter.decode(shortTableOrNull(), 436, 4, 1033)
                                        )
                                        && TextSearch.contains(
                                            baseUrl,
                                            _u6dfu6e8u6e0u6e5.`_۟ۦ۟ۦۣ`(shortTableOrNull(), 440, 9, 490)
                                        )
                                    ) {
                                        // Taken only when baseUrl contains both markers; it uses
                                        // altZoneId like the layout before it but joins the times
                                        // with seekPrefix and rangeSeparator.
                                        val dstStartParam = _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(seconds, altZoneId, timeFormat)
                                        val dstEndParam = _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(nowTime, altZoneId, timeFormat)
                                        val builder = StringBuilder()
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, baseUrl)
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, seekPrefix)
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, dstStartParam)
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, rangeSeparator)
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, dstEndParam)
                                        url = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
                                    } else if (TextSearch.contains(
                                            baseUrl,
                                            _u6dfu6e1u6e4u6e1u6df.`_ۢ۟ۦۤ`(shortTableOrNull(), 449, 8, 2095)
                                        )
                                    ) {
                                        // Formats with the default zoneId and altFormat. If no
                                        // test in this chain passes, url is never reassigned and
                                        // the method returns video itself, not baseUrl.
                                        val dstStartParam = _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(seconds, zoneId, altFormat)
                                        val dstEndParam = _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(nowTime, zoneId, altFormat)
                                        val builder = StringBuilder()
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, baseUrl)
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, startKey)
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, dstStartParam)
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, endKey)
                                        _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, dstEndParam)
                                        url = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
                                    }
                                }
                            } else {
                                // Two replacements are applied in turn, and the outer one replaces
                                // a looked-up text with emptyText. The order matters because the
                                // outer replacement works on the output of the inner one.
                                val dstUrl = _u6e0u6e8u6e2u6e3.`_۟ۧۡ۠ۢ`(
                                    _u6e0u6e8u6e2u6e3.`_۟ۧۡ۠ۢ`(
                                        baseUrl,
                                        _u6dfu6e3u6e1u6e0u6df.`_۟۠۠ۥۢ`(shortTableOrNull(), 457, 11, 537),
                                        _u6dfu6e0u6e7u6e6u6df.`_ۢۦۣۨ`(shortTableOrNull(), 468, 11, 1562)
                                    ),
                                    _u6dfu6e7u6e0u6e6u6e5.`ۥۢۤۤ`(shortTableOrNull(), 479, 2, 1262), emptyText
                                )
                                val dstStartParam = _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(seconds, zoneId, altFormat)
                                val dstEndParam = _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(nowTime, zoneId, altFormat)
                                // For non-live playback the end moves back one minute: nowTime
                                // 1700003000 is formatted as 1700002940. Live playback keeps
                                // dstEndParam.
                                val finalEndParam = if (!isLive) _u6dfu6e1u6e1u6e2u6e7.`_۟ۤ۠ۧۥ`(
                                    nowTime - 60L, zoneId, altFormat
                                ) else dstEndParam
                                val builder = StringBuilder()
                                _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, dstUrl)
                                _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, startKey)
                                _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, dstStartParam)
                                _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, endKey)
                                _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, finalEndParam)
                                url = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
                            }
                        } else {
                            // In this layout the time range goes into the path as separator,
                            // start, separator, end, separator, followed by tail.
                            val pathSeparator = _u6dfu6e6u6e3u6dfu6e3.`_۟ۤۦۡۥ`(shortTableOrNull(), 481, 1, 1980)
                            // tail is cut from baseUrl starting one past the position this call
                            // returns for pathSeparator.
                            val tail = _u6dfu6dfu6e8u6e3u6e7.`_۟ۡ۟ۦۤ`(
                                baseUrl,
                                _u6dfu6e6u6e0u6e3.`_۟۟ۤۧۨ`(baseUrl, pathSeparator) + 1
                            )
                            val replacedUrl = _u6e0u6e8u6e2u6e3.`_۟ۧۡ۠ۢ`(baseUrl, pathPart, replacementPart)
                            val builder = StringBuilder()
                            // The prefix is cut from replacedUrl at a position found in
                            // replacedUrl itself, while tail's position came from baseUrl, so each
                            // cut is measured in its own string.
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(
                                builder,
                                TimeZoneHelper.substring(
                                    replacedUrl, 0,
                                    _u6dfu6e6u6e0u6e3.`_۟۟ۤۧۨ`(replacedUrl, pathSeparator)
                                )
                            )
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, pathSeparator)
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, startParam)
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, pathSeparator)
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, endParam)
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, pathSeparator)
                            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, tail)
                            url = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
                        }
                    }
                } else {
                    // Final branch, for URLs holding either of the markers excluded earlier.
                    // marker is replaced only if present, otherwise baseUrl is used as is, and
                    // then the shared startParam and endParam follow seekPrefix and
                    // rangeSeparator.
                    val marker = MessageText.decode(shortTableOrNull(), 482, 6, 1195)
                    val dstUrl = if (TextSearch.contains(baseUrl, marker))
                        _u6e0u6e8u6e2u6e3.`_۟ۧۡ۠ۢ`(
                            baseUrl, marker,
                            _u6e4u6e8u6e3u6e6.`_ۣ۟۟ۤۡ`(shortTableOrNull(), 488, 6, 2845)
                        ) else baseUrl
                    val builder = StringBuilder()
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, dstUrl)
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, seekPrefix)
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, startParam)
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, rangeSeparator)
                    _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, endParam)
                    url = _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder)
                }
            }
        }
        // Every path that reaches here overwrites this static field with the result; the two early
        // returns above skip it.
        PlayMesDialog.secondaryText = url
        return url
    }

    @JvmStatic
    fun formatInZone(dataTimeStamp: Long, zoneId: String?, format: String?): String? {
        // Seconds become milliseconds as in formatSeconds, and the time is formatted in the
        // requested zone. Any Exception becomes a log line and a null result, so callers must
        // handle null.
        return try {
            // A null zoneId, or one for which this check holds, falls back to the zone returned by
            // the second call.
            val zone = if (zoneId != null && !_u6e2u6e3u6e4u6e1.`_۟ۥۧ۟۟`(zoneId)) _u6e8u6e6u6e4u6e1.`_۟۠ۦۣۢ`(zoneId)
            else _u6dfu6e1u6e3u6dfu6df.`_ۣۢ۟ۤ`()
            // A new formatter per call keeps the zone set on it from reaching other calls; a null
            // format makes this constructor throw, and the catch turns that into null.
            val simpleDateFormat = SimpleDateFormat(format, BaseConfig.locale())
            TimeZoneSetter.setTimeZone(simpleDateFormat, zone)
            _u6dfu6e2u6e5u6e6u6e2.`_ۣۤۤ۠`(simpleDateFormat, Date(dataTimeStamp * 1000L))
        } catch (e: Exception) {
            // The log message is built from the exception and a looked-up prefix, and the
            // exception is not rethrown.
            val message = _u6dfu6e4u6e7u6e2u6e5.`_۠۠ۥ`(
                e,
                StringBuilder(_u6dfu6e5u6e2u6e3u6e1.`ۦ۠ۦ`(shortTableOrNull(), 13, 10, 2635))
            )
            _u6dfu6e6u6e4u6e5.`_۟ۦۤۨۥ`(LogTags.tag(), message)
            null
        }
    }

    @JvmStatic
    fun shortTableOrNull(): ShortArray? {
        // Returns the table only when this call yields a negative number; otherwise every lookup
        // in this object receives null instead of the table.
        return if (_u6e3u6e7u6e7u6e6.`_۟ۦۨۧ۟`() < 0) shortTable else null
    }

    /**
     * Read only through shortTableOrNull, which hands out this same array instance, so a write
     * into it would change every later lookup.
     */
    private val shortTable: ShortArray = shortArrayOf(
        2012, 2012, 1966, 2041, 2041, 2144, 2144, 2066, 2117, 2117, 2066, 2139, 2139,
        28605, 22897, 26717, 28590, 27988, 25207, 21828, -24750, -32348, 2667, 1331, 1331, 1331, 1331, 1287, 1287,
        1326, 1326, 1282, 1282, 1319, 1319, 1337, 1337, 838, 870, 891, 880, 890, 2509, 2506, 2527, 2508, 2506, 2549,
        2548, 732, 750, 756, 764, 690, 718, 757, 764, 755, 762, 757, 764, 756, 2974, 2974, 2974, 2974, 2986, 2986,
        2947, 2947, 2991, 2991, 2954, 2954, 2964, 2964, 1823, 1953, 2343, 2337, 2341, 2352, 2342, 2387, 2420, 2343,
        2428, 2427, 2414, 2429, 2427, 2343, 2352, 2357, 2387, 2419, 2388, 2385, 2419, 2420, 2418, 2386, 2341, 2342,
        2341, 2342, 2387, 2418, 2343, 2388, 2385, 2420, 2418, 2386, 2341, 2342, 2387, 2420, 2343, 2410, 2401, 2411,
        2343, 2352, 2357, 2387, 2419, 2388, 2385, 2419, 2420, 2418, 2386, 2341, 2342, 2341, 2342, 2387, 2418, 24447,
        32426, 23139, 27857, 28299, 28228, -32189, 23441, 25282, 29135, 24989, 22190, 24408, 32397, 23108, 27894,
        -32667, 28182, -25441, -32151, 2492, 2470, 652, 708, 714, 727, 725, 764, 719, 714, 725, 710, 652, 1129,
        1066, 1057, 1067, 1138, 3160, 3167, 3146, 3161, 3167, 3094, 1608, 1536, 1550, 1555, 1553, 1608, 1862, 1861,
        1861, 1857, 1864, 1867, 1865, 1857, 1398, 1833, 1845, 1848, 1824, 1834, 1852, 1852, 1842, 1892, 2840, 2845,
        2818, 2833, 2885, 1682, 1678, 1686, 1684, 2170, 2168, 2145, 2154, 2339, 2400, 2405, 2426, 2409, 2339, 2428,
        2430, 2403, 2411, 2430, 2413, 2401, 2339, 2400, 2405, 2426, 2409, 2339, 860, 799, 788, 798, 782, 787, 791,
        799, 839, 1183, 1176, 1165, 1182, 1176, 1176, 1157, 1153, 1161, 1233, 3048, 3005, 3004, 2989, 2982, 2977,
        3005, 3002, 3059, 3001, 3001, 3001, 3040, 3005, 3003, 2979, 2991, 3040, 2989, 2977, 2979, 3048, 2983, 3005,
        2973, 3003, 2979, 2991, 3059, 3071, 1778, 1784, 1791, 1774, 1765, 1702, 1769, 1790, 1784, 1762, 1765, 1774,
        1784, 1784, 1766, 1764, 1769, 1762, 1767, 1774, 1072, 1077, 1066, 1081, 1047, 1053, 1050, 1035, 1024, 1091,
        1036, 1051, 1053, 1031, 1024, 1035, 1053, 1053, 2091, 2102, 2100, 2156, 2081, 2095, 2100, 2091, 2086, 2087,
        2093, 2156, 2081, 2092, 2510, 2510, 2510, 2510, 2554, 2554, 2515, 2515, 2448, 2531, 2448, 2559, 2559, 2522,
        2522, 2500, 2500, 2448, 2457, 2439, 2439, 2541, 2448, 2177, 2186, 2179, 2188, 2188, 2183, 2190, 2255, 2187,
        2182, 2271, 1427, 1435, 1409, 1434, 1427, 1436, 1429, 1500, 1425, 1414, 1438, 1425, 1430, 1436, 1660, 1650,
        679, 673, 695, 672, 699, 694, 751, 693, 692, 738, 738, 739, 3318, 3319, 3296, 2488, 2489, 2478, 2493, 2495,
        2466, 2474, 2495, 2476, 2464, 2479, 2472, 2474, 2468, 2467, 2544, 3042, 2993, 2992, 2983, 2996, 2998, 2987,
        2979, 2998, 2981, 2985, 2977, 2986, 2976, 3065, 1147, 1149, 1146, 1145, 427, 415, 414, 386, 419, 388, 396,
        389, 471, 2048, 2124, 2114, 2140, 2079, 2079, 2078, 2048, 575, 629, 624, 623, 636, 628, 630, 637, 636, 548,
        552, 1596, 1654, 1651, 1644, 1663, 1655, 1653, 1662, 1663, 1575, 1582, 1235, 1235, 1939, 1156, 1275, 1255,
        1279, 1277, 1156, 2866, 2889, 2891, 2898, 2905, 2866
    )

}
