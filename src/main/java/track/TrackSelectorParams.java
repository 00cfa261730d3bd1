package track;

/**
 * Selection parameters that each track entry of a group is judged against.
 */
public class TrackSelectorParams {
}
