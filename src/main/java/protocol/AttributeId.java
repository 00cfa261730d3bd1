package protocol;

/** Identifiers of the AV pairs in an NTLM target-info block. */
public enum AttributeId {
    EOL(0),
    NB_COMPUTER_NAME(1),
    NB_DOMAIN_NAME(2),
    DNS_COMPUTER_NAME(3),
    DNS_DOMAIN_NAME(4),
    DNS_TREE_NAME(5),
    FLAGS(6),
    TIMESTAMP(7),
    SINGLE_HOST(8),
    TARGET_NAME(9),
    CHANNEL_BINDINGS(10);

    private final long value;

    AttributeId(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
