package androidx.lifecycle;

/**
 * Process-wide lifecycle state: counters of started (a) and resumed (b) activities, whether a
 * pause (c) and a stop (d) were sent, and the registry (f) the events go to.
 */
public class D_2 implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final LifecycleRegistry f = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }
}
