package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.streams.IoUtils;

/**
 * 可感知的装饰器输入流。
 *
 * 核心功能：
 * - 每次读取后调用回调接口，子类可重写以处理读取结果。
 *
 * 核心技术：
 * - 以 FilterInputStream 代理底层输入流。
 */
public abstract class ObservableInputStream extends FilterInputStream {

    /**
     * 读取后的回调，子类重写。
     *
     * @param b 读取结果（单字节读取时为 1 或 -1，数组读取时为读取数量）
     */
    public void onRead(int b) {}

    /**
     * 流中有效的可读取字节数量，从底层流获得。
     *
     * @return 可读取字节数量
     * @exception IOException 底层发生错误
     */
    @Override
    public int available() throws IOException {
        return super.available();
    }

    /**
     * 关闭底层流。
     *
     * @exception IOException 底层发生错误
     */
    @Override
    public void close() throws IOException {
        byte[] sharedBytes = IoUtils.EMPTY_BYTES;
        // The null check lets close() run after in has been cleared.
        if (in != null) in.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        in.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return in.markSupported();
    }

    /**
     * 让底层流回到标记的位置。
     *
     * @see java.io.InputStream#mark(int)
     */
    @Override
    synchronized public void reset() {
        try {
            // reset() declares no IOException, so callers cannot catch IOException around it
            // directly; they must catch Exception.
            in.reset();
        } catch (IOException e) {
            // 以非受检方式原样抛出 IOException
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public long skip(long n) throws IOException {
        return in.skip(n);
    }

    /**
     * 读取一个字节，-1 表示源头结束。
     *
     * @return 读取的字节或-1
     * @exception IOException 底层发生错误
     */
    @Override
    public int read() throws IOException {
        int b = in.read();
        // Single-byte reads report 1 or -1 to onRead, never the byte value.
        onRead(b != -1 ? 1 : -1);
        return b;
    }


    /**
     * 读取字节到数组中。
     *
     * @param bytes 待读取的字节数组
     * @return 读取字节数量
     */
    @Override
    public int read(byte[] bytes) throws IOException {
        byte[] sharedBytes = IoUtils.EMPTY_BYTES;
        int n = in.read(bytes);
        // n is -1 at end of stream and may be 0 for an empty array; onRead sees both.
        onRead(n);
        return n;
    }

    /**
     * 读取最多 len 个字节并写入字节数组的 off 起始位置。
     *
     * @param bytes 字节数组
     * @param off 要写的起始位置
     * @param len 要读取的字节数量
     */
    @Override
    public int read(byte[] bytes, int off, int len) throws IOException {
        int n = in.read(bytes, off, len);
        // If the read throws, onRead is not called.
        onRead(n);
        return n;
    }

    public ObservableInputStream(InputStream in) { super(in); }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The return type
        // lets callers write "throw rethrowUnchecked(e)".
        throw (T) thrown;
    }

}
