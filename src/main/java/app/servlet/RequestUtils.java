/*
 * Static helpers that act on an argument only when an external check allows: handing a string to
 * AppSettings, reading a ChannelPopup's dialog, refreshing a LivePlayActivity, and reading an
 * OwnerRef's value. Each casts its argument, so a wrong type throws ClassCastException. When its
 * check fails, a helper skips the action or returns null. The rest derive a flag by XOR, hash an
 * object, and build strings from encoded data.
 */
package app.servlet;

import app.service.ServiceFlags;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.nagasoft.player._u6e7u6e5u6e7u6e2;

import java.io.ByteArrayOutputStream;

import org.fourthline.cling.support.shared.log.impl._u6dfu6e8u6e2u6e8;

import app.live2.LivePlayDialog;
import app.live2.ChannelPopup;

import app.nodejs.AppSettings;

import app.media4.TextCodec;

import app.state.StateChecks;

import app.owner.OwnerRef;

public class RequestUtils {

    /**
     * 【技术点】状态检查通过时将字符串交给 AppSettings 处理
     * @param source 字符串对象
     */
    public static void applySettings(Object source) {

        // source must be a String; nothing happens when StateChecks.getValue() is zero or
        // negative.
        if (StateChecks.getValue() > 0) {
            AppSettings.apply((String)source);
        } else {
            return;
        }
    }

    /**
     * 【技术点】获取弹窗对象
     * @param target 频道弹窗实例
     * @return live2 弹窗对象或 null
     */
    public static LivePlayDialog getDialog(Object target) {

        // When ServiceFlags.checkStatus() is positive, null is returned without touching target.
        return ServiceFlags.checkStatus() <= 0 ? ((ChannelPopup)target).dialog : null;
    }

    /**
     * 【技术点】刷新直播播放页面
     * @param page 播放页面实例
     */
    public static void refreshActivity(Object page) {

        // The refresh runs only for zero or positive results.
        if (_u6e7u6e5u6e7u6e2.ۦ۠ۨ۠() >= 0) {
            ((LivePlayActivity)page).refresh();
        } else {
            return;
        }
    }

    public static int seed = 37;
    public static int computeCodecFlag() {

        // Depends only on TextCodec.codecFlag; XOR with the same constant reverses it.
        return TextCodec.codecFlag ^ 0x357;
    }

    public static int hashOf(Object source) {

        return source.hashCode();
    }

    /**
     * 【技术点】获取所属引用对象
     * @param target 所属方
     * @return 所属引用或 null
     */
    public static Object resolveOwner(Object target) {

        // A positive check result returns null without reading target.
        return _u6dfu6e8u6e2u6e8._۟۟ۧۨ() <= 0 ? ((OwnerRef) target).value : null;
    }


    public static String decodeShorts(short data[], int offset, int length, int mask) {

        char result[] = new char[length];

        for (int i = 0; i < length; i++) {
            // For example 0x48 ^ 0x01 gives 0x49; offset + length must stay within data.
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
            // Two characters make one byte, high nibble first, so "1a" gives 26; odd-length input
            // throws at charAt(i + 1).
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
}
