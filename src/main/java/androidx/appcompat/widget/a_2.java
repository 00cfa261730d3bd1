package androidx.appcompat.widget;

/**
 * One progress change of a SmoothSeekBar, reused for every change: a is the rounded progress, b
 * whether the user made it, c the seek bar itself.
 */
public final class a_2 {
    public int a;
    public boolean b;
    public Object c;
}
