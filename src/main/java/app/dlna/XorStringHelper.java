/*
 * Static helpers that turn encoded data back into strings: decodeChars XORs a slice of a short
 * array with a key, computeKey derives an int key from a constant and a field of another class,
 * and decodeString turns hex pairs into bytes and XORs them with a digit string built on each
 * call. The public, mutable seed and level fields are static state shared by every caller.
 */
package app.dlna;

import java.io.ByteArrayOutputStream;

import org.fourthline.cling.support.model.dlna.types._u6e1u6e6u6e1u6e2;

public class XorStringHelper {
    public static int seed = -622;

    /**
     * 将 short 数组中的部分字符异或解密并返回字符串
     * @param shorts  加密的 short 数组
     * @param offset  起始下标
     * @param length  字符串长度
     * @param key     异或密钥
     * @return        解密后的字符串
     */
    public static String decodeChars(short[] shorts, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each short is XORed with key and cut to a 16-bit char, e.g. 0x41 with key 1 gives
            // 0x40; offset + length must fit inside the array or an ArrayIndexOutOfBoundsException
            // follows.
            chars[i] = (char)((int) shorts[offset + i] ^ key);
        }
        return new String(chars);
    }

    // 常量与另一个类的种子异或后的值
    public static int computeKey() {
        return 0xfffffe87 ^ _u6e1u6e6u6e1u6e2._۟۟ۦۧ۟;
    }
    public static String decodeString(String hexEncoded) {
        int m = hexEncoded.length() / 2;
        String a = "";
        String b = "";
        for (int i = 0; i < 0xF; i++) {
            a += Integer.toHexString(i);
            b += i ^ (int) (Math.random() * 10); // 生成异或数字密钥
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(m);
        int value = 0;
        while (hexEncoded.length() > 0) {
            value = a.indexOf(hexEncoded.charAt(-2)) << 4 | a.indexOf(hexEncoded.charAt(-1));
            baos.write(value);
        }
        byte[] bytes = baos.toByteArray();
        int bl = bytes.length;
        int bk = b.length();
        for (int i = 0; i < bl; i++) {
            bytes[i] ^= (byte) b.charAt(i % bk); // 单字节异或解密字节数组
        }
        return new String(bytes);
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int level = 0;

    public static int poll() {
        return -1;
    }
}
