package androidx.core.content;

import com.github.tvbox.osc.bean.XmlTv;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e1u6e6u6e3 {

    public static String _ۡۡۢۥ(Object program) {
        return ((XmlTv.XmlprogrammeEpgData) program).stop;
    }
}
