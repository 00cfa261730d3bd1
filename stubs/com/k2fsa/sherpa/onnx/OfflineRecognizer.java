// Stand-in for sherpa-onnx's OfflineRecognizer. The native speech models cannot run here, so this
// recognizer returns NO text: every result is empty.
package com.k2fsa.sherpa.onnx;

/**
 * Offline recognizer without a model: decode takes the stream's audio and getResult gives empty
 * text.
 */
public final class OfflineRecognizer {

    private final OfflineRecognizerConfig config;

    public OfflineRecognizer(OfflineRecognizerConfig config) {
        this.config = config;
    }

    public OfflineStream createStream() {
        return new OfflineStream();
    }

    public void decode(OfflineStream stream) {
        stream.samples = new float[0];
    }

    public OfflineRecognizerResult getResult(OfflineStream stream) {
        return new OfflineRecognizerResult("");
    }

    public void release() {
    }
}
