package app.dispatch;

/** A decoded resource (an image or drawable) handed between the image decoders and transcoders. */
public interface DecodedResource {
}
