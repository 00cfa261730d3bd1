// Stand-in for sherpa-onnx's EndpointConfig (the endpoint rules of the streaming recognizer); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the endpoint rules of the streaming recognizer, built with {@link Builder}.
 */
public final class EndpointConfig {

    final EndpointRule rule1;
    final EndpointRule rule2;
    final EndpointRule rule3;

    EndpointConfig(Builder builder) {
        rule1 = builder.rule1;
        rule2 = builder.rule2;
        rule3 = builder.rule3;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        private EndpointRule rule1;
        private EndpointRule rule2;
        private EndpointRule rule3;

        public Builder setRule1(EndpointRule rule1) {
            this.rule1 = rule1;
            return this;
        }

        public Builder setRule2(EndpointRule rule2) {
            this.rule2 = rule2;
            return this;
        }

        public Builder setRule3(EndpointRule rule3) {
            this.rule3 = rule3;
            return this;
        }

        public EndpointConfig build() {
            return new EndpointConfig(this);
        }
    }
}
