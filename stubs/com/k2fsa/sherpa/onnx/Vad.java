// Stand-in for sherpa-onnx's Vad; without the native model it detects speech by signal energy per window.
package com.k2fsa.sherpa.onnx;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Energy-based voice activity detector. Samples are cut into windows of the configured size; a
 * window whose RMS level reaches {@link #SPEECH_RMS} counts as speech. A segment starts at the
 * first speech window and ends once the configured minimum silence follows it, or when it reaches
 * the maximum speech duration. Segments shorter than the minimum speech duration are dropped.
 */
public final class Vad {

    static final float SPEECH_RMS = 0.02f;

    private final int sampleRate;
    private final int windowSize;
    private final int minSilenceSamples;
    private final int minSpeechSamples;
    private final int maxSpeechSamples;
    private final ArrayDeque<SpeechSegment> segments = new ArrayDeque<>();

    private float[] pending = new float[0];
    private int pendingCount;
    private int windowStart;
    private float[] speech = new float[0];
    private int speechCount;
    private int speechStart = -1;
    private int silenceRun;

    public Vad(VadModelConfig config) {
        sampleRate = config.sampleRate > 0 ? config.sampleRate : 16000;
        float minSilence;
        float minSpeech;
        float maxSpeech;
        int window;
        // Only the window size and the three durations are read from whichever config is set. The
        // threshold and model file are ignored, and speech is decided by comparing RMS with the
        // fixed SPEECH_RMS, whereas sherpa-onnx runs the named model and compares its speech
        // probability with the threshold. The numThreads, provider and debug settings of
        // VadModelConfig are never read either.
        if (config.tenVadModelConfig != null) {
            window = config.tenVadModelConfig.windowSize;
            minSilence = config.tenVadModelConfig.minSilenceDuration;
            minSpeech = config.tenVadModelConfig.minSpeechDuration;
            maxSpeech = config.tenVadModelConfig.maxSpeechDuration;
        } else if (config.sileroVadModelConfig != null) {
            window = config.sileroVadModelConfig.windowSize;
            minSilence = config.sileroVadModelConfig.minSilenceDuration;
            minSpeech = config.sileroVadModelConfig.minSpeechDuration;
            maxSpeech = config.sileroVadModelConfig.maxSpeechDuration;
        } else {
            window = 512;
            minSilence = 0.5f;
            minSpeech = 0.25f;
            maxSpeech = 20f;
        }
        windowSize = window > 0 ? window : 512;
        minSilenceSamples = Math.max(windowSize, (int) (minSilence * sampleRate));
        minSpeechSamples = (int) (minSpeech * sampleRate);
        maxSpeechSamples = maxSpeech > 0 ? (int) (maxSpeech * sampleRate) : Integer.MAX_VALUE;
    }

    static float rms(float[] samples, int offset, int length) {
        double sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += samples[i] * samples[i];
        }
        return length == 0 ? 0f : (float) Math.sqrt(sum / length);
    }

    public void acceptWaveform(float[] samples) {
        if (pendingCount + samples.length > pending.length) {
            pending = Arrays.copyOf(pending, Math.max(pendingCount + samples.length, pending.length * 2));
        }
        System.arraycopy(samples, 0, pending, pendingCount, samples.length);
        pendingCount += samples.length;
        int used = 0;
        while (pendingCount - used >= windowSize) {
            processWindow(pending, used);
            used += windowSize;
        }
        System.arraycopy(pending, used, pending, 0, pendingCount - used);
        pendingCount -= used;
    }

    private void processWindow(float[] data, int offset) {
        boolean voiced = rms(data, offset, windowSize) >= SPEECH_RMS;
        if (speechStart < 0) {
            if (voiced) {
                speechStart = windowStart;
                append(data, offset);
                silenceRun = 0;
            }
        } else {
            append(data, offset);
            silenceRun = voiced ? 0 : silenceRun + windowSize;
            if (silenceRun >= minSilenceSamples) {
                finishSegment(speechCount - silenceRun);
            } else if (speechCount >= maxSpeechSamples) {
                finishSegment(speechCount);
            }
        }
        windowStart += windowSize;
    }

    private void append(float[] data, int offset) {
        if (speechCount + windowSize > speech.length) {
            speech = Arrays.copyOf(speech, Math.max(speechCount + windowSize, speech.length * 2));
        }
        System.arraycopy(data, offset, speech, speechCount, windowSize);
        speechCount += windowSize;
    }

    private void finishSegment(int length) {
        if (length >= minSpeechSamples && length > 0) {
            segments.add(new SpeechSegment(speechStart, Arrays.copyOf(speech, length)));
        }
        speechStart = -1;
        speechCount = 0;
        silenceRun = 0;
    }

    /**
     * True while a segment is open, that is between its first speech window and its end.
     */
    public boolean isSpeechDetected() {
        return speechStart >= 0;
    }

    /**
     * Closes the open segment now, without its trailing silence.
     */
    public void flush() {
        if (speechStart >= 0) {
            finishSegment(speechCount - silenceRun);
        }
    }

    public boolean empty() {
        return segments.isEmpty();
    }

    public SpeechSegment front() {
        return segments.peekFirst();
    }

    public void pop() {
        segments.pollFirst();
    }

    public void reset() {
        segments.clear();
        pendingCount = 0;
        windowStart = 0;
        speechStart = -1;
        speechCount = 0;
        silenceRun = 0;
    }

    public void release() {
        reset();
        pending = new float[0];
        speech = new float[0];
    }
}
