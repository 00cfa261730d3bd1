// Stand-in for the ForceTech P2P SDK's com.forcetech.service.PxpUtil: maps stream schemes to the local proxy service and port.
package com.forcetech.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Each P2P scheme (the URL scheme of a stream) is served by {@link PxpService} on a local port
 * from 9906 to 9913. The service is bound once per scheme; {@link #trans(ComponentName)} names the
 * scheme of a connection, which is the scheme most recently bound.
 */
public final class PxpUtil {

    private static volatile String lastScheme;

    private PxpUtil() {
    }

    public static String scheme(String url) {
        String scheme = url == null ? null : Uri.parse(url.trim()).getScheme();
        return scheme == null ? "" : scheme.toLowerCase(Locale.US);
    }

    public static Intent intent(Context context, String scheme) {
        lastScheme = scheme;
        return new Intent(context, PxpService.class).setAction(scheme);
    }

    public static int port(String scheme) {
        return 9906 + Math.floorMod(scheme == null ? 0 : scheme.hashCode(), 8);
    }

    /**
     * The scheme of a service connection; a null component (no name reported) counts as the proxy
     * service.
     */
    public static String trans(ComponentName componentName) {
        if (componentName == null || PxpService.class.getName().equals(componentName.getClassName())) {
            return lastScheme;
        }
        return componentName.getClassName();
    }
}
