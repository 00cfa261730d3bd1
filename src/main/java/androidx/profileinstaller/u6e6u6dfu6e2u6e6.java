package androidx.profileinstaller;

import app.event.BusEvent;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6dfu6e2u6e6 {

    public static String _ۣ۟ۢۨۢ(Object event) {
        return (String) ((BusEvent) event).data;
    }
}
