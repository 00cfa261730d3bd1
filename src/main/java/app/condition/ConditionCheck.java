package app.condition;

/**
 * Gate read before the install-dialog flag read; a negative value lets the read run.
 */
public final class ConditionCheck {

    private ConditionCheck() {
    }

    public static int value() {
        return -1;
    }
}
