/*
 * Stand-in for the maker's ad SDK waterfall loader config: an ad type for a position.
 */
package com.cmcm.ad.waterfall.config;

public class AdLoaderConfig {
    private final int adType;
    private final String posId;

    private AdLoaderConfig(int adType, String posId) {
        this.adType = adType;
        this.posId = posId;
    }

    public static class Builder {
        private int adType;
        private String posId;

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public AdLoaderConfig build() {
            return new AdLoaderConfig(adType, posId);
        }
    }
}
