package assign;

import com.github.tvbox.osc.bean.XmlTv;
import java.util.ArrayList;

/**
 * Sets the display names of an XMLTV channel.
 */
public class ChannelsSetter {

    public static void set(XmlTv xmlTv, ArrayList displayNames) {
        xmlTv.displayNames = displayNames;
    }
}
