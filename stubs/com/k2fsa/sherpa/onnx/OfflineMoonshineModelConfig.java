// Stand-in for sherpa-onnx's OfflineMoonshineModelConfig (the files of an offline Moonshine model); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the files of an offline Moonshine model, built with {@link Builder}.
 */
public final class OfflineMoonshineModelConfig {

    final String preprocessor;
    final String encoder;
    final String uncachedDecoder;
    final String cachedDecoder;
    final String mergedDecoder;

    OfflineMoonshineModelConfig(Builder builder) {
        preprocessor = builder.preprocessor;
        encoder = builder.encoder;
        uncachedDecoder = builder.uncachedDecoder;
        cachedDecoder = builder.cachedDecoder;
        mergedDecoder = builder.mergedDecoder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        /**
         * Any path left unset stays null here, while the sherpa-onnx builder starts each path as
         * an empty string.
         */
        private String preprocessor;
        private String encoder;
        private String uncachedDecoder;
        private String cachedDecoder;
        private String mergedDecoder;

        public Builder setPreprocessor(String preprocessor) {
            this.preprocessor = preprocessor;
            return this;
        }

        public Builder setEncoder(String encoder) {
            this.encoder = encoder;
            return this;
        }

        public Builder setUncachedDecoder(String uncachedDecoder) {
            this.uncachedDecoder = uncachedDecoder;
            return this;
        }

        public Builder setCachedDecoder(String cachedDecoder) {
            this.cachedDecoder = cachedDecoder;
            return this;
        }

        public Builder setMergedDecoder(String mergedDecoder) {
            this.mergedDecoder = mergedDecoder;
            return this;
        }

        public OfflineMoonshineModelConfig build() {
            return new OfflineMoonshineModelConfig(this);
        }
    }
}
