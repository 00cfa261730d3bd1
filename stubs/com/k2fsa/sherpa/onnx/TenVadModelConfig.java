// Stand-in for sherpa-onnx's TenVadModelConfig (the model file and thresholds of the TEN voice activity detector); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the model file and thresholds of the TEN voice activity detector, built with {@link Builder}.
 */
public final class TenVadModelConfig {

    final String model;
    final float threshold;
    final float minSilenceDuration;
    final float minSpeechDuration;
    final int windowSize;
    final float maxSpeechDuration;

    TenVadModelConfig(Builder builder) {
        model = builder.model;
        threshold = builder.threshold;
        minSilenceDuration = builder.minSilenceDuration;
        minSpeechDuration = builder.minSpeechDuration;
        windowSize = builder.windowSize;
        maxSpeechDuration = builder.maxSpeechDuration;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        private String model;
        private float threshold;
        private float minSilenceDuration;
        private float minSpeechDuration;
        private int windowSize;
        private float maxSpeechDuration;

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setMinSilenceDuration(float minSilenceDuration) {
            this.minSilenceDuration = minSilenceDuration;
            return this;
        }

        public Builder setMinSpeechDuration(float minSpeechDuration) {
            this.minSpeechDuration = minSpeechDuration;
            return this;
        }

        public Builder setWindowSize(int windowSize) {
            this.windowSize = windowSize;
            return this;
        }

        public Builder setMaxSpeechDuration(float maxSpeechDuration) {
            this.maxSpeechDuration = maxSpeechDuration;
            return this;
        }

        public TenVadModelConfig build() {
            return new TenVadModelConfig(this);
        }
    }
}
