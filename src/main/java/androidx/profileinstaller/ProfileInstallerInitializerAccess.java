/*
 * Calls the profile installer initializer's private background write by reflection so that app
 * code can start it with a context.
 */
package androidx.profileinstaller;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Runs ProfileInstallerInitializer's private background profile write (by reflection).
 */
public final class ProfileInstallerInitializerAccess {

    private ProfileInstallerInitializerAccess() {
    }

    public static void writeInBackground(Context context) {
        try {
            Method method = ProfileInstallerInitializer.class.getDeclaredMethod("writeInBackground", Context.class);
            method.setAccessible(true);
            // The null receiver works only because the target is static.
            method.invoke(null, context);
        } catch (ReflectiveOperationException e) {
            // Lookup, access and inner failures all surface as this one unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
