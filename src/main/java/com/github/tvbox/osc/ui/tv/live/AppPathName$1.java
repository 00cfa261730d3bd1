/*
 * Orders the string keys of the TreeMap that AppPathName.scanLiveGroups builds. Each call decodes
 * a marker and a separator from slices of its own short table, and a helper tests each side
 * against the marker. Strings the helper flags are split at the separator: their leading parts are
 * compared as integers, and the trailing parts are compared only when those integers are equal.
 */
package com.github.tvbox.osc.ui.tv.live;

import hidden.HiddenText;

import shared.GroupLabelDecoder;

import split.Splitter;

import androidx.exifinterface.media._u6e0u6e6u6e8u6e3;
import androidx.media3.exoplayer.video.spherical._u6dfu6e4u6dfu6dfu6e1;

import com.tencent.smtt.export.external.interfaces._u6e0u6e4u6dfu6e4;
import com.tencent.smtt.export.external.proxy._u6e4u6e0u6e5u6e2;

import java.util.Comparator;

import xyz.doikki.videoplayer.ijk._u6dfu6e4u6e4u6e8u6e7;

class AppPathName$1 implements Comparator {
    /**
     * Decoded in slices: entries 0 to 5 give the marker and entry 6 gives the separator, so
     * changing the table means changing those offsets.
     */
    private static final short[] shortTable = {2048, 2104, 2167, 2175, 2162, 2166, 1757};

    // Marked names sort first, by their leading number and then by the remainder; the rest sort by name.
    @Override
    public final int compare(Object first, Object second) {
        String left = (String) first;
        String right = (String) second;
        String marker = GroupLabelDecoder.decode(getShortTable(), 0, 6, 2140);
        boolean leftMarked = _u6dfu6e4u6e4u6e8u6e7._۟ۧۦۡ(left, marker);
        boolean rightMarked = _u6dfu6e4u6e4u6e8u6e7._۟ۧۦۡ(right, marker);
        // Starts at 1 because the one case left unassigned is "only right is marked", which must
        // place left after right.
        int result = 1;
        if (leftMarked && rightMarked) {
            String separator = HiddenText.decode(getShortTable(), 6, 1, 1790);
            int leftNumber = _u6e4u6e0u6e5u6e2._ۢۧۤۦ(Splitter.split(left, separator)[0]);
            int rightNumber = _u6e4u6e0u6e5u6e2._ۢۧۤۦ(Splitter.split(right, separator)[0]);
            // For example, if both leading numbers are 3, the order falls to the text after the
            // separator; if they are 2 and 5, the integer comparison decides and the remainders
            // are ignored.
            result = leftNumber == rightNumber
                    ? _u6dfu6e4u6dfu6dfu6e1._ۢ۠ۡ۟(Splitter.split(left, separator)[1],
                    Splitter.split(right, separator)[1]) : _u6e0u6e6u6e8u6e3._۟ۧۦ۠(leftNumber, rightNumber);
        } else if (leftMarked) {
            result = -1;
        } else if (!rightMarked) {
            // Neither side is marked, so a plain comparison of the whole strings decides.
            result = _u6dfu6e4u6dfu6dfu6e1._ۢ۠ۡ۟(left, right);
        }
        return result;
    }

    public static short[] getShortTable() {
        return _u6e0u6e4u6dfu6e4._۟ۤ۠ۡۧ() >= 0 ? shortTable : null;
    }

    public AppPathName$1() {}
}
