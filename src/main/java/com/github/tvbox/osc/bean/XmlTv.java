package com.github.tvbox.osc.bean;

import java.util.ArrayList;

/**
 * One channel of an XMLTV guide: its id, its display names and its programmes.
 */
public class XmlTv {
    public String id;
    public ArrayList<String> displayNames = new ArrayList<>();
    public ArrayList<XmlprogrammeEpgData> programmes = new ArrayList<>();

    /**
     * One programme of the channel: start and stop times as formatted text, and its title.
     */
    public class XmlprogrammeEpgData {
        public String start;
        public String stop;
        public String title;
    }
}
