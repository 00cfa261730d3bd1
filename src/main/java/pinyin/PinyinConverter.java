package pinyin;

import android.icu.text.Transliterator;

/**
 * Pinyin of a channel name for search: the initials, a space, then the full pinyin, with other
 * letters and digits kept (e.g. "湖南卫视" gives "hnws hunanweishi").
 */
public final class PinyinConverter {
    public static Transliterator transliterator;

    public static synchronized String convert(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder initials = new StringBuilder();
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                String py = transliterator.transliterate(ch).replaceAll("[^A-Za-z]", "");
                if (!py.isEmpty()) {
                    initials.append(py.charAt(0));
                    full.append(py);
                }
            } else if (Character.isLetterOrDigit(cp)) {
                initials.append(ch);
                full.append(ch);
            }
        }
        return initials + " " + full;
    }
}
