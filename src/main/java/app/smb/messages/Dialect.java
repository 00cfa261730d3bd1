package app.smb.messages;

/** SMB2/3 dialect revisions with their wire values. */
public enum Dialect {
    SMB_2_0_2(0x0202),
    SMB_2_1(0x0210),
    SMB_2XX(0x02FF),
    SMB_3_0(0x0300),
    SMB_3_0_2(0x0302),
    SMB_3_1_1(0x0311);

    private final int value;

    Dialect(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
