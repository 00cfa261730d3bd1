// Stand-in for sherpa-onnx's OfflineNemoEncDecCtcModelConfig (the files of an offline NeMo CTC model); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the files of an offline NeMo CTC model, built with {@link Builder}.
 */
public final class OfflineNemoEncDecCtcModelConfig {

    final String model;

    OfflineNemoEncDecCtcModelConfig(Builder builder) {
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

        public OfflineNemoEncDecCtcModelConfig build() {
            return new OfflineNemoEncDecCtcModelConfig(this);
        }
    }
}
