/*
 * Serializes each nextBytes call per instance, running SecurityChecks.verify before filling the
 * array.
 */
package app.media2;

import java.security.SecureRandom;

public final class SynchronizedSecureRandom extends SecureRandom {
    @Override
    public final synchronized void nextBytes(byte[] bytes) {
        SecurityChecks.verify();
        super.nextBytes(bytes);
    }
}
