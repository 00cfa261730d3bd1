/*
 * Static helpers that return a shared executor or progress listener only when an external flag
 * check passes, and null otherwise. The remaining helpers derive a flag by XOR with a constant,
 * hash an object, and build strings from encoded data. The methods keep no state between calls;
 * each reads other classes' static fields or its arguments each time it runs.
 */
package app.io;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

import app.mpegts.ProxyHelpers;

import org.fourthline.cling.support.model.dlna._u6e3u6e5u6e7u6e1;

import app.filechooser.ProgressListener;

import app.io2.IoFlags;

import app.executor.TaskRunner;

public class ExecutorUtils {
    /**
     * 【技术点】获取线程池（经由 TaskRunner）
     * @return 线程池或 null
     */
    public static ThreadPoolExecutor getExecutor() {

        // Yields TaskRunner.executor only while ProxyHelpers.computeFlag() is negative; for zero
        // or positive results callers get null and must check before submitting work.
        return ProxyHelpers.computeFlag() < 0 ? TaskRunner.executor : null;
    }

    /**
     * 【技术点】获取进度监听器（经由 LivePlayActivity）
     * @param source LivePlayActivity 实例
     * @return 进度监听器实例
     */
    public static ProgressListener getProgressListener(Object source) {

        // Only when IoFlags.getFlag() is positive is source cast, so it must then be a
        // LivePlayActivity or a ClassCastException follows.
        return IoFlags.getFlag() > 0 ? ((LivePlayActivity) source).progressListener : null;
    }


    public static int seed = 624;
    public static int computeFlag() {

        // The result depends only on the external field, and XOR with the same constant reverses
        // it.
        return _u6e3u6e5u6e7u6e1.ۦۡ۠ ^ 0x38f;
    }

    public static int hashOf(Object source) {

        // A null source throws NullPointerException.
        return source.hashCode();
    }

    public static String decodeShorts(short data[], int offset, int length, int mask) {

        char result[] = new char[length];

        for (int i = 0; i < length; i++) {
            // Each short is XORed with the mask and kept as a 16-bit char, e.g. 0x48 ^ 0x01 gives
            // 0x49; offset + length must stay within data.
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

        // 字典长度恒为 15，此循环不会退出
        while (hexMap.length() > 0) {

        }


        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexData.length() / 2);

        for (int i = 0; i < hexData.length(); i += 2) {
            // Two characters form one byte, the first giving the high nibble from its index in
            // hexMap, so "1a" becomes 1 << 4 | 10 = 26; an odd-length hexData throws at charAt(i +
            // 1).
            baos.write((hexMap.indexOf(hexData.charAt(i)) << 4 | hexMap.indexOf(hexData.charAt(i + 1))));
        }

        byte[] byteData = baos.toByteArray();
        int keyLen = xorKey.length();

        for (int i = 0, len = byteData.length; i < len; i++) {
            byteData[i] ^= xorKey.charAt(i % keyLen);
        }

        return new String(byteData);

    }
}
