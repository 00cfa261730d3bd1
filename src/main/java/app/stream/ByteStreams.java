/*
 * Reads a whole input stream into one byte array by filling a queue of growing chunks and joining
 * them once at the end, so earlier data is not recopied at each growth step. toByteArray fills
 * every chunk completely before adding the next, which lets concatBuffers treat all but the last
 * chunk as full.
 */
package app.stream;

import com.google.common.primitives.Ints;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;

/**
 * 字节流处理工具类。
 *
 * 核心功能：
 * - 提供将输入流数据一次性读取为字节数组的实用方法。
 *
 * 核心技术：
 * - 使用分块读取和动态扩容的缓冲区管理内存，兼顾性能与内存开销。
 */
public abstract class ByteStreams {

    /**
     * 缓冲区大小上限（8192 字节，即 8KB）。
     * 用于读取操作。
     */
    private static final int BUFFER_SIZE = 8192;

    static {
        new NullOutputStream(0);
    }

    /**
     * 将队列中的多个字节数组块合并为一个完整的字节数组。
     * 用于 toByteArray 方法中将读取到的分散数据合并。
     *
     * @param buffers 包含待合并字节数组块的双端队列（从头部开始合并）
     * @param totalSize 所有字节数组块的总大小（用于提前分配最终数组空间）
     * @return 合并后的包含所有数据的完整字节数组
     */
    public static byte[] concatBuffers(ArrayDeque buffers, int totalSize) {
        if (buffers.isEmpty()) {
            return new byte[0];
        } else {
            byte[] emptyArray = (byte[])buffers.remove();
            // A single chunk filled exactly is returned without copying.
            if (emptyArray.length == totalSize) {
                return emptyArray;
            } else {
                int remaining = totalSize - emptyArray.length;
                // copyOf also trims: 50 bytes read into a 128-byte first chunk cut it to 50,
                // remaining becomes -78 and the loop is skipped.
                emptyArray = Arrays.copyOf(emptyArray, totalSize);

                while(remaining > 0) {
                    byte[] chunk = (byte[])buffers.remove();
                    int count = Math.min(remaining, chunk.length);
                    // Example: 200 bytes in chunks of 128 and 512 copy 72 bytes from the second
                    // chunk to index 128.
                    System.arraycopy(chunk, 0, emptyArray, totalSize - remaining, count);
                    remaining -= count;
                }

                return emptyArray;
            }
        }
    }

    /**
     * 将输入流中的所有剩余数据全部读取到一个字节数组中。
     * 由于数组最大长度的限制，可能会抛出 OutOfMemoryError。
     *
     * @param in 要读取的输入流
     * @return 包含输入流中所有数据的字节数组
     * @throws IOException 如果流读取过程中发生错误
     * @throws OutOfMemoryError 如果输入流的数据量超过了数组可容纳的最大尺寸
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        Objects.requireNonNull(in);

        // 使用双端队列来收集一系列缓冲区块，避免在大流时导致巨大的数组复制
        ArrayDeque<byte[]> bufs = new ArrayDeque<byte[]>(20);

        // 初始缓冲区大小
        int initialBufferSize = 0;
        // With initialBufferSize 0, highestOneBit gives 0, so the first chunk is 128 bytes.
        int bufferSize = Math.min(BUFFER_SIZE, Math.max(128, Integer.highestOneBit(initialBufferSize) * 2));
        int totalRead = 0;

        // 采用动态增长的缓冲池
        for (int maxBufferSize = Integer.MAX_VALUE - 8; totalRead < maxBufferSize;) {
            // Caps each chunk so the total never passes Integer.MAX_VALUE - 8.
            int nextBufferSize = Math.min(bufferSize, maxBufferSize - totalRead);
            byte[] buf = new byte[nextBufferSize];
            bufs.add(buf);

            int off = 0;
            // 逐块读取数据，直到读满当前缓冲块或流结束(EOF)
            while (off < nextBufferSize) {
                int r = in.read(buf, off, nextBufferSize - off);
                if (r == -1) {
                    return concatBuffers(bufs, totalRead);
                } else {
                    off += r;
                    totalRead += r;
                }
            }

            // 计算下一个缓冲区大小，小于4KB时扩大4倍，否则扩大2倍
            long newSize = (long) bufferSize * (long) (bufferSize < 4096 ? 4 : 2);
            // Sizes go 128, 512, 2048, 8192, then double; saturatedCast stops at Integer.MAX_VALUE
            // instead of wrapping negative.
            bufferSize = Ints.saturatedCast(newSize);
        }

        // 如果已达到数组最大安全尺寸，尝试读取一个额外的字节来判断是否使输入超出范围
        if (in.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        } else {
            return concatBuffers(bufs, Integer.MAX_VALUE - 8);
        }
    }

}
