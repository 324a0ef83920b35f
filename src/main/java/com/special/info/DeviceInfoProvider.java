/*
 * Supplies the cloud-config client with device, app and channel identity, and backs the client's
 * key-value storage with AppState. Identity comes from DeviceInfo, ChannelInfo, the ad config
 * singleton, AppUtils and the application context.
 */
package com.special.info;

import android.text.TextUtils;

import com.ijinshan.cloudconfig.provider.ICloudConfigProvider;
import com.special.base.application.BaseApplication;
import com.special.common.device.ChannelInfo;
import com.special.common.device.DeviceInfo;
import com.special.common.state.AppState;
import com.special.utils.AppUtils;

/**
 * 设备信息提供
 */
public class DeviceInfoProvider implements ICloudConfigProvider{
    @Override
    public String getDeviceId() {
        // A null or empty id becomes "". Otherwise every space is removed, e.g. "ab 12 cd" becomes
        // "ab12cd".
        String deviceId = DeviceInfo.getDeviceId();
        return TextUtils.isEmpty(deviceId) ? "" : deviceId.replace(" ", "");
    }

    @Override
    public String getPackageName() {
        return BaseApplication.getContext().getPackageName();
    }

    @Override
    public String getExtraInfo() {
        // No extra info is supplied; callers receive null.
        return null;
    }

    @Override
    public String getChannel() {
        return ChannelInfo.getChannel();
    }

    @Override
    public String getAdId() {
        return com.cmcm.ad.data.dataProviderCoordinator.juhe.config.JuheAdConfig.getInstance().getAdId();
    }

    @Override
    public String getProductId() {
        // A constant that is not derived from the device or the build.
        return "21";
    }

    @Override
    public String getAppVersion() {
        // Any exception from the version lookup yields "" instead of propagating.
        try {
            return AppUtils.getVersionName(BaseApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean isDebug() {
        // Fixed to false whatever the build.
        return false;
    }

    /**
     * This and the next three methods forward unchanged to AppState, so the config client's values
     * share AppState's storage and key space.
     */
    @Override
    public void putString(String key, String value) {
        AppState.getInstance().putString(key, value);
    }

    @Override
    public String getString(String key, String defValue) {
        return AppState.getInstance().getString(key, defValue);
    }

    @Override
    public void putLong(String key, Long value) {
        AppState.getInstance().putLong(key, value);
    }

    @Override
    public long getLong(String key, long defValue) {
        return AppState.getInstance().getLong(key, defValue);
    }
}
