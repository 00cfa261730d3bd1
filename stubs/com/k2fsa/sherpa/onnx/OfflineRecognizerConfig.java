// Stand-in for sherpa-onnx's OfflineRecognizerConfig (the settings of an offline recognizer); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the settings of an offline recognizer, built with {@link Builder}.
 */
public final class OfflineRecognizerConfig {

    final FeatureConfig featureConfig;
    final OfflineModelConfig offlineModelConfig;
    final String decodingMethod;
    final int maxActivePaths;

    OfflineRecognizerConfig(Builder builder) {
        featureConfig = builder.featureConfig;
        offlineModelConfig = builder.offlineModelConfig;
        decodingMethod = builder.decodingMethod;
        maxActivePaths = builder.maxActivePaths;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        /**
         * Any field left unset stays null or 0 here. The sherpa-onnx builder instead starts from
         * built feature and model configs, greedy_search decoding and 4 active paths.
         */
        private FeatureConfig featureConfig;
        private OfflineModelConfig offlineModelConfig;
        private String decodingMethod;
        private int maxActivePaths;

        public Builder setFeatureConfig(FeatureConfig featureConfig) {
            this.featureConfig = featureConfig;
            return this;
        }

        public Builder setOfflineModelConfig(OfflineModelConfig offlineModelConfig) {
            this.offlineModelConfig = offlineModelConfig;
            return this;
        }

        public Builder setDecodingMethod(String decodingMethod) {
            this.decodingMethod = decodingMethod;
            return this;
        }

        public Builder setMaxActivePaths(int maxActivePaths) {
            this.maxActivePaths = maxActivePaths;
            return this;
        }

        public OfflineRecognizerConfig build() {
            return new OfflineRecognizerConfig(this);
        }
    }
}
