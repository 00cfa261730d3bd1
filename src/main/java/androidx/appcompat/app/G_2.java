package androidx.appcompat.app;

import android.content.Context;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The activity delegate's panel state: its panels (V), whether it has an action bar (P), its
 * window (l) and whether it was destroyed (a0); p reports a closed panel, r closes one. For the
 * status guard: the context (k), the sub-decor (C), the action mode view (v), the guard view (L),
 * two scratch rects (m0, n0) and whether the top inset is left to the content (R_3).
 */
public class G_2 {
    public F_2[] V;
    public boolean P;
    public Window l;
    public boolean a0;
    public Context k;
    public ViewGroup C;
    public View v;
    public View L;
    public Rect m0;
    public Rect n0;
    public boolean R_3;

    public void p(int featureId, F_2 panel, Menu menu) {
        if (menu == null && panel != null) {
            menu = panel.h;
        }
        if (panel != null && !panel.o) {
            return;
        }
        Window.Callback callback = l == null ? null : l.getCallback();
        if (callback != null && !a0 && menu != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    public void r(F_2 panel, boolean doCallback) {
        if (doCallback) {
            p(panel.a, panel, null);
        }
        panel.o = false;
    }
}
