// Stand-in for sherpa-onnx's OnlineZipformer2CtcModelConfig (the files of a streaming Zipformer2 CTC model); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the files of a streaming Zipformer2 CTC model, built with {@link Builder}.
 */
public final class OnlineZipformer2CtcModelConfig {

    final String model;

    OnlineZipformer2CtcModelConfig(Builder builder) {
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

        public OnlineZipformer2CtcModelConfig build() {
            return new OnlineZipformer2CtcModelConfig(this);
        }
    }
}
