/*
 * Pairs a date with a text in an immutable value; addEntry wraps the two in a new instance and
 * adds it to the caller's raw list.
 */
package app.nodejs;

import java.util.ArrayList;
import java.util.Date;

/** A dated text result; addEntry appends one to a result list. */
public class ResultType {

    /**
     * Shared instance whose date and text are both null; getInstance returns it.
     */
    private static final ResultType INSTANCE = new ResultType(null, null);

    public final Date date;

    public final String text;

    public ResultType(Date date, String text) {
        this.date = date;
        this.text = text;
    }

    public static ResultType getInstance() {
        return INSTANCE;
    }

    public static void addEntry(ArrayList list, Date date, String text) {
        list.add(new ResultType(date, text));
    }

}
