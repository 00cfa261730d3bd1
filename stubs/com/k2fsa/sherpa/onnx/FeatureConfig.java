// Stand-in for sherpa-onnx's FeatureConfig (the audio feature settings of a recognizer); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the audio feature settings of a recognizer, built with {@link Builder}.
 */
public final class FeatureConfig {

    final int sampleRate;
    final int featureDim;
    final float dither;

    FeatureConfig(Builder builder) {
        sampleRate = builder.sampleRate;
        featureDim = builder.featureDim;
        dither = builder.dither;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        private int sampleRate;
        private int featureDim;
        private float dither;

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setFeatureDim(int featureDim) {
            this.featureDim = featureDim;
            return this;
        }

        public Builder setDither(float dither) {
            this.dither = dither;
            return this;
        }

        public FeatureConfig build() {
            return new FeatureConfig(this);
        }
    }
}
