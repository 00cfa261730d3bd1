// Stand-in for sherpa-onnx's OnlineRecognizer. The native speech models cannot run here, so this
// recognizer returns NO text: every result is empty. It still consumes audio and reports endpoints.
package com.k2fsa.sherpa.onnx;

/**
 * Streaming recognizer without a model. decode consumes the buffered audio, getResult gives empty
 * text, and isEndpoint applies the configured endpoint rules to the audio level and length.
 */
public final class OnlineRecognizer {

    private final OnlineRecognizerConfig config;

    public OnlineRecognizer(OnlineRecognizerConfig config) {
        this.config = config;
    }

    public OnlineStream createStream() {
        return new OnlineStream();
    }

    public boolean isReady(OnlineStream stream) {
        return stream.pendingSamples >= stream.sampleRate / 10;
    }

    public void decode(OnlineStream stream) {
        stream.decodedSamples += stream.pendingSamples;
        stream.pendingSamples = 0;
    }

    public boolean isEndpoint(OnlineStream stream) {
        if (!config.enableEndpoint || config.endpointConfig == null) {
            return false;
        }
        EndpointConfig rules = config.endpointConfig;
        return matches(rules.rule1, stream) || matches(rules.rule2, stream) || matches(rules.rule3, stream);
    }

    private static boolean matches(EndpointRule rule, OnlineStream stream) {
        if (rule == null || (rule.mustContainNonSilence && !stream.heardSound)) {
            return false;
        }
        float seconds = (float) stream.decodedSamples / stream.sampleRate;
        float silence = (float) Math.min(stream.trailingSilence, stream.decodedSamples) / stream.sampleRate;
        return silence >= rule.minTrailingSilence && seconds >= rule.minUtteranceLength && seconds > 0;
    }

    public OnlineRecognizerResult getResult(OnlineStream stream) {
        return new OnlineRecognizerResult("", new float[0]);
    }

    public void reset(OnlineStream stream) {
        stream.pendingSamples = 0;
        stream.decodedSamples = 0;
        stream.trailingSilence = 0;
        stream.heardSound = false;
    }

    public void release() {
    }
}
