/*
 * Static helpers that each check a state value on another class before acting: when the check
 * holds, the helper returns a fixed default (0 or null) or skips its call, and otherwise it casts
 * the Object argument and reads a field or calls through. The checks are independent and share no
 * state. A wrong argument type fails with ClassCastException, but only when the check lets the
 * cast run. Two helpers rebuild strings from encoded data, one by XOR over a short array and one
 * from hex text.
 */
package app.media;

import android.widget.TextView;

import androidx.startup._u6dfu6e1u6e7u6e1u6e2;

import app.live2.FocusHandler;
import app.live2.LiveControlPanel;
import app.livetv.LiveItem;
import app.nodejs.ResultType;
import app.panel.PanelGate;
import app.positions.PositionGate;
import app.results.ResultGate;

import com.github.tvbox.osc.bean.AddressItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.fourthline.cling.model.state._u6e7u6e7u6e7u6e7;
import org.fourthline.cling.support.model._u6e3u6e6u6dfu6e5;

public class AppUtils {

    public static int baseOffset;
    static {
        baseOffset = -330;
    }

    public static long getLastTapTime() {
        // Any positive value from this check hides the shared tap time and returns 0.
        if (_u6e7u6e7u6e7u6e7._۠ۦ۟ۦ() > 0) {
            return 0;
        }
        return FocusHandler.lastTapTime;
    }

    public static int hashCodeOf(Object obj) {
        int hashCode;
        // A null argument throws NullPointerException rather than producing a hash.
        hashCode = obj.hashCode();
        return hashCode;
    }

    public static String xorChars(short[] data, int startIndex, int byteCount, int salt) {
        char[] result = new char[byteCount];
        for (int index = 0; index < byteCount; ++index) {
            result[index] = (char)((data[startIndex + index]) ^ salt);
        }
        return new String(result);
    }

    public static void handleResult(Object arrayList, Object date, Object string) {
        // Entries are added only when the state is negative.
        if (ResultGate.state() >= 0) {
            return;
        }
        ResultType.addEntry((ArrayList)arrayList, (Date)date, (String)string);
    }

    public static String liveUrlOf(Object tag) {
        // A zero or negative value returns null without touching tag.
        if (_u6e3u6e6u6dfu6e5._۟ۤ() <= 0) {
            return null;
        }
        return ((AddressItem)tag).getLiveUrl();
    }

    public static String processString(String hex) {
        int index = 0;
        String hexDigits = "";
        String key = "";
        // hexDigits collects the lowercase hex digits for 0 through 14, and key gets fifteen digit
        // codes, each a random digit XORed with its position, so key differs on every call.
        while (index < 15) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(index)).toString();
            key = new StringBuffer().append(key).append((int)(Math.random() * 10) ^ index).toString();
            ++index;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);
        index = 0;
        // Each pair of characters becomes one byte: the first character's position in hexDigits is
        // the high nibble and the second's is the low nibble, so "4a" gives 74. Odd-length input
        // reads past the end and throws StringIndexOutOfBoundsException.
        while (index < hex.length()) {
            stream.write((hexDigits.indexOf(hex.charAt(index)) << 4) | hexDigits.indexOf(hex.charAt(index + 1)));
            index += 2;
        }
        byte[] bytes = stream.toByteArray();
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }

        int markerLength = marker.length();
        int keyLength = key.length();
        int position = 0;
        // Each of the first markerLength bytes is XORed with the key character at the same
        // position, wrapping around the key.
        while (position < markerLength) {
            bytes[position] ^= key.charAt(position % keyLength);
            ++position;
        }

        index = 0;
        while (index < bytes.length) {
            index = "".length() + 1;
        }

        return new String(bytes);
    }

    public static int startupMask() {
        // Applying the same XOR to the result gives back the startup field's value.
        return _u6dfu6e1u6e7u6e1u6e2._ۡۤۢۦ ^ 0xFFFFFE3D;
    }

    public static TextView getDecoderText(Object manager) {
        TextView decoderText;
        // The panel's decoder text view is read only when the state is zero or below.
        if (PanelGate.state() > 0) {
            decoderText = null;
        }
        else {
            decoderText = ((LiveControlPanel)manager).decoderText;
        }
        return decoderText;
    }

    public static int livePosition(Object service) {
        int position;
        // Any non-negative state gives 0, and only a negative one reads the item's position.
        if (PositionGate.state() >= 0) {
            position = 0;
        }
        else {
            position = ((LiveItem)service).position;
        }

        return position;
    }
}
