// Stand-in for the cast library's com.android.cast.dlna.dmr.DLNARendererService, the receiving
// (renderer) side of DLNA. It does not announce itself on the network, so no sender can find it.
package com.android.cast.dlna.dmr;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.lang.ref.WeakReference;

/**
 * Bound service of the receiving side. It keeps the activity that currently plays a cast.
 */
public class DLNARendererService extends Service {

    private final Binder binder = new Binder();
    private WeakReference<Activity> player = new WeakReference<>(null);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Makes the activity the one that plays what is cast to this renderer.
     */
    public void a(Activity activity) {
        player = new WeakReference<>(activity);
    }
}
