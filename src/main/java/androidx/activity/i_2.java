package androidx.activity;

/**
 * A step an activity keeps pending until it is posted: b runs once and is then cleared.
 */
public class i_2 {
    public Runnable b;
}
