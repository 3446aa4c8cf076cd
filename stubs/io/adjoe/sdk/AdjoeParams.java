// Stand-in for the adjoe SDK (see Adjoe): offerwall parameters.
package io.adjoe.sdk;

public final class AdjoeParams {
    public final String placement;

    AdjoeParams(String placement) {
        this.placement = placement;
    }

    public static final class Builder {
        private String placement;

        public Builder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public AdjoeParams build() {
            return new AdjoeParams(placement);
        }
    }
}
