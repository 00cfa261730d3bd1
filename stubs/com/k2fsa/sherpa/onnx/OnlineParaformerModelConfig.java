// Stand-in for sherpa-onnx's OnlineParaformerModelConfig (the files of a streaming Paraformer model); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the files of a streaming Paraformer model, built with {@link Builder}.
 */
public final class OnlineParaformerModelConfig {

    final String encoder;
    final String decoder;

    OnlineParaformerModelConfig(Builder builder) {
        encoder = builder.encoder;
        decoder = builder.decoder;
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

        public Builder setEncoder(String encoder) {
            this.encoder = encoder;
            return this;
        }

        public Builder setDecoder(String decoder) {
            this.decoder = decoder;
            return this;
        }

        public OnlineParaformerModelConfig build() {
            return new OnlineParaformerModelConfig(this);
        }
    }
}
