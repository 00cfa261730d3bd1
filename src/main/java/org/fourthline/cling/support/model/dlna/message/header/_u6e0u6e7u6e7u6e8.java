package org.fourthline.cling.support.model.dlna.message.header;

/** Opaque values and gates read by the flattened code. */
public final class _u6e0u6e7u6e7u6e8 {
    public static int _ۣۣ۠() {
        return 0;
    }
}
