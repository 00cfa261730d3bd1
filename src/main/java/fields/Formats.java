package fields;

import com.github.tvbox.osc.bean.XmlTv;

/**
 * Start time of a guide programme.
 */
public class Formats {

    public static String start(XmlTv.XmlprogrammeEpgData program) {
        return program.start;
    }
}
