// Stand-in for sherpa-onnx's OnlineTransducerModelConfig (the files of a streaming transducer model); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the files of a streaming transducer model, built with {@link Builder}.
 */
public final class OnlineTransducerModelConfig {

    final String encoder;
    final String decoder;
    final String joiner;

    OnlineTransducerModelConfig(Builder builder) {
        encoder = builder.encoder;
        decoder = builder.decoder;
        joiner = builder.joiner;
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
        private String joiner;

        public Builder setEncoder(String encoder) {
            this.encoder = encoder;
            return this;
        }

        public Builder setDecoder(String decoder) {
            this.decoder = decoder;
            return this;
        }

        public Builder setJoiner(String joiner) {
            this.joiner = joiner;
            return this;
        }

        public OnlineTransducerModelConfig build() {
            return new OnlineTransducerModelConfig(this);
        }
    }
}
