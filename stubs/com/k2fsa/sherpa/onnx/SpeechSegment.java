// Stand-in for sherpa-onnx's SpeechSegment: one stretch of speech cut by the Vad stand-in.
package com.k2fsa.sherpa.onnx;

/**
 * A run of speech samples and the index of its first sample, counted from the start of the stream.
 */
public final class SpeechSegment {

    private final int start;
    private final float[] samples;

    SpeechSegment(int start, float[] samples) {
        this.start = start;
        this.samples = samples;
    }

    public int getStart() {
        return start;
    }

    public float[] getSamples() {
        return samples;
    }
}
