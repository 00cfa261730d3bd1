package com.tencent.smtt.utils.ahelper;

import android.view.ViewGroup;

import android.view.View;

import android.view.LayoutInflater;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Java-callable twin of com.tencent.smtt.utils.a._u6e3u6e0u6e3u6e4: javac cannot name that package, which the
 * tbssdk class com.tencent.smtt.utils.a hides.
 */
public class _u6e3u6e0u6e3u6e4 {

    public static Matcher _ۨۡۨۨ(Object pattern, Object text) {
        return ((Pattern) pattern).matcher((CharSequence) text);
    }

    public static View _۠ۡۢ۟(Object inflater, int layoutId, Object parent, boolean attach) {
        return ((LayoutInflater) inflater).inflate(layoutId, (ViewGroup) parent, attach);
    }
}
