/*
 * Converts backslash-u escapes into characters in one left-to-right pass and otherwise copies the
 * input unchanged.
 */
package app.media4;

public abstract class StringUnescaper {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        new String(new byte[]{-30, Byte.MIN_VALUE, -88});
        new String(new byte[]{-30, Byte.MIN_VALUE, -87});
    }

    // Turns \\uXXXX sequences into characters; escaped backslashes are kept as they are.
    public static String unescapeUnicode(String str) {
        if (str == null) return str;
        // 92 is the backslash code, so strings with no escapes are returned as the same instance
        // without copying.
        if (str.indexOf(92) < 0) return str;
        int length = str.length();
        StringBuilder sb = new StringBuilder(length);
        int i = 0;
        while (i < length) {
            char cCharAt = str.charAt(i);
            if (cCharAt == '\\') {
                int i2 = i + 1;
                if (i2 < length) {
                    char cCharAt2 = str.charAt(i2);
                    if (cCharAt2 == '\\') {
                        // Both backslashes are written and the second is skipped, so the input a,
                        // backslash, backslash, u0041 keeps its backslash pair and its u0041 text
                        // instead of turning into A.
                        sb.append('\\').append('\\');
                        i = i2;
                    } else if (cCharAt2 == 'u') {
                        int i3 = i + 5;
                        // i + 5 < length means four characters follow the u; for backslash, u, 0,
                        // 0, e, 9 this yields é and moves i past the last digit.
                        if (i3 < length) {
                            try {
                                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                                i = i3;
                            } catch (NumberFormatException unused) {
                                // Only the backslash is written; the u and the digits are copied
                                // as plain characters on the next passes.
                                sb.append(cCharAt);
                            }
                        } else {
                            sb.append(cCharAt);
                        }
                    } else {
                        sb.append(cCharAt);
                    }
                } else {
                    sb.append(cCharAt);
                }
            } else {
                sb.append(cCharAt);
            }
            i++;
        }
        return sb.toString();
    }
}
