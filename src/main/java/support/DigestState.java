package support;

/** Per-session state of RTSP Digest authentication: the nonce count sent as "nc". */
public final class DigestState {
    public final int kind;
    public int nonceCount;

    public DigestState(int kind) {
        this.kind = kind;
    }
}
