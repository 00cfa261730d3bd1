package lookup;

import com.github.tvbox.osc.bean.XmlTv;
import java.util.ArrayList;

/**
 * The display names of an XMLTV channel, one guide entry each.
 */
public class Tvs {

    public static ArrayList<String> programmes(XmlTv xmlTv) {
        return xmlTv.displayNames;
    }
}
