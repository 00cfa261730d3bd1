package Q2;

/**
 * SMB2 error context of a STATUS_STOPPED_ON_SYMLINK answer: a tells whether the target is
 * absolute, b the length of the unparsed path and c the substitute name.
 */
public class j_2 {
    public boolean a;
    public int b;
    public String c;
}
