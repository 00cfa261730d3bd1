package textform;

import java.text.Normalizer;

/** Normalizes a channel name for search: full-width forms folded (NFKC), only letters and digits kept. */
public final class NameNormalizer {

    public static String normalize(String text) {
        String folded = Normalizer.normalize(text, Normalizer.Form.NFKC);
        StringBuilder sb = new StringBuilder(folded.length());
        for (int i = 0; i < folded.length(); i++) {
            char c = folded.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
