package epg;

import com.github.tvbox.osc.bean.LiveEpgDate;

/**
 * The lower label of an EPG date row.
 */
public class EpgDateText {

    public static String getDayText(Object date) {
        return ((LiveEpgDate) date).dateText;
    }
}
