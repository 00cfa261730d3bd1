package app.crypto;

/** Marker for key and parameter holders handed to a cipher. */
public interface CipherParams {
}
