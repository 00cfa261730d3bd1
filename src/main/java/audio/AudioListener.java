package audio;

/**
 * Receiver that an AudioSink is given for its output events.
 */
public interface AudioListener {
}
