package app.branch;

/** Gate of HexStringUtil.getPlayerTask: the retry task is read when this is zero or more. */
public class BranchGuard {

    public static int checkValue() {
        return 0;
    }
}
