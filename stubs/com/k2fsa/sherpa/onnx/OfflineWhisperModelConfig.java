// Stand-in for sherpa-onnx's OfflineWhisperModelConfig (the files and options of an offline Whisper model); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the files and options of an offline Whisper model, built with {@link Builder}.
 */
public final class OfflineWhisperModelConfig {

    final String encoder;
    final String decoder;
    final String language;
    final String task;

    OfflineWhisperModelConfig(Builder builder) {
        encoder = builder.encoder;
        decoder = builder.decoder;
        language = builder.language;
        task = builder.task;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        private String encoder;
        private String decoder;
        private String language;
        private String task;

        public Builder setEncoder(String encoder) {
            this.encoder = encoder;
            return this;
        }

        public Builder setDecoder(String decoder) {
            this.decoder = decoder;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setTask(String task) {
            this.task = task;
            return this;
        }

        public OfflineWhisperModelConfig build() {
            return new OfflineWhisperModelConfig(this);
        }
    }
}
