package com.east.android.zlive;

import com.github.tvbox.osc.bean.XmlTv;

/**
 * Title of a guide programme.
 */
public class EpgFields {

    public static String title(XmlTv.XmlprogrammeEpgData program) {
        return program.title;
    }
}
