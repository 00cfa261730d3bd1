/*
 * Wraps a Session for try-with-resources; the synchronized flag check means repeated or concurrent
 * close calls release it once.
 */
package app.asr;

/**
 * 关闭时只释放一次识别器。
 */
public final class SessionCloser implements AutoCloseable {
    public final Session session;
    public boolean closed;

    public SessionCloser(Session session) {
        this.session = session;
    }

    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        session.release();
    }
}
