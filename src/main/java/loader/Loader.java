package loader;

import retry.ErrorAction;

/** Loader constants: the action that reports a load error without retrying. */
public final class Loader {
    public static final ErrorAction ERROR_ACTION = new ErrorAction();
}
