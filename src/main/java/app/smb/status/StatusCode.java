/*
 * NT status values held as unsigned 32-bit numbers in longs, so comparing them with the header's
 * long status field needs no sign extension.
 */
package app.smb.status;

/** NT status codes the SMB client checks for. */
public enum StatusCode {
    STATUS_SUCCESS(0x00000000L),
    STATUS_STOPPED_ON_SYMLINK(0x8000002DL),
    STATUS_BUFFER_TOO_SMALL(0xC0000023L),
    STATUS_NO_MORE_FILES(0x80000006L),
    STATUS_NO_SUCH_FILE(0xC000000FL),
    STATUS_FILE_CLOSED(0xC0000128L),
    /**
     * STATUS_PENDING marks an interim reply; Connection.send keeps reading past it.
     */
    STATUS_PENDING(0x00000103L),
    STATUS_END_OF_FILE(0xC0000011L),
    STATUS_MORE_PROCESSING_REQUIRED(0xC0000016L);

    private final long value;

    StatusCode(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
