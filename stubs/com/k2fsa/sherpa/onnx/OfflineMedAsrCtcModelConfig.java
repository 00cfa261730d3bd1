// Stand-in for sherpa-onnx's OfflineMedAsrCtcModelConfig (the files of an offline MedASR CTC model); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the files of an offline MedASR CTC model, built with {@link Builder}.
 */
public final class OfflineMedAsrCtcModelConfig {

    final String model;

    OfflineMedAsrCtcModelConfig(Builder builder) {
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

        public OfflineMedAsrCtcModelConfig build() {
            return new OfflineMedAsrCtcModelConfig(this);
        }
    }
}
