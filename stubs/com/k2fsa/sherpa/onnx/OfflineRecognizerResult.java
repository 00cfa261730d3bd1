// Stand-in for sherpa-onnx's OfflineRecognizerResult; the stand-in recognizer has no model, so the text is always empty.
package com.k2fsa.sherpa.onnx;

/**
 * The text recognized in one utterance.
 */
public final class OfflineRecognizerResult {

    private final String text;

    OfflineRecognizerResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
