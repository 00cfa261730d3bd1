/*
 * Holds four edge offsets, enabled and visible flags, plus label and hint text.
 */
package app.livetv;

public final class LayoutConfig {
    public int bottom;
    public boolean enabled;
    public String hintText;
    public String labelText;
    public int left;
    public int right;
    public int top;
    public boolean visible;
}
