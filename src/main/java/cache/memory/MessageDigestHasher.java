/*
 * Holds a caller-supplied MessageDigest and one DigestResult created with the instance;
 * getDigestResult returns that same object on every call.
 */
package cache.memory;

import java.security.MessageDigest;

import device.DeviceUtils;

import device.DigestResult;

public final class MessageDigestHasher implements DeviceUtils {
    public final MessageDigest digest;
    public final DigestResult digestResult = new DigestResult();

    public MessageDigestHasher(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final DigestResult getDigestResult() {
        return this.digestResult;
    }
}
