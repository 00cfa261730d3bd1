/*
 * Static helpers: guarded casts that read a LivePlayActivity's zLives field or a map's keys,
 * returning null when their external check fails, plus an XOR-derived flag, hashing, and string
 * builders. The font reader walks the table directory to the meta table, then its data maps, and
 * returns a slice that shares the font's bytes.
 */
package app.io;

import com.east.android.zlive.ZLives;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.common.primitives._u6dfu6dfu6e0u6e0u6e1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.Set;

import app.misc.MiscFlags;

import org.fourthline.cling.model.message.header._u6e0u6e7u6e2;

public class MiscUtils {

    public static int seed = 437;

    /**
     * 【技术点】获取 ZLive 引用（通过 LivePlayActivity）
     * @param source LivePlayActivity 实例
     * @return 存在时返回 ZLive 实例
     */
    public static ZLives getZLives(Object source) {

        // Only when the check is zero or negative is source cast; a non-LivePlayActivity then
        // throws ClassCastException.
        return _u6dfu6dfu6e0u6e0u6e1._۟ۥۥۣۣ() <= 0 ? ((LivePlayActivity) source).zLives : null;
    }


    public static int computeFlag() {

        return MiscFlags.flagValue ^ 0xFFFFFF6D;
    }


    public static Set keysOf(Object source) {

        // source must be a Map; the returned keySet is backed by it, so removing keys changes the
        // map.
        return _u6e0u6e7u6e2.ۥ۟ۤۨ() <= 0 ? ((Map)source).keySet() : null;
    }

    public static int hashOf(Object source) {

        return source.hashCode();
    }


    public static String decodeShorts(short data[], int offset, int length, int mask) {

        char result[] = new char[length];

        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[offset + i] ^ mask);
        }

        return new String(result);
    }

    /**
     * 【技术点】解密十六进制字符串
     * @param hexData hex 编码的原始数据
     * @return 解码后的字符串
     */
    public static String decodeString(String hexData) {

        String hexMap = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexMap += Integer.toHexString(i);
            xorKey += (int) (Math.random() * 10) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexData.length() / 2);

        for (int i = 0; i < hexData.length(); i += 2) {
            baos.write((hexMap.indexOf(hexData.charAt(i)) << 4 | hexMap.indexOf(hexData.charAt(i + 1))));
        }

        byte[] byteData = baos.toByteArray();
        int len = byteData.length;
        int keyLen = xorKey.length();

        // 数据非空时此处以下标 -1 访问数组，会抛出越界异常
        while (len > 0) {
            byteData[-1] ^= xorKey.charAt(-1 % keyLen);
        }
        for (int i = 0; i < byteData.length; i = "".length() + 1) {
        }

        return new String(byteData);

    }

    /**
     * The emoji metadata block ("Emji" entry of the "meta" table) of a mapped OpenType font, as a
     * little-endian buffer of its own.
     */
    public static ByteBuffer readMetadata(ByteBuffer font) throws IOException {
        // duplicate shares content but leaves the caller's position, limit and byte order
        // untouched.
        ByteBuffer in = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        in.position(4);
        // numTables is an unsigned 16-bit count following the 4-byte version; 16-byte table
        // records start at offset 12.
        int numTables = in.getShort() & 0xFFFF;
        in.position(12);
        long metaOffset = -1;
        for (int i = 0; i < numTables; i++) {
            // Each record holds tag, checksum, offset and length, so record 2 starts at 12 + 2 *
            // 16 = 44.
            int tag = in.getInt();
            in.getInt();
            long offset = in.getInt() & 0xFFFFFFFFL;
            in.getInt();
            if (tag == 0x6D657461) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset < 0) {
            throw new IOException("Cannot read metadata.");
        }
        // The data-map count sits 12 bytes into the meta table; an offset above Integer.MAX_VALUE
        // turns negative in the int cast and position throws IllegalArgumentException.
        in.position((int) metaOffset + 12);
        long maps = in.getInt() & 0xFFFFFFFFL;
        for (long i = 0; i < maps; i++) {
            int tag = in.getInt();
            long dataOffset = in.getInt() & 0xFFFFFFFFL;
            long dataLength = in.getInt() & 0xFFFFFFFFL;
            if (tag == 0x456D6A69) {
                // Data offsets count from the meta table start: metaOffset 0x200 with dataOffset
                // 0x40 gives position 0x240.
                in.position((int) (metaOffset + dataOffset));
                ByteBuffer metadata = in.slice();
                metadata.limit((int) dataLength);
                return metadata.order(ByteOrder.LITTLE_ENDIAN);
            }
        }
        // Reached when no data map carries the wanted tag.
        throw new IOException("Cannot read metadata.");
    }
}
