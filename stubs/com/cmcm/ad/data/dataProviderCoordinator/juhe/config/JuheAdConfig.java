/*
 * Stand-in for the maker's ad SDK aggregation (juhe) config: the media id the SDK was set up with.
 */
package com.cmcm.ad.data.dataProviderCoordinator.juhe.config;

public class JuheAdConfig {
    private static final JuheAdConfig INSTANCE = new JuheAdConfig();

    public static JuheAdConfig getInstance() {
        return INSTANCE;
    }

    public String getAdId() {
        return "5001121";
    }
}
