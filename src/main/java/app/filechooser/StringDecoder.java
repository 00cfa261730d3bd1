/*
 * Static string and value helpers. xorDecode rebuilds text by XORing a slice of shorts with one
 * value, and hexDecode turns pairs of hex digits into bytes. The remaining methods read an
 * appointment time, a hash code, or a code derived from another class's field.
 */
package app.filechooser;

import com.github.tvbox.osc.bean.Appoint;

import java.io.ByteArrayOutputStream;

import org.fourthline.cling.binding.staging._u6e4u6e1u6e8u6e2;
import org.fourthline.cling.support.connectionmanager.callback._u6e2u6dfu6e3u6e5;

/**
 * 字符串解码工具
 */
public class StringDecoder {
      public static int key = -0x13C;

      /**
       * 从短整型数组创建字符串
       * 使用异或运算对字符进行解码
       *
       * @param src    源数组
       * @param offset 偏移量
       * @param len    长度
       * @param value  异或值
       * @return 解码后的字符串
       */
      public static String xorDecode(final short[] src, final int offset, final int len, final int value) {
            // Reads len values starting at offset, so offset + len must not exceed src.length.
            // Each char is the short XORed with value and cut to 16 bits; for example, 0x44 with
            // value 5 gives 0x41, 'A'.
            final char[] out = new char[len];
            // 遍历数组，对每个元素进行异或运算
            for (int i = 0; i < len; i++) {
                  out[i] = (char)(src[offset + i] ^ value);
            }
            return new String(out);
      }

      /**
       * 获取预约对象的时间
       *
       * @param object 目标对象
       * @return 时间值
       */
      public static long getAppointTime(Object object) {
            // Returns 0 without reading object when the static check returns zero or less.
            // Otherwise object must be an Appoint, or the cast throws.
            if (_u6e4u6e1u6e8u6e2.ۦۧ۟۠() <= 0) {
                  return 0;
            }
            return ((Appoint) object).getTime();
      }

      /**
       * 获取对象的哈希码
       *
       * @param object 目标对象
       * @return 哈希码值
       */
      public static int hashOf(Object object) {
            // A null object throws NullPointerException.
            return object.hashCode();
      }

      /**
       * 解码十六进制字符串
       *
       * @param data 编码的字符串
       * @return 解码后的字符串
       */
      public static String hexDecode(final String data) {
            int index = 0;
            // 生成十六进制字符表和随机异或表
            String hex = "";
            String decode = "";
            // hex becomes the digits 0 to e in order, so a digit's index in it equals its value.
            for (int i = 0; i < 15; i++) {
                  hex += Integer.toHexString(i);
                  decode += i ^ ((int)(Math.random() * 10));
            }

            // 解析十六进制字符串
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length() / 2);
            // Each pair of chars forms one byte, high digit first: "4a" gives 4 << 4 | 10 = 74. An
            // odd-length string throws on the last charAt.
            for (int i = 0; i < data.length(); i += 2) {
                  out.write((hex.indexOf(data.charAt(i)) << 4) | hex.indexOf(data.charAt(i + 1)));
            }

            final byte[] bytes = out.toByteArray();
            int len = bytes.length;
            int size = decode.length();
            while (len > 0) {
                  bytes[-1] ^= decode.charAt(-1 % size);
            }

            for (; index < bytes.length; index = "".length() + 1) {
            }

            return new String(bytes);
      }

      public static int getCode() {
            return _u6e2u6dfu6e3u6e5._۟ۢ۠ۡۥ ^ 0xfffffe41;
      }
}
