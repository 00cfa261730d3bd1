/*
 * Plain record of one guide entry: index, title, time and display string.
 */
package app.livetv;

import java.util.Date;

public final class EpgEntry {
    public String displayTime;
    public int index;
    public Date time;
    public String title;
}
