// Stand-in for sherpa-onnx's OnlineRecognizerConfig (the settings of a streaming recognizer); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the settings of a streaming recognizer, built with {@link Builder}.
 */
public final class OnlineRecognizerConfig {

    final FeatureConfig featureConfig;
    final OnlineModelConfig onlineModelConfig;
    final EndpointConfig endpointConfig;
    final boolean enableEndpoint;
    final String decodingMethod;
    final int maxActivePaths;

    OnlineRecognizerConfig(Builder builder) {
        featureConfig = builder.featureConfig;
        onlineModelConfig = builder.onlineModelConfig;
        endpointConfig = builder.endpointConfig;
        enableEndpoint = builder.enableEndpoint;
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

        private FeatureConfig featureConfig;
        private OnlineModelConfig onlineModelConfig;
        private EndpointConfig endpointConfig;
        /**
         * This starts false here but true in sherpa-onnx. The stub OnlineRecognizer.isEndpoint
         * gives false unless this is set and endpointConfig is non-null, so leaving both unset
         * means no endpoint is ever reported.
         */
        private boolean enableEndpoint;
        private String decodingMethod;
        private int maxActivePaths;

        public Builder setFeatureConfig(FeatureConfig featureConfig) {
            this.featureConfig = featureConfig;
            return this;
        }

        public Builder setOnlineModelConfig(OnlineModelConfig onlineModelConfig) {
            this.onlineModelConfig = onlineModelConfig;
            return this;
        }

        public Builder setEndpointConfig(EndpointConfig endpointConfig) {
            this.endpointConfig = endpointConfig;
            return this;
        }

        public Builder setEnableEndpoint(boolean enableEndpoint) {
            this.enableEndpoint = enableEndpoint;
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

        public OnlineRecognizerConfig build() {
            return new OnlineRecognizerConfig(this);
        }
    }
}
