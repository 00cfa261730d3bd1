/*
 * Holds a zero constant; class loading looks up the GMT time zone and discards it.
 */
package app.dlna;

import j$.util.DesugarTimeZone;

import java.io.Serializable;

public abstract class TimeConstants implements Serializable {

    private final static long serialVersionUID = 8458647755751403873L;

    public static final int ZERO = 0;

    static {
        DesugarTimeZone.getTimeZone("GMT");
    }

}
