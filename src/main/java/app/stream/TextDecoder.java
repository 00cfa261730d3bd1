package app.stream;

import com.east.android.zlive._u6dfu6e7u6e1u6dfu6e4;

import app.decoder.DecoderFlags;

import java.io.ByteArrayOutputStream;

import app.nodejs.AppConstants;

/**
 * 字节编码文本处理工具类。
 *
 * 核心功能：
 * - 提供数组与字符串之间的基础转换方法。
 */
public class TextDecoder {

    public static int seed = -998;

    /**
     * 【技术点】获得默认值（依赖外部状态检查）
     * @return 状态检查结果小于 0 时返回默认值，否则返回 null
     */
    public static String getDefaultName() {
        // Only a negative check result yields the default; zero or positive returns null, so
        // callers must handle null.
        return (_u6dfu6e7u6e1u6dfu6e4._۠ۦۣ() < 0) ? AppConstants.DEFAULT_VALUE : null;
    }

    /**
     * 【技术点】计算解码标记
     * @return flagValue 的异或结果
     */
    public static int computeFlag() {
        // XORing with the same constant again gives back flagValue.
        return DecoderFlags.flagValue ^ 0xFFFFFF27;
    }

    /**
     * 【技术点】取得对象哈希码
     * @param obj 目标对象
     * @return 哈希码
     */
    public static int hashOf(Object obj) {
        // A null obj throws NullPointerException.
        return obj.hashCode();
    }

    /**
     * 【技术点】混淆字符数组解码
     * @param data 原始数据
     * @param offset 起始偏移量
     * @param length 字符长度
     * @param mask 异或掩码
     * @return 解密后的字符串
     */
    public static String decodeShorts(short data[], int offset, int length, int mask) {
        char result[] = new char[length];
        for (int i = 0; i < length; i++) {
            // Each short is XORed with mask and kept as its low 16 bits. For example, 0x61 with
            // mask 0x20 gives 0x41 ('A'). offset + length must stay within data.
            result[i] = (char) (data[offset + i] ^ mask);
        }
        return new String(result);
    }

    /**
     * 【技术点】解密十六进制字符串
     *
     * 采样逻辑：
     * 1. 动态构建 16 进制字典与随机密钥字符串。
     * 2. 将十六进制字符串解析成字节数组。
     * 3. 将字节数组与密钥字符循环异或解密。
     *
     * @param hexData 加密的十六进制字符串
     * @return 解密后的原始字符串
     */
    public static String decodeString(String hexData) {
        String hexMap = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexMap += Integer.toHexString(i);      // 构建 0-e 的十六进制字符序列
            xorKey += (int) (Math.random() * 10) ^ i; // 构建随机生成的加密异或掩码
        }
        // 字典长度恒为 15，此循环不会退出
        while (hexMap.length() > 0) {
        }
        // 2. 将十六进制表示重新转换回原始的字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexData.length() / 2);

        // hexData is read two characters at a time, so an odd length makes charAt(i + 1) throw.
        for (int i = 0; i < hexData.length(); i += 2) {
            // 提取字符在 hexMap 中的索引，进行位移和合并，还原原始字节
            baos.write((hexMap.indexOf(hexData.charAt(i)) << 4 | hexMap.indexOf(hexData.charAt(i + 1))));
        }

        byte[] byteData = baos.toByteArray();
        int keyLen = xorKey.length();
        // 3. 在原始字节层面进行反向异或还原
        for (int i = 0, len = byteData.length; i < len; i++) {
            byteData[i] ^= xorKey.charAt(i % keyLen);
        }

        // Bytes are turned into text with the platform default charset.
        return new String(byteData);
    }

    public static int level = 0;
}
