/*
 * Share-mode bits for an open, held as long values that combine with OR; ALL is a read-only set
 * holding all three modes.
 */
package app.smb.messages;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** Share access modes requested when a file is opened. */
public enum ShareAccess {
    FILE_SHARE_READ(0x00000001L),
    FILE_SHARE_WRITE(0x00000002L),
    FILE_SHARE_DELETE(0x00000004L);

    public static final Set<ShareAccess> ALL = Collections.unmodifiableSet(EnumSet.allOf(ShareAccess.class));

    private final long value;

    ShareAccess(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
