package app.nodejs;

/** Receiver of the media links that a web page player sniffs. */
public interface SnifferListener {
}
