package com.github.tvbox.osc.bean;

import java.util.Date;

/**
 * One day of the programme guide: its position, its shown label, its date text and the date itself.
 */
public class LiveEpgDate {
    public int index;
    public String datePresented;
    public String dateText;
    public Date dateParamVal;

    public String date() {
        return datePresented;
    }
}
