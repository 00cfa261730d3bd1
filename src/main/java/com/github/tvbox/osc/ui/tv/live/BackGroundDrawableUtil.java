/*
 * Holds fifteen shared GradientDrawable slots and recolours a fixed set of fifteen drawables by
 * theme index. loadDrawables fills the static slots from the App and an id array. applyTheme
 * clamps the index, then either gives each drawable a colour-string array with its own alpha or
 * tints it with one colour from a theme table row through ThemeColors.apply. applyColor tints a
 * single drawable, and applyGradient turns colour strings into one colour or a colour array.
 * keys() gates the key array that the class-load decoding of fallbackStrings uses.
 */
package com.github.tvbox.osc.ui.tv.live;

import drawables.ThemeDrawables;

import text.StringDecoder;

import android.graphics.drawable.GradientDrawable;
import android.media._u6dfu6e0u6e4u6dfu6df;
import android.support.v4.os._u6dfu6e1u6e8u6e7u6e6;

import androidx.concurrent.futures.u6e5u6e2u6e6;
import androidx.constraintlayout.core.motion.parse._u6dfu6e4u6e6u6e5u6e6;
import androidx.constraintlayout.core.state._u6dfu6e2u6e4u6e8u6e3;
import androidx.core.transition._u6dfu6e3u6e3u6e4u6e1;
import androidx.core.view.autofill._u6dfu6dfu6dfu6e1;
import androidx.cursoradapter.widget._u6dfu6e5u6e2u6e8u6e5;
import androidx.drawerlayout.widget._u6e2u6e7u6e1u6e3;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.leanback.util._u6dfu6dfu6e0u6dfu6e2;
import androidx.lifecycle.viewmodel._u6e1u6e4u6e1u6e7;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.decoder.ffmpeg._u6dfu6e3u6e8u6e4;
import androidx.media3.exoplayer.drm._u6e3u6e6u6e0u6e7;
import androidx.media3.exoplayer.offline._u6dfu6e5u6e1u6e4u6e4;
import androidx.media3.exoplayer.trackselection._u6e7u6e3u6e2u6e1;
import androidx.media3.exoplayer.video.spherical._u6dfu6e4u6dfu6dfu6e1;
import androidx.media3.exoplayer.video.spherical._u6e1u6e4u6e5u6e2;
import androidx.recyclerview._u6e3u6e2u6e7u6df;
import androidx.recyclerview.widget.u6e5u6e6u6e8u6e6;
import androidx.sqlite.util._u6dfu6e7u6e3u6e3u6e7;
import androidx.sqlite.util._u6dfu6e7u6e3u6e3u6e8;

import support.PatternMatch;

import com.facebook.crypto.cipher._u6dfu6e4u6e5u6e0u6e3;
import com.github.tvbox.osc.base.App;
import com.google.common.collect._u6dfu6e4u6e2u6e4;
import com.google.gson.internal._u6dfu6dfu6e4u6e6u6df;
import com.google.zxing.multi.qrcode._u6e0u6e4u6dfu6e1;
import com.google.zxing.multi.qrcode._u6e0u6e7u6e8u6e2;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;
import com.kingja.loadsir.callback._u6e8u6e8u6e5u6e1;
import com.sun.jna.ptr._u6dfu6e5u6e4u6e3u6e5;
import com.sun.jna.win32._u6dfu6e0u6dfu6e1u6e0;
import com.tencent.smtt.utils.ahelper._u6e3u6e0u6e3u6e4;
import com.thegrizzlylabs.sardineandroid.model._u6dfu6e7u6e0u6e8;

import theme.ThemeColors;

import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5;

import org.conscrypt.ct.u6e5u6e0u6e2u6e4;

import backgrounds.BackgroundDrawables;

import gradients.GradientDrawableAccess;

/**
 * The methods are instance methods because they pass this to helpers that yield the App. The
 * drawables themselves live in static fields shared by every instance, so the last loadDrawables
 * call on any instance wins.
 */
@UnstableApi
public class BackGroundDrawableUtil {

    /**
     * This field must stay declared before fallbackStrings. Static initialisers run in source
     * order, so moving it below would leave keys() returning a still-null array while
     * fallbackStrings is built.
     */
    private static final short[] shortKeys = {884, 871, 868, 865, 787, 879, 871, 781, 798, 795, 796, 874, 794, 791};
    /**
     * These fifteen slots are set together by loadDrawables. They stay null until it runs, and
     * each call replaces all fifteen.
     */
    public static GradientDrawable bgDrawable1, bgDrawable2, bgDrawable3, bgDrawable4, bgDrawable5, bgDrawable6, bgDrawable7, bgDrawable8, bgDrawable9, bgDrawable10, bgDrawable11, bgDrawable12, bgDrawable13, bgDrawable14, bgDrawable15;
    /**
     * Five rows are allocated, but each row is null until assigned, so indexing into a row before
     * it is set throws NullPointerException.
     */
    public static final int[][] themeIds = new int[5][];
    public static GradientDrawable.Orientation orientation = _u6e0u6e4u6dfu6e1._۟ۢۥۧۨ();

    public App app;

    /**
     * This array has the same count, fifteen, as the bgDrawable slots.
     */
    public static final int[] drawableIds = {
            2131231175,
            2131231140,
            2131231144,
            2131231143,
            2131231150,
            2131231136,
            2131231137,
            2131231151,
            2131231157,
            2131231147,
            2131231142,
            2131231154,
            2131231153,
            2131231171,
            2131231172
    };

    public final void loadDrawables() {
        // The returned array needs at least fifteen entries, with index i feeding slot i+1. A
        // shorter array throws ArrayIndexOutOfBoundsException partway through, after the earlier
        // slots have already been replaced.
        int[] ids = _u6e0u6e4u6dfu6e1._۟ۢ۠ۡ();
        App application = _u6e7u6e3u6e2u6e1._۟ۧ۟۠ۨ(this);
        // Each result is cast to GradientDrawable, so a value of any other type throws
        // ClassCastException here.
        bgDrawable1 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[0]);
        bgDrawable2 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[1]);
        bgDrawable3 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[2]);
        bgDrawable4 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[3]);
        bgDrawable5 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[4]);
        bgDrawable6 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[5]);
        bgDrawable7 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[6]);
        bgDrawable8 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[7]);
        bgDrawable9 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[8]);
        bgDrawable10 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[9]);
        bgDrawable11 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[10]);
        bgDrawable12 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[11]);
        bgDrawable13 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[12]);
        bgDrawable14 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[13]);
        bgDrawable15 = (GradientDrawable) _u6dfu6e4u6e5u6e0u6e3._۠۠۠ۢ(application, ids[14]);
    }

    /**
     * This array is evaluated once when the class loads, so it reflects what keys() returned at
     * that moment, not later.
     */
    public static String[] fallbackStrings = {StringDecoder.decode(keys(), 0, 7, 855),
            _u6dfu6e5u6e2u6e8u6e5._ۣۢ(keys(), 7, 7, 814)};

    // Theme 5 draws gradients from the default colour strings; the other themes tint each drawable from the theme table.
    public final void applyTheme(int r) {
        // Any index outside 0 to 5 falls back to theme 0, so r = 7 or r = -1 both become 0. The
        // value 5 is kept and takes the first branch.
        if (r < 0 || r > 5) {
            r = 0;
        }
        if (r == 5) {
            // One colour-string array is fetched once and shared by all fifteen calls, while each
            // call passes its own alpha factor.
            String[] ARGB = _u6e1u6e4u6e1u6e7._ۤۢۦۤ();
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(_u6e8u6e8u6e5u6e1._ۣۡ۠ۧ(), ARGB, 0.65f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(_u6dfu6e3u6e8u6e4._ۣ۟۠۟ۨ(), ARGB, 0.85f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(BackgroundDrawables.getBgDrawable3(), ARGB, 0.75f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(_u6e0u6e7u6e8u6e2._۟ۡۦ۟۠(), ARGB, 0.75f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(_u6dfu6e7u6e3u6e3u6e8._۟ۦ۠ۤۨ(), ARGB, 0.75f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(_u6dfu6e1u6e8u6e7u6e6._ۡ۟۠ۦ(), ARGB, 0.65f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(u6e5u6e0u6e2u6e4._ۢۨۨۨ(), ARGB, 0.55f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(_u6dfu6e4u6dfu6dfu6e1._ۣۣ۟ۨۡ(), ARGB, 0.65f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(_u6dfu6e4u6e6u6e5u6e6._ۢۧۤۧ(), ARGB, 0.75f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(_u6dfu6e3u6e3u6e4u6e1._ۤۡۤۨ(), ARGB, 0.9f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(GradientDrawableAccess.getBgDrawable11(), ARGB, 0.75f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(_u6dfu6dfu6e4u6e6u6df._ۧ۟ۥۦ(), ARGB, 0.65f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(_u6e1u6e4u6e5u6e2._۟ۥۨ۠۠(), ARGB, 0.85f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(ThemeDrawables.getBgDrawable14(), ARGB, 0.75f);
            _u6dfu6e7u6e7u6e3u6e1._ۣۣ۠(u6e5u6e6u6e8u6e6._۟ۥ۠ۦۨ(), ARGB, 0.85f);
        } else {
            // Row r of the theme table must hold at least fifteen colours. Here r is only 0 to 4,
            // because 5 was handled in the branch above.
            int[] rr = _u6dfu6e0u6dfu6e1u6e0._ۧۥۤۦ()[r];
            // Colours go through ThemeColors with this instance, so the drawable order in these
            // fifteen calls must line up with the colour order in the row.
            ThemeColors.apply(this, _u6e8u6e8u6e5u6e1._ۣۡ۠ۧ(), rr[0]);
            ThemeColors.apply(this, _u6dfu6e3u6e8u6e4._ۣ۟۠۟ۨ(), rr[1]);
            ThemeColors.apply(this, BackgroundDrawables.getBgDrawable3(), rr[2]);
            ThemeColors.apply(this, _u6e0u6e7u6e8u6e2._۟ۡۦ۟۠(), rr[3]);
            ThemeColors.apply(this, _u6dfu6e7u6e3u6e3u6e8._۟ۦ۠ۤۨ(), rr[4]);
            ThemeColors.apply(this, _u6dfu6e1u6e8u6e7u6e6._ۡ۟۠ۦ(), rr[5]);
            ThemeColors.apply(this, u6e5u6e0u6e2u6e4._ۢۨۨۨ(), rr[6]);
            ThemeColors.apply(this, _u6dfu6e4u6dfu6dfu6e1._ۣۣ۟ۨۡ(), rr[7]);
            ThemeColors.apply(this, _u6dfu6e4u6e6u6e5u6e6._ۢۧۤۧ(), rr[8]);
            ThemeColors.apply(this, _u6dfu6e3u6e3u6e4u6e1._ۤۡۤۨ(), rr[9]);
            ThemeColors.apply(this, GradientDrawableAccess.getBgDrawable11(), rr[10]);
            ThemeColors.apply(this, _u6dfu6dfu6e4u6e6u6df._ۧ۟ۥۦ(), rr[11]);
            ThemeColors.apply(this, _u6e1u6e4u6e5u6e2._۟ۥۨ۠۠(), rr[12]);
            ThemeColors.apply(this, ThemeDrawables.getBgDrawable14(), rr[13]);
            ThemeColors.apply(this, u6e5u6e6u6e8u6e6._۟ۥ۠ۦۨ(), rr[14]);
        }
    }

    public static short[] keys() {
        // The key array is handed out only while the check returns zero or less; otherwise callers
        // receive null.
        return _u6dfu6e5u6e4u6e3u6e5._۟ۡۦ۠ۡ() <= 0 ? shortKeys : null;
    }

    public final void applyColor(GradientDrawable drawable, int color) {
        // A null drawable is ignored. Otherwise the colour is first combined with the App that the
        // same lookup on this yields in loadDrawables, and the result is applied to the drawable.
        if (drawable != null) {
            _u6dfu6e2u6e4u6e8u6e3._۟۟۠۟ۡ(drawable, _u6e3u6e2u6e7u6df._ۣ۟ۨۨۢ(_u6e7u6e3u6e2u6e1._۟ۧ۟۠ۨ(this), color));
        }
    }

    public static void applyGradient(GradientDrawable drawable, String[] colorStrings, float alpha) {
        // The method returns without change for a null drawable or for a null or empty colour
        // array.
        if (drawable == null || colorStrings == null || colorStrings.length <= 0) {
            return;
        }
        // Any null entry, or any entry failing the pattern check, swaps in the replacement array.
        // The enhanced for keeps walking the original array, so later checks still test the
        // caller's strings, and the replacement itself is not checked.
        for (String colorString : colorStrings) {
            if (colorString == null || !PatternMatch.matches(_u6e3u6e0u6e3u6e4._ۨۡۨۨ(_u6dfu6e7u6e0u6e8.ۥ۠ۦۢ(), colorString))) {
                colorStrings = _u6e1u6e4u6e1u6e7._ۤۢۦۤ();
            }
        }
        // One colour string sets a single colour, while two or more build a colour array. The
        // alpha passed on is (int)(alpha * 255), truncated, so 0.75 gives 191.25 and then 191, and
        // 0.65 gives 165.
        if (colorStrings.length == 1) {
            int color = _u6dfu6e4u6e2u6e4._۟ۢۨۢۨ(colorStrings[0]);
            _u6dfu6e2u6e4u6e8u6e3._۟۟۠۟ۡ(drawable, _u6dfu6dfu6dfu6e1._ۣۦۢۧ((int) (alpha * 255.0F), _u6e2u6e7u6e1u6e3.ۦۣ۠۠(color),
                    _u6e3u6e6u6e0u6e7.ۥ۟ۢۥ(color), _u6dfu6dfu6e0u6dfu6e2._۟ۨۥۧ(color)));
        } else {
            // Each colors[i] comes from colorStrings[i], and all of them carry the same alpha.
            int[] colors = new int[colorStrings.length];
            for (int i = 0; i < colorStrings.length; i++) {
                int color = _u6dfu6e4u6e2u6e4._۟ۢۨۢۨ(colorStrings[i]);
                colors[i] = _u6dfu6dfu6dfu6e1._ۣۦۢۧ((int) (alpha * 255.0F), _u6e2u6e7u6e1u6e3.ۦۣ۠۠(color),
                        _u6e3u6e6u6e0u6e7.ۥ۟ۢۥ(color), _u6dfu6dfu6e0u6dfu6e2._۟ۨۥۧ(color));
            }
            // These setup calls run only in the multi-colour branch; the single-colour case leaves
            // the drawable's other settings as they were.
            u6e5u6e2u6e6.ۥۡ۟ۧ(drawable, 0);
            _u6e8u6e1u6e0u6e5._۟ۡۦۨ(drawable, colors);
            _u6dfu6e7u6e0u6e6u6e5._ۨۡۡۥ(drawable, _u6dfu6e0u6e4u6dfu6df._۟ۧۤۥۨ());
            _u6dfu6e5u6e1u6e4u6e4._ۣۡۨۢ(drawable, 100.0F);
            _u6dfu6e7u6e3u6e3u6e7._۟ۥ۟ۤۨ(drawable, 0.5F, 0.5F);
        }
    }

}
