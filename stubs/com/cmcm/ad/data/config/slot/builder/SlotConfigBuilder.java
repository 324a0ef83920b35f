/*
 * Stand-in for the maker's ad SDK slot config builder: writes a slot's loading settings as
 * "key=value;" text, which the SDK stand-in reads back (AdLoader.readConfig).
 */
package com.cmcm.ad.data.config.slot.builder;

public class SlotConfigBuilder {
    private final StringBuilder config = new StringBuilder();

    public SlotConfigBuilder(String slotId) {
        add("slot", slotId);
    }

    public SlotConfigBuilder setPreload(boolean preload) {
        return add("preload", preload);
    }

    public SlotConfigBuilder setPriority(int priority) {
        return add("priority", priority);
    }

    public SlotConfigBuilder setStyle(int style) {
        return add("style", style);
    }

    public SlotConfigBuilder setMode(int mode) {
        return add("mode", mode);
    }

    public SlotConfigBuilder setCacheEnabled(boolean cacheEnabled) {
        return add("cache", cacheEnabled);
    }

    public SlotConfigBuilder setCountRange(int min, int max) {
        return add("min", min).add("max", max);
    }

    public SlotConfigBuilder setRetryCount(int retryCount) {
        return add("retry", retryCount);
    }

    public SlotConfigBuilder setShowType(int showType) {
        return add("show", showType);
    }

    public String build() {
        return config.toString();
    }

    private SlotConfigBuilder add(String key, Object value) {
        config.append(key).append('=').append(value).append(';');
        return this;
    }
}
