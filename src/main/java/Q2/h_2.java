package Q2;

/** SMB2 error context of a STATUS_BUFFER_TOO_SMALL answer; it declares no members that the code calls. */
public class h_2 {
}
