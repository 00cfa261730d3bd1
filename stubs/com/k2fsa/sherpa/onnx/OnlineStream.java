// Stand-in for sherpa-onnx's OnlineStream: buffers audio for the text-less OnlineRecognizer stand-in.
package com.k2fsa.sherpa.onnx;

/**
 * Counts the audio fed to a streaming recognizer: samples waiting to be decoded, decoded samples
 * since the last reset, the trailing run of quiet samples and whether any loud sample was heard.
 */
public final class OnlineStream {

    int sampleRate = 16000;
    long pendingSamples;
    long decodedSamples;
    long trailingSilence;
    boolean heardSound;

    OnlineStream() {
    }

    public void acceptWaveform(float[] samples, int sampleRate) {
        this.sampleRate = sampleRate;
        pendingSamples += samples.length;
        int window = Math.max(1, sampleRate / 100);
        for (int offset = 0; offset < samples.length; offset += window) {
            int length = Math.min(window, samples.length - offset);
            if (Vad.rms(samples, offset, length) >= Vad.SPEECH_RMS) {
                heardSound = true;
                trailingSilence = 0;
            } else {
                trailingSilence += length;
            }
        }
    }

    public void release() {
        pendingSamples = 0;
    }
}
