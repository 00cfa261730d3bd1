/*
 * Converts text through ciphers: AES encryption and decryption with hex or Base64 text, a per-byte
 * formatted signature, hex-to-byte parsing, an RC4 keystream generator and a XOR cipher over a
 * keystream. Every message, separator, charset name and format pattern is decoded from slices of
 * the short array returned by table(). createCipher checks a three-part transformation string and
 * returns an initialised Cipher. encryptAes and decryptAes get their Cipher from a helper called
 * with the same iv, key and transformation plus an operation mode.
 */
package com.github.tvbox.osc.ui.tv.live;

import text.Splitter;

import decode.TableDecoder;

import hex.HexCodec;

import strings.Joiner;

import chars.Digits;
import chars.TextCharset;

import android.support.v4.media.session._u6dfu6e6u6e1u6e7u6df;
import android.support.v4.os._u6dfu6e1u6e8u6e7u6e6;

import androidx.appcompat.widget._u6e8u6e0u6e2u6e1;
import androidx.arch.core._u6dfu6e5u6e3u6e2u6e6;
import androidx.arch.core.util._u6dfu6e0u6e7u6e8u6e1;
import androidx.collection._u6e8u6e7u6e2u6e3;
import androidx.core.graphics._u6e0u6e2u6e8;
import androidx.core.text.method._u6dfu6dfu6e6u6e7;
import androidx.core.view.contentcapture._u6e1u6e4u6dfu6e7;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.leanback.widget.picker._u6dfu6e4u6e1u6e2;
import androidx.lifecycle._u6e4u6dfu6e8u6e6;
import androidx.lifecycle.viewmodel._u6e1u6e4u6e1u6e7;
import androidx.media3.database._u6dfu6e3u6e7u6dfu6df;
import androidx.media3.decoder.ffmpeg.u6e5u6e6u6e5u6e3;
import androidx.media3.exoplayer.dash._u6e4u6e8u6e0u6e4;
import androidx.media3.exoplayer.source.mediaparser._u6dfu6e2u6e8u6e0u6e7;
import androidx.media3.extractor.heif._u6dfu6e3u6e1u6e5u6e8;
import androidx.media3.extractor.webp._u6dfu6e6u6dfu6e0u6e4;
import androidx.recyclerview.widget._u6dfu6e0u6e5u6e8;

import com.chad.library._u6e7u6e7u6e6u6df;
import com.github.tvbox.osc.player.TextFormat;
import com.google.androidx.media3.exoplayer.ext.okhttp._u6e4u6e6u6e5u6e6;
import com.google.zxing.common._u6e4u6e3u6e0;
import com.google.zxing.oned._u6e0u6e4u6e6u6e8;
import com.google.zxing.oned.rss.expanded._u6e2u6e5u6dfu6e3;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;
import com.sun.jna.ptr._u6dfu6e5u6e4u6e3u6e5;
import com.sun.jna.win32._u6dfu6e5u6e5u6e8u6e0;
import com.tencent.smtt.export.external.proxy._u6e4u6e0u6e5u6e2;

import fi.iki.elonen._u6e7u6e7u6e6u6e2;
import fi.iki.elonen._u6e7u6e7u6e6u6e8;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import measure.TextLength;

import shorts.ShortsDecoder;

import arrays.ByteArrays;

import org.greenrobot.eventbus._u6dfu6e6u6e0u6e3;

import codec.TextDecoder;
import codec.Base64Codec;

import xyz.doikki.videoplayer.ijk._u6e7u6e0u6e2u6e5;

public class JsUtil {

/**
 * Text table for the decoding helpers. Each call passes two numbers whose sums chain with no gaps:
 * 0+4=4, 4+4=8, 8+1=9, 9+59=68, and so on up to 243+10=253.
 */
private static final short[] encoded = {630, 611, 609, 555, 1948, 1929, 1931, 1985, 2162,
    1402, 1373, 1349, 1362, 1375, 1370, 1367, 1299, 1394, 1398, 1376, 1299, 1368, 1366, 1354,
    1299, 1375, 1366, 1373, 1364, 1351, 1371, 1311, 1299, 1370, 1351, 1299, 1344, 1371, 1372,
    1350, 1375, 1367, 1299, 1361, 1366, 1299, 1282, 1281, 1291, 1311, 1299, 1282, 1290, 1281,
    1311, 1299, 1372, 1345, 1299, 1281, 1286, 1285, 1299, 1361, 1370, 1351, 1344, 1309, 2884,
    2614, 2633, 2642, 2650, 2634, 2606, 2633, 2680, 2685, 2685, 2672, 2679, 2686, 2828, 2826,
    2827, 2338, 2316, 2320, 2377, 2309, 2316, 2311, 2318, 2333, 2305, 2377, 2304, 2330, 2377,
    2333, 2310, 2310, 2377, 2330, 2305, 2310, 2331, 2333, 2373, 2377, 2304, 2333, 2377, 2330,
    2305, 2310, 2332, 2309, 2317, 2377, 2315, 2316, 2377, 2335, 2397, 2374, 2379, 2394, 2380,
    2321, 1647, 1608, 1616, 1607, 1610, 1615, 1602, 1542, 1607, 1610, 1601, 1609, 1620, 1615,
    1618, 1614, 1611, 1542, 1600, 1609, 1620, 1611, 1607, 1618, 1546, 1542, 1603, 1630, 1622,
    1603, 1605, 1618, 1603, 1602, 1542, 1600, 1609, 1620, 1611, 1607, 1618, 1542, 1610, 1615,
    1613, 1603, 1542, 1193, 1192, 1210, 1233, 1220, 1092, 1144, 1141, 1072, 1151, 1125, 1124,
    1120, 1125, 1124, 1072, 1126, 1137, 1148, 1125, 1141, 1072, 1149, 1125, 1123, 1124, 1072,
    1138, 1141, 1072, 1056, 1072, 1151, 1122, 1072, 1057, 1888, 1884, 1873, 1812, 1885, 1882,
    1860, 1857, 1856, 1812, 1858, 1877, 1880, 1857, 1873, 1812, 1881, 1857, 1863, 1856, 1812,
    1878, 1873, 1812, 1796, 1812, 1883, 1862, 1812, 1797, 2698, 2715, 2764, 2776, 2749, 2698,
    2698, 2711, 2698, -2590};

/**
 * inputFormat 1 reads cipherText as hex; any other value reads it as Base64 with flag 0. The
 * plaintext bytes are turned into a String with TextCharset.get().
 */
public static String decryptAes(String cipherText, String iv, String key, String transformation, int inputFormat) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // The mode argument 2 is the value of Cipher.DECRYPT_MODE.
    Cipher decryptCipher = _u6dfu6e0u6e7u6e8u6e1._۟ۧ۟ۨۧ(iv, key, transformation, 2);
    byte[] bytes = inputFormat == 1 ? HexCodec.decode(cipherText) : Base64Codec.decode(cipherText, 0);
    byte[] decryptedBytes = _u6dfu6e4u6e1u6e2._۟۟ۦۥۨ(decryptCipher, bytes);
    return new String(decryptedBytes, TextCharset.get());
}

public static String encryptAes(String plainText, String iv, String key, String transformation, int outputFormat) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // The mode argument 1 is the value of Cipher.ENCRYPT_MODE, matching the 2 used in decryptAes.
    Cipher encryptCipher = _u6dfu6e0u6e7u6e8u6e1._۟ۧ۟ۨۧ(iv, key, transformation, 1);
    byte[] encryptedBytes = _u6dfu6e4u6e1u6e2._۟۟ۦۥۨ(encryptCipher, _u6dfu6e0u6e5u6e8._۟ۧۥۥۢ(plainText, TextCharset.get()));
    // outputFormat 1 selects one encoder and any other value selects the encoder called with flag
    // 0, mirroring the two input forms that decryptAes accepts.
    return outputFormat == 1 ? _u6dfu6e5u6e5u6e8u6e0._ۢۥۤۧ(encryptedBytes) : _u6e1u6e4u6e1u6e7._۟ۧ۟ۨ(encryptedBytes, 0);
}

/**
 * Builds the result by appending each byte in order, formatted with the four-item pattern at the
 * start of the table. An empty array gives an empty string.
 */
public static String bytesToHex(byte[] bytes) {
    StringBuilder hexString = new StringBuilder();
    int length = bytes.length;
    for (int i = 0; i < length; i++) {
        Object[] args = {_u6dfu6e1u6e8u6e7u6e6._ۣۨۦۡ(bytes[i])};
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(hexString, TextFormat.format(_u6e4u6e8u6e0u6e4._ۣ۟ۧ۠ۡ(table(), 0, 4, 595), args));
    }
    return _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(hexString);
}

/**
 * Returns null instead of throwing when the algorithm name is not available. The exception is
 * first passed to a helper.
 */
public static String hmacToHex(String str, String algorithm) {
    try {
        byte[] signData = _u6e0u6e4u6e6u6e8._ۣۡۨ۠(_u6e2u6e5u6dfu6e3.ۦۨۢۦ(algorithm), _u6e8u6e7u6e2u6e3.ۥۤۨ۠(str));
        StringBuilder hexString = new StringBuilder();
        for (byte b : signData) {
            // Each byte is formatted with the next four-item pattern in the table, so the output
            // length grows with the signature length.
            _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(hexString, TextFormat.format(_u6dfu6dfu6e6u6e7._۟ۤۦۦۤ(table(), 4, 4, 1977), new Object[]{_u6dfu6e1u6e8u6e7u6e6._ۣۨۦۡ(b)}));
        }
        return _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(hexString);
    } catch (NoSuchAlgorithmException e) {
        _u6e1u6e4u6dfu6e7._۟۠ۧۡۡ(e);
        return null;
    }
}

/**
 * The transformation must split into exactly three parts: the type, the key size in bits, and the
 * mode. A key size other than 128, 192 or 256 is rejected with InvalidKeyException before any
 * Cipher is created.
 */
public static Cipher createCipher(String iv, String key, String transformation, int opmode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
    String[] strings = Splitter.split(transformation, _u6e4u6e3u6e0._۟ۡ۠ۡۡ(table(), 8, 1, 2143));
    // Two or four parts, or a string with no separator, fail here. The message includes the
    // rejected transformation.
    if (strings.length != 3) {
        throw new InvalidKeyException(Joiner.join(TextDecoder.decode(table(), 130, 47, 1574), transformation));
    }
    String aesType = strings[0];
    int aesKeySize = _u6e4u6e0u6e5u6e2._ۢۧۤۦ(strings[1]);
    String aesMode = strings[2];
    if (aesKeySize != 128 && aesKeySize != 192 && aesKeySize != 256) {
        throw new InvalidKeyException(_u6dfu6e4u6e1u6e2._ۣ۟۟ۡ(table(), 9, 59, 1331));
    }
    StringBuilder stringBuffer1 = new StringBuilder();
    _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(stringBuffer1, aesType);
    String separator = _u6e7u6e7u6e6u6e8.ۥۥۣۣ(table(), 68, 1, 2923);
    _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(stringBuffer1, separator);
    _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(stringBuffer1, aesMode);
    String suffix = _u6e7u6e7u6e6u6e2._۠ۨۡ۟(table(), 69, 13, 2585);
    _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(stringBuffer1, suffix);
    // The provider string is type, separator, mode and suffix. The key size is not part of it and
    // is used only to size the key.
    String cipherTransforms = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(stringBuffer1);
    // A cipher in this mode is initialised without an IV
    String modeWithoutIv = _u6e4u6dfu6e8u6e6.ۦۡۡۨ(table(), 82, 3, 2889);
    // When the mode matches, the string is rebuilt from the same four pieces, so the result does
    // not change.
    if (_u6dfu6e5u6e3u6e2u6e6._۟۠ۦ۟(aesMode, modeWithoutIv)) {
        StringBuilder stringBuffer2 = new StringBuilder();
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(stringBuffer2, aesType);
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(stringBuffer2, separator);
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(stringBuffer2, aesMode);
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(stringBuffer2, suffix);
        cipherTransforms = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(stringBuffer2);
    }
    Cipher cipher = _u6e4u6e6u6e5u6e6._ۨۥ۠ۨ(cipherTransforms);
    // The IV is encoded with TextCharset.get() only for modes that take one. The spec stays null
    // on the branch that never uses it.
    IvParameterSpec piv = !_u6dfu6e5u6e3u6e2u6e6._۟۠ۦ۟(aesMode, modeWithoutIv) ? new IvParameterSpec(_u6dfu6e0u6e5u6e8._۟ۧۥۥۢ(iv, TextCharset.get())) : null;
    byte[] keyByte = _u6dfu6e0u6e5u6e8._۟ۧۥۥۢ(key, TextCharset.get());
    int length = keyByte.length;
    // The key text must give at least keySize/8 bytes. For example, 256 bits needs 32 bytes; a
    // 40-byte key is cut to its first 32, and a 20-byte key throws.
    int keyLength = aesKeySize / 8;
    if (length < keyLength) {
        throw new InvalidKeyException(_u6e7u6e7u6e6u6df._ۨۨۨ۟(keyLength, ShortsDecoder.decode(table(), 85, 38, 2409), _u6e7u6e0u6e2u6e5._۟۟ۧ۟ۢ(table(), 123, 7, 2367)));
    }
    byte[] realKey = ByteArrays.copyOf(keyByte, keyLength);
    SecretKeySpec skey = new SecretKeySpec(realKey, aesType);
    // Modes without an IV are initialised with opmode and key only. The rest also receive the IV
    // spec.
    if (_u6dfu6e5u6e3u6e2u6e6._۟۠ۦ۟(aesMode, modeWithoutIv)) {
        _u6dfu6e6u6e1u6e7u6df.ۦۤۥۤ(cipher, opmode, skey);
    } else {
        _u6e8u6e0u6e2u6e1._ۤۦۤ(cipher, opmode, skey, piv);
    }
    return cipher;
}

/**
 * Runs the RC4 key schedule and then emits length keystream bytes. An empty key makes i %
 * key.length divide by zero. A length of 0 still runs the schedule and returns an empty array.
 */
public static byte[] rc4Keystream(byte[] key, int length) {
    int[] s = new int[256];
    byte[] t = new byte[256];
    byte[] keystream = new byte[length];
    for (int i = 0; i < 256; i++) {
        s[i] = i;
        // The key repeats to fill 256 slots. For example, key {1,2} gives t = 1,2,1,2,...
        t[i] = key[i % key.length];
    }
    int j = 0;
    for (int i = 0; i < 256; i++) {
        int tmp = s[i];
        // The & 0xff keeps negative key bytes in 0..255, so a key byte of -1 adds 255 rather than
        // -1.
        j = (j + tmp + (t[i] & 0xff)) % 256;
        s[i] = s[j];
        s[j] = tmp;
    }
    int x = 0;
    int y = 0;
    for (int n = 0; n < length; n++) {
        x = (x + 1) % 256;
        int tmp = s[x];
        y = (y + tmp) % 256;
        s[x] = s[y];
        s[y] = tmp;
        // After the swap, s[x] holds the old s[y] and tmp is the old s[x], now in s[y]. Their sum
        // picks the output byte.
        keystream[n] = (byte) s[(s[x] + tmp) % 256];
    }
    return keystream;
}

/**
 * Each pair of characters becomes one byte, the first digit weighted by 16. For example, digits 4
 * and 15 give (4<<4)+15 = 79. An odd length leaves the last character unpaired, so the i+1 read
 * goes past the end.
 */
public static byte[] hexToBytes(String hexString) {
    int len = TextLength.of(hexString);
    byte[] bytes = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
        int j = i / 2;
        int high = Digits.digit(_u6e0u6e2u6e8._ۢۥۥۤ(hexString, i), 16) << 4;
        bytes[j] = (byte) (Digits.digit(_u6e0u6e2u6e8._ۢۥۥۤ(hexString, i + 1), 16) + high);
    }
    return bytes;
}

/**
 * Format 0 means charset text and format 1 means hex, for both input and output. The key bytes are
 * stretched by a helper to input.length, and each output byte is the XOR of input and keystream at
 * the same index. An encoding failure returns a message string instead of throwing.
 */
public static String xorCipher(int inputFormat, int outputFormat, String raw, String key, String charsetName) {
    byte[] input;
    try {
        if (charsetName == null) {
            // A null charset falls back to a name decoded from the table. The same charset is then
            // used for the input, the key and the text output.
            charsetName = _u6dfu6e2u6e8u6e0u6e7._ۣۤۡۢ(table(), 177, 5, 1276);
        }
        if (inputFormat == 0) {
            input = _u6dfu6e3u6e1u6e5u6e8._ۣ۟ۢۡۤ(raw, charsetName);
        } else if (inputFormat == 1) {
            input = HexCodec.decode(raw);
        } else {
            // Format values other than 0 and 1 throw here. The catch below handles only
            // UnsupportedEncodingException, so this exception reaches the caller.
            throw new IllegalArgumentException(TableDecoder.decode(table(), 213, 30, 1844));
        }
        byte[] keystream = _u6dfu6e6u6e0u6e3._۟۠ۨ۟۟(_u6dfu6e3u6e1u6e5u6e8._ۣ۟ۢۡۤ(key, charsetName), input.length);
        byte[] output = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            output[i] = (byte) (input[i] ^ keystream[i]);
        }
        if (outputFormat == 0) {
            return new String(output, charsetName);
        } else if (outputFormat == 1) {
            return _u6dfu6e5u6e5u6e8u6e0._ۢۥۤۧ(output);
        } else {
            throw new IllegalArgumentException(_u6dfu6e5u6e4u6e3u6e5._ۤ۠ۥۢ(table(), 182, 31, 1040));
        }
    } catch (UnsupportedEncodingException e) {
        // The returned text is a table prefix followed by text derived from the exception. Callers
        // cannot tell it apart from a real result by type.
        StringBuilder stringBuffer = new StringBuilder(_u6dfu6e3u6e7u6dfu6df._۟ۦۣۤۧ(table(), 243, 10, 2808));
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(stringBuffer, u6e5u6e6u6e5u6e3._ۣۧۤۨ(e));
        return _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(stringBuffer);
    }
}

    // Encoded text table read by the string decoders
    public static short[] table() {
        // Returns the array only when the helper's result is positive. Otherwise every decoding
        // call in this class receives null.
        return _u6dfu6e6u6dfu6e0u6e4._ۤۨ۠ۤ() > 0 ? encoded : null;
    }
}
