/*
 * Output stream that discards everything written to it, with kind selecting small differences.
 * Kind 0 checks array arguments and reports a fixed toString label; kind 1 makes close and flush
 * no-ops without calling OutputStream.
 */
package app.stream;

import app.compat.RangeChecks;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 空输出流实现类。
 *
 * 核心功能：
 * - 继承自 OutputStream，不写入任何底层存储，用于丢弃数据。
 */
public final class NullOutputStream extends OutputStream {

    /**
     * 流的类型，决定关闭、刷新、字符串表示与写入时的行为。
     */
    public final int kind;

    public NullOutputStream(int kind) {
        this.kind = kind;
    }


    @Override
    public void close() throws IOException {
        switch (kind) {
            case 1: {
                break;
            }
            default: {
                // OutputStream's own close does nothing, so no kind has anything to release.
                super.close();
            }
        }
    }


    @Override
    public void flush() throws IOException {
        switch (kind) {
            case 1: {
                break;
            }
            default: {
                super.flush();
            }
        }
    }


    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                // Label for kind 0, the kind ByteStreams creates in its static block.
                return "ByteStreams.nullOutputStream()";
            }
            default: {
                return super.toString();
            }
        }
    }

    private final void reset() {

    }

    private final void flushBuffer() {

    }

    private final void writeByteValue(int value) {

    }

    private final void writeIntValue(int value) {

    }

    private final void writeArray(byte[] buffer) {

    }

    private final void writeRange(byte[] buffer, int offset, int length) {

    }
    /**
     * 写入单字节，由于是空流，直接忽略。
     *
     * @param b 要丢弃的数据
     */
    @Override
    public final void write(int b) {
        // No case exists, so single bytes are dropped for every kind.
        switch (kind) {
        }
    }

    /**
     * 批量写入字节数组，由于是空流，直接忽略。
     *
     * @param b 要丢弃的字节数组
     */
    @Override
    public final void write(byte[] b) {
        switch (kind) {
            case 0: {
                // Throws NullPointerException for a null array; other kinds skip even this check.
                b.getClass();
                return;
            }
        }
    }

    /**
     * 批量写入字节缓冲区的指定范围，由于是空流，直接忽略。
     *
     * @param b   字节数组
     * @param off 偏移量
     * @param len 长度
     */
    @Override
    public final void write(byte[] b, int off, int len) {
        switch (kind) {
            case 0: {
                b.getClass();
                // Passes the start, the end off + len and the array length to RangeChecks before
                // the bytes are dropped.
                RangeChecks.checkRange(off, len + off, b.length);
                return;
            }
        }
    }
}
