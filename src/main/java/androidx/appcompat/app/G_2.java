package androidx.appcompat.app;

import android.view.Menu;
import android.view.Window;

/**
 * The activity delegate's panel state: its panels (V), whether it has an action bar (P), its
 * window (l) and whether it was destroyed (a0); p reports a closed panel, r closes one.
 */
public class G_2 {
    public F_2[] V;
    public boolean P;
    public Window l;
    public boolean a0;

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
