/*
 * Pairs a fixed key with either an int or a string value, set by whichever constructor is used.
 */
package app.livetv;

public final class KeyValue {
    public final String key;
    public int intValue;
    public String stringValue;

    public KeyValue(String str, int i) {
        this.key = str;
        this.intValue = i;
    }

    public KeyValue(String str, String str2) {
        this.key = str;
        this.stringValue = str2;
    }
}
