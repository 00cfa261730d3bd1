package playback.events;

/** An event of a media source, handed to a SourceResolver; it declares no members that the code calls. */
public class SourceEvent {
}
