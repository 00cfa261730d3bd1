package app.lambdas;

import app.image.OptionUpdater;

import java.security.MessageDigest;

/** Option digest updater chosen by kind; the empty updater (kind 3) adds nothing to the digest. */
public final class SelectorCallback implements OptionUpdater<Object> {
    public final int kind;

    public SelectorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
    }
}
