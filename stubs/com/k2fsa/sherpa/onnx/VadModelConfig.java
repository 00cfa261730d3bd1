// Stand-in for sherpa-onnx's VadModelConfig (the settings of the voice activity detector); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the settings of the voice activity detector, built with {@link Builder}.
 */
public final class VadModelConfig {

    final int sampleRate;
    final int numThreads;
    final String provider;
    final boolean debug;
    final TenVadModelConfig tenVadModelConfig;
    final SileroVadModelConfig sileroVadModelConfig;

    VadModelConfig(Builder builder) {
        sampleRate = builder.sampleRate;
        numThreads = builder.numThreads;
        provider = builder.provider;
        debug = builder.debug;
        tenVadModelConfig = builder.tenVadModelConfig;
        sileroVadModelConfig = builder.sileroVadModelConfig;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        private int sampleRate;
        private int numThreads;
        private String provider;
        private boolean debug;
        private TenVadModelConfig tenVadModelConfig;
        private SileroVadModelConfig sileroVadModelConfig;

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public Builder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTenVadModelConfig(TenVadModelConfig tenVadModelConfig) {
            this.tenVadModelConfig = tenVadModelConfig;
            return this;
        }

        public Builder setSileroVadModelConfig(SileroVadModelConfig sileroVadModelConfig) {
            this.sileroVadModelConfig = sileroVadModelConfig;
            return this;
        }

        public VadModelConfig build() {
            return new VadModelConfig(this);
        }
    }
}
