// Stand-in for sherpa-onnx's OfflineSenseVoiceModelConfig (the files and options of an offline SenseVoice model); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the files and options of an offline SenseVoice model, built with {@link Builder}.
 */
public final class OfflineSenseVoiceModelConfig {

    final String model;
    final String language;
    final boolean inverseTextNormalization;

    OfflineSenseVoiceModelConfig(Builder builder) {
        model = builder.model;
        language = builder.language;
        inverseTextNormalization = builder.inverseTextNormalization;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        private String model;
        private String language;
        private boolean inverseTextNormalization;

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setInverseTextNormalization(boolean inverseTextNormalization) {
            this.inverseTextNormalization = inverseTextNormalization;
            return this;
        }

        public OfflineSenseVoiceModelConfig build() {
            return new OfflineSenseVoiceModelConfig(this);
        }
    }
}
