package defaults;

/**
 * Default value of the group-name setting.
 */
public class Defaults {

    public static int value() {
        return 0;
    }
}
