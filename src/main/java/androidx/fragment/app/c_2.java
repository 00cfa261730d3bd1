package androidx.fragment.app;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import app.live.AddressSelectListener;
import app.live.OnSelectListener;
import app.live.OnSelectListener2;
import app.live.SubtitleLangSelectListener;
import app.media4.ResolveCallback;

/**
 * Pair handed to a list as its select listener: b is the dialog that owns the list and c the
 * callback of the choice; the list's row code reads both. Kind 21 instead waits for one
 * translation: b is a one-slot String array that takes the result and c the latch it releases.
 */
public final class c_2 implements OnSelectListener, OnSelectListener2, AddressSelectListener,
        SubtitleLangSelectListener, ResolveCallback {
    public final Object b;
    public final Object c;
    public final int a;

    public c_2(Object b, Object c, int kind) {
        this.b = b;
        this.c = c;
        this.a = kind;
    }

    @Override
    public void onResolved(ArrayList<String> items) {
        if (a == 21) {
            if (items != null && !items.isEmpty() && items.get(0) != null) {
                ((String[]) b)[0] = items.get(0);
            }
            ((CountDownLatch) c).countDown();
        }
    }
}
