package app.dispatch;

/** An FCC server as "host:port" and whether it speaks the Huawei dialect. */
public final class FccTarget {
    public final Object hostPort;
    public final boolean huawei;

    public FccTarget(Object hostPort, boolean huawei) {
        this.hostPort = hostPort;
        this.huawei = huawei;
    }
}
