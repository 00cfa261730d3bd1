// Stand-in for sherpa-onnx's OfflineTransducerModelConfig (the files of an offline transducer model); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the files of an offline transducer model, built with {@link Builder}.
 */
public final class OfflineTransducerModelConfig {

    final String encoder;
    final String decoder;
    final String joiner;

    OfflineTransducerModelConfig(Builder builder) {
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

        public OfflineTransducerModelConfig build() {
            return new OfflineTransducerModelConfig(this);
        }
    }
}
