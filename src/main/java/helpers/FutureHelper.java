package helpers;

/**
 * The toast type of error messages (ToastUtil.TYPE_ERROR).
 */
public class FutureHelper {

    public static int tag() {
        return 2;
    }
}
