package androidx.appcompat.widget;

import java.lang.reflect.Method;

/** View.computeFitSystemWindows looked up once by reflection: a tells whether the lookup was done, b holds the method. */
public final class r1_2 {
    public static boolean a;
    public static Method b;

    private r1_2() {
    }
}
