package androidx.activity.result.contract;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e5u6e6u6e6 {

    public static StringBuilder _ۣ۟۠ۦۧ(Object builder, Object text) {
        return ((StringBuilder) builder).append((String) text);
    }
}
