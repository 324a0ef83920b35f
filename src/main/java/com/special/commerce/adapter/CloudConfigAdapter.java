/*
 * Implements CloudConfigProvider by forwarding each typed lookup to the static CloudConfig getter
 * of the same type, passing scene, category, name and default through unchanged.
 */
package com.special.commerce.adapter;

import com.cmcm.ad.interfaces.CloudConfigProvider;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;

public class CloudConfigAdapter implements CloudConfigProvider {
    @Override
    public int getInt(int scene, String category, String name, int defaultValue) {
        return CloudConfig.getInt(scene, category, name, defaultValue);
    }

    @Override
    public long getLong(int scene, String category, String name, long defaultValue) {
        return CloudConfig.getLong(scene, category, name, defaultValue);
    }

    @Override
    public boolean getBoolean(int scene, String category, String name, boolean defaultValue) {
        return CloudConfig.getBoolean(scene, category, name, defaultValue);
    }

    @Override
    public String getString(int scene, String category, String name, String defaultValue) {
        return CloudConfig.getString(scene, category, name, defaultValue);
    }

    /**
     * This overload takes no scene, so it fixes scene 1 and passes section and key as the category
     * and name.
     */
    @Override
    public boolean getBoolean(String section, String key, boolean defaultValue) {
        return CloudConfig.getBoolean(1, section, key, defaultValue);
    }
}
