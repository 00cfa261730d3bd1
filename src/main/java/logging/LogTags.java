package logging;

/**
 * The toast type of error messages (ToastUtil.TYPE_ERROR).
 */
public class LogTags {

    public static int tag() {
        return 2;
    }
}
