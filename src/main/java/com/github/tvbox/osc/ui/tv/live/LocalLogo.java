/*
 * Builds maps from names to files and paths held in local storage. The constructor prepares a
 * storage directory and one derived path per name returned by a helper. scanLogoFiles indexes the
 * files of a directory under shortened file names. parseLogoConfig reads a JSON config found next
 * to a given path prefix and maps each keyword to a path. Every literal string is decoded from
 * slices of one shared short table through getShortKeys, and in both mapping methods the first
 * entry for a key wins.
 */
package com.github.tvbox.osc.ui.tv.live;

import codec.Decoder;

import compare.Strings;

import text.StringUtil;

import split.Splitter;

import collect.Maps;

import keys.Keys;

import androidx.arch.core.util._u6e3u6dfu6e0u6e3;
import androidx.constraintlayout.core.motion.utils._u6e0u6e0u6e1u6e8;
import androidx.constraintlayout.motion.utils._u6dfu6dfu6e5u6e4u6e3;
import androidx.constraintlayout.motion.widget._u6dfu6e2u6e6u6e2u6e7;
import androidx.constraintlayout.motion.widget._u6e8u6e5u6e3;
import androidx.core.hardware.fingerprint._u6dfu6e5u6e4u6e0u6e4;
import androidx.core.view.contentcapture._u6e1u6e4u6dfu6e7;
import androidx.cursoradapter.widget._u6e2u6e3u6e4u6e1;
import androidx.drawerlayout.u6e5u6e2u6e3u6e2;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.interpolator.view.animation._u6e1u6e8u6e8u6e3;
import androidx.leanback.util._u6dfu6dfu6e0u6dfu6e2;
import androidx.lifecycle.livedata.core._u6dfu6e6u6e3u6dfu6e3;
import androidx.lifecycle.runtime._u6e2u6e3;
import androidx.loader.content._u6dfu6dfu6e6u6e3u6e3;
import androidx.media3.decoder.ffmpeg.u6e5u6e6u6e5u6e3;
import androidx.media3.exoplayer.rtsp._u6e1u6dfu6e6;
import androidx.media3.exoplayer.source.mediaparser._u6dfu6e1u6e4u6e1u6e7;
import androidx.media3.exoplayer.upstream.experimental.u6e5u6e7u6e5u6e6;
import androidx.recyclerview.widget._u6dfu6e0u6e5u6e8;
import androidx.sqlite.util._u6dfu6e2u6e1u6e4u6e0;

import com.bumptech.glide._u6dfu6e6u6dfu6e6u6e8;
import com.bumptech.glide.load.data._u6dfu6e0u6e3u6e4u6e5;
import com.bumptech.glide.load.data.u6e6u6e7u6e1u6e5;
import com.east.android.zlive.FileReader;
import com.facebook.crypto.cipher._u6dfu6e6u6e4u6e7u6df;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.zxing._u6dfu6e5u6e7u6e1u6e5;
import com.google.zxing.aztec.decoder._u6dfu6e6u6e5u6e0u6e6;
import com.google.zxing.aztec.detector._u6dfu6e1u6dfu6e3u6e1;
import com.google.zxing.maxicode.decoder._u6dfu6e0u6e3u6e3u6e4;
import com.google.zxing.multi.qrcode._u6e0u6e4u6dfu6e1;
import com.google.zxing.oned.rss.expanded.decoders._u6e0u6e0u6dfu6e0;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;
import com.google.zxing.pdf417.detector.u6e6u6e6u6e6u6e6;
import com.kingja.loadsir.target._u6dfu6e7u6e4u6e8u6e7;
import com.sun.jna._u6dfu6e2u6e5u6e5u6df;
import com.sun.jna.internal._u6e1u6e3u6e1u6e2;
import com.sun.jna.ptr._u6dfu6e5u6e4u6e3u6e5;
import com.tencent.smtt.export.external.proxy._u6e3u6e8u6dfu6e4;
import com.thegrizzlylabs.sardineandroid.model._u6dfu6e7u6e0u6e8;

import literal.Literals;

import join.Combiner;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import kotlinx.coroutines._u6dfu6e4u6e2u6e8u6e5;

import okhttp3.internal.cache._u6dfu6e6u6e4u6e5;
import okhttp3.internal.ws._u6dfu6dfu6e0u6e8u6e4;

import org.conscrypt.ct.u6e5u6e0u6e2u6e4;
import org.greenrobot.eventbus._u6dfu6e6u6e0u6e3;
import org.simpleframework.xml.convert._u6dfu6e7u6e6u6dfu6df;

import logging.LogTags;

public class LocalLogo {

	/**
	 * The decode calls below read consecutive, non-overlapping ranges of this table (0 plus 1, 1
	 * plus 5, 6 plus 1, and so on up to 61 plus 1), which end exactly at its 62 entries, so
	 * changing its length or order shifts every later decoded string.
	 */
	private static final short[] shortKeys = {2581, 537, 602, 601, 593, 601, 1141, 24727, 20619, 2014, 1995, 2012, 2020,
			2015, 2010, 1999, 2014, 1941, 2001, 1992, 2004, 2005, 28551, 22708, -27998, -29612, 2151, 2148, 2156, 2148,
			704, 650, 671, 648, 688, 651, 654, 667, 654, 705, 645, 668, 640, 641, 1902, 1915, 1900, 1912, 1338, 1318,
			1318, 1314, 937, 721, 655, 657, 664, 1974, 1977, 1973, 1981, 1889};

	/**
	 * 本地缓存中的文件列表
	 */
	public static final HashMap logoFiles = new HashMap<>();
	public static final HashMap logoPaths = new HashMap<>();
	public static final HashMap logoJson = new HashMap<>();

	public LocalLogo() {
		// The directory path comes from a helper, and the File and the raw path are passed
		// together to the same two helpers used for each derived file below, in the same order.
		String storagePath = _u6dfu6e6u6dfu6e6u6e8._۟ۦۢۥۧ();
		//设置本地logo缓存文件存放目录
		File cachePath = new File(storagePath);
		u6e5u6e0u6e2u6e4._۟ۥۢۡۦ(cachePath, storagePath);
		u6e5u6e7u6e5u6e6._ۣۦۡۧ(cachePath);
		//自定义logo文件
		String[] files = _u6dfu6e6u6e4u6e7u6df._۠ۢ۠ۧ();
		// A null or empty list ends construction after only the directory has been handled.
		if(files == null || files.length == 0) return;
		for (String f : files) {
			// Each path joins the name with the decoded slice 0..1, then passes it to a helper
			// together with another value and the slice 1..5.
			String logoFile = u6e6u6e6u6e6u6e6._ۨۧۤۥ(Combiner.combine(f, _u6dfu6e6u6e3u6dfu6e3._۟ۤۦۡۥ(getShortKeys(), 0, 1, 2618)), u6e5u6e2u6e3u6e2._ۣ۟۟ۡ۠(), _u6dfu6e2u6e1u6e4u6e0.ۥ۟ۨۢ(getShortKeys(), 1, 5, 566));
			File file = new File(logoFile);
			// A file is handed on only when both checks pass, and a failing name is skipped
			// without stopping the loop.
			if (!_u6dfu6dfu6e0u6e8u6e4._ۣۣۤۨ(file) || !_u6dfu6dfu6e5u6e4u6e3.ۥۣۧ۟(file)) continue;
			u6e5u6e0u6e2u6e4._۟ۥۢۡۦ(file, logoFile);
			u6e5u6e7u6e5u6e6._ۣۦۡۧ(file);
		}
	}
	/**
	 * 加载当前目录下的文件，建立截取后的文件名 -> 文件的索引
	 */
	public static void scanLogoFiles(File cachePath) {
		String channelName;
		// The map comes from a helper rather than from the static fields declared above.
		HashMap map = _u6dfu6e6u6e5u6e0u6e6._ۢۨۡۨ();
		// 每次都先清空之前的map
		_u6dfu6e1u6e4u6e1u6e7._ۢۤۥۡ(map);
		/*
		 * 文件列表
		 */
		File[] files = _u6e3u6e8u6dfu6e4._۟ۤۨۤۦ(cachePath);
		
		// A null listing leaves the map empty after the clear.
		if (files != null && files.length != 0) {
			for (File file : files) {
				channelName = _u6dfu6e7u6e0u6e8._ۢ۟ۧۦ(file);
				/*
				 * 截取文件名
				 */
				int end = _u6dfu6e6u6e0u6e3._۟۟ۤۧۨ(channelName, Keys.decode(getShortKeys(), 6, 1, 1115));
				// The name is cut only for a positive index, so if the helper yields 4 the first
				// four characters remain, while 0 or a negative result keeps the full name.
				if (end > 0) {
					channelName = StringUtil.substring(channelName, 0, end);
				}
				// The key goes through the same helper for the check and for the put, so when two
				// files shorten to the same key the first one listed is kept.
				if (!_u6e0u6e4u6dfu6e1._۠ۢ۠۟(map, _u6e0u6e0u6dfu6e0._ۨۡۧ۟(channelName))) {
					u6e6u6e7u6e1u6e5._ۣۨۢ(map, _u6e0u6e0u6dfu6e0._ۨۡۧ۟(channelName), _u6e3u6dfu6e0u6e3._ۣۣ۠۠(file));
				}
			}
		}
	}

	/**
	 * 加载本地json配置文件，更新图标地址
	 * @param cachePath 缓存目录
	 * @param fileName 配置文件路径的前半部分
	 */

	public static void parseLogoConfig(File cachePath,String fileName) {
		// Both strings are decoded before the try block so that the loop and the catch block share
		// them.
		String errorMessage = _u6e2u6e3._۟ۥۨۦۨ(getShortKeys(), 7, 19, 1979);
		String logoField = _u6e0u6e0u6dfu6e0._۟۟ۥۢ۠(getShortKeys(), 26, 4, 2059);
		try {
			/*
			 * 配置文件路径
			 */
			StringBuilder ext = new StringBuilder();
			_u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(ext, fileName);
			_u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(ext, Literals.decode(getShortKeys(), 30, 14, 751));
			// cfg is fileName followed by the decoded 14-entry suffix.
			String cfg = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(ext);
			File logoFile = new File(cfg);
			/*
			 * 配置文件不存在，直接返回
			 */
			if(!_u6dfu6dfu6e0u6e8u6e4._ۣۣۤۨ(logoFile) && !_u6dfu6dfu6e5u6e4u6e3.ۥۣۧ۟(logoFile)) return;
			/*
			 * 配置文件(json)内容
			 */
			String json = FileReader.read(cfg);
			// When the helper's check on the file contents returns true, the method stops before
			// the map is cleared.
			if (_u6e2u6e3u6e4u6e1._۟ۥۧ۟۟(json)) return;
			HashMap map = _u6dfu6dfu6e0u6dfu6e2._۟ۧۦۧ۠();
			// 每次都先清空之前的map
			_u6dfu6e1u6e4u6e1u6e7._ۢۤۥۡ(map);
			/*
			 * json对象
			 */
			JsonObject obj = (JsonObject) _u6dfu6e7u6e4u6e8u6e7._۟ۤۡۧۢ(new Gson(), json, JsonObject.class);
			/*
			 * 迭代待解析的数组
			 */
			Iterator iterator = _u6dfu6e0u6e5u6e8._ۣۧ۟ۡ(_u6e1u6e4u6dfu6e7._۟ۡۧۡۧ(_u6dfu6e7u6e6u6dfu6df._ۨۦۥ(obj, _u6e8u6e5u6e3._ۣۨ۠ۨ(getShortKeys(), 44, 4, 1803))));
			/*
			 * 逐个解析
			 */
			while (_u6dfu6e5u6e4u6e0u6e4._۟ۢۥۧۥ(iterator)) {
				/*
				 * 当前对象
				 */
				JsonElement el = (JsonElement) _u6dfu6e5u6e7u6e1u6e5.ۥۧ۟ۥ(iterator);
				// The first element that fails this check logs errorMessage and ends the whole
				// parse, and keywords added from earlier elements stay in the map.
				if (!_u6dfu6e4u6e2u6e8u6e5._ۨۦۦۨ(el)) {
					_u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(LogTags.tag(), errorMessage);
					return;
				}
				JsonObject jo = _u6dfu6e1u6dfu6e3u6e1._ۡۤ۟۟(el);
				/*
				 * 是否包含图标字段
				 */
				boolean containsLogo = u6e5u6e0u6e2u6e4._ۡۢۨۨ(jo, logoField);
				/*
				 * 默认的图标地址
				 */
				String tvKey = _u6e0u6e0u6e1u6e8._ۣۢۤۢ();
				/*
				 * 配置中的图标值，缺失或为null时取默认值
				 */
				String c = containsLogo && !_u6dfu6e0u6e3u6e4u6e5.ۥۣ۟(_u6dfu6e7u6e6u6dfu6df._ۨۦۥ(jo, logoField)) ? _u6dfu6dfu6e6u6e3u6e3._۟ۧ۟۠ۡ(_u6dfu6e7u6e6u6dfu6df._ۨۦۥ(jo, logoField)) : tvKey;
				// The path is rewritten only when the configured value differs from the default.
				if (!Strings.equal(tvKey, c)) {
					/*
					 * 不符合时拼接为缓存目录下的路径
					 */
					if (!_u6e1u6e8u6e8u6e3.ۥۥۣۨ(_u6e1u6e3u6e1u6e2._ۡۥۣۦ(c), Decoder.decode(getShortKeys(), 48, 4, 1362))) {
						StringBuilder path = new StringBuilder();
						_u6dfu6e7u6e4u6e8u6e7._۟ۤۦۥۧ(path, cachePath);
						_u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(path, _u6dfu6e2u6e6u6e2u6e7._۠۠ۢۢ(getShortKeys(), 52, 1, 902));
						_u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(path, _u6e1u6e3u6e1u6e2._ۡۥۣۦ(c));
						_u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(path, _u6dfu6e2u6e5u6e5u6df._ۣ۟ۢ۟ۢ(getShortKeys(), 53, 4, 767));
						tvKey = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(path);
					} else {
						tvKey = c;
					}
				}

				/*
				 * 多个匹配关键字
				 */
				String keywords = _u6dfu6dfu6e6u6e3u6e3._۟ۧ۟۠ۡ(_u6dfu6e7u6e6u6dfu6df._ۨۦۥ(jo, _u6dfu6e5u6e4u6e3u6e5._ۤ۠ۥۢ(getShortKeys(), 57, 4, 2008)));
				// The keyword field is split on a one-entry decoded separator, and each part goes
				// through a helper before it is used as a key.
				for (String keyword : Splitter.split(_u6e1u6e3u6e1u6e2._ۡۥۣۦ(keywords), _u6e1u6dfu6e6._۟ۦۦۥۢ(getShortKeys(), 61, 1, 1869))) {
					// If two config elements list the same keyword, the earlier element's path is
					// kept.
					if (!_u6e0u6e4u6dfu6e1._۠ۢ۠۟(map, _u6e0u6e0u6dfu6e0._ۨۡۧ۟(keyword))) {
						u6e6u6e7u6e1u6e5._ۣۨۢ(map, _u6e0u6e0u6dfu6e0._ۨۡۧ۟(keyword), tvKey);
					}
					HashMap cache = Maps.newHashMap();
					if(!_u6e0u6e4u6dfu6e1._۠ۢ۠۟(cache, _u6e0u6e0u6dfu6e0._ۨۡۧ۟(keyword))) {
						u6e6u6e7u6e1u6e5._ۣۨۢ(cache, _u6e0u6e0u6dfu6e0._ۨۡۧ۟(keyword), jo);
					}
				}
			}
		} catch (JsonSyntaxException e) {
			/*
			 * json解析出错时，打印异常并退出
			 */
			StringBuilder msg = new StringBuilder(errorMessage);
			// Malformed JSON logs errorMessage followed by text taken from the exception, and
			// entries already added stay in the map.
			_u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(msg, u6e5u6e6u6e5u6e3._ۣۧۤۨ(e));
			String txt = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(msg);
			_u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(LogTags.tag(), txt);
			return;
		}
	}

	/**
	 * The table is returned only when the helper's result is non-negative; otherwise null is
	 * returned, and every decode call in this class receives that null.
	 */
	public static short[] getShortKeys() {
	    return _u6dfu6e0u6e3u6e3u6e4._ۧ۠ۡۢ() >= 0 ? shortKeys : null;
	}
}
