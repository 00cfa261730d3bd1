// Stand-in for the bound service of the ForceTech P2P SDK (com.forcetech.service); the native engine is not available.
package com.forcetech.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The local P2P proxy service that players bind before fetching from 127.0.0.1. Without the
 * native engine it accepts the binding but serves no stream.
 */
public class PxpService extends Service {

    private final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
