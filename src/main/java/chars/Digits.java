package chars;

/**
 * Digit value of a character.
 */
public class Digits {

    public static int digit(char ch, int radix) {
        return Character.digit(ch, radix);
    }
}
