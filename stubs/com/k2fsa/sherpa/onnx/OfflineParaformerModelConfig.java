// Stand-in for sherpa-onnx's OfflineParaformerModelConfig (the files of an offline Paraformer model); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the files of an offline Paraformer model, built with {@link Builder}.
 */
public final class OfflineParaformerModelConfig {

    final String model;

    OfflineParaformerModelConfig(Builder builder) {
        model = builder.model;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        private String model;

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public OfflineParaformerModelConfig build() {
            return new OfflineParaformerModelConfig(this);
        }
    }
}
