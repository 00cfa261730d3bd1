// Stand-in for sherpa-onnx's OnlineRecognizerResult; the stand-in recognizer has no model, so the text is always empty.
package com.k2fsa.sherpa.onnx;

/**
 * The text recognized so far and the time of each token in seconds.
 */
public final class OnlineRecognizerResult {

    private final String text;
    private final float[] timestamps;

    OnlineRecognizerResult(String text, float[] timestamps) {
        this.text = text;
        this.timestamps = timestamps;
    }

    public String getText() {
        return text;
    }

    public float[] getTimestamps() {
        return timestamps;
    }
}
