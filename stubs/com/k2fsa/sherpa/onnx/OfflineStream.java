// Stand-in for sherpa-onnx's OfflineStream: holds one segment for the text-less OfflineRecognizer stand-in.
package com.k2fsa.sherpa.onnx;

/**
 * The audio of one utterance waiting to be decoded.
 */
public final class OfflineStream {

    float[] samples = new float[0];
    int sampleRate = 16000;

    OfflineStream() {
    }

    public void acceptWaveform(float[] samples, int sampleRate) {
        this.samples = samples;
        this.sampleRate = sampleRate;
    }

    public void release() {
        samples = new float[0];
    }
}
