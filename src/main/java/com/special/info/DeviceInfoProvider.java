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
    /**
     * Never returns null: a null or empty device id gives "", and spaces are stripped, so "ab 12
     * cd" is sent as "ab12cd".
     */
    @Override
    public String getDeviceId() {
        String str = "";
        String deviceId = DeviceInfo.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            str = deviceId.replace(" ", "");
        }
        return str;
    }

    @Override
    public String getPackageName() {
        return BaseApplication.getContext().getPackageName();
    }

    @Override
    public String getExtraInfo() {
        // No extra info is supplied; callers get null, not an empty string.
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
        return "21";
    }

    /**
     * Any failure reading the version name yields "" rather than propagating.
     */
    @Override
    public String getAppVersion() {
        String str;
        try {
            str = AppUtils.getVersionName(BaseApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    /**
     * Key/value storage for the cloud config is delegated to AppState; the second argument of the
     * getters is the default.
     */
    @Override
    public void putString(String str, String str2) {
        AppState.getInstance().putString(str, str2);
    }

    @Override
    public String getString(String str, String str2) {
        return AppState.getInstance().getString(str, str2);
    }

    @Override
    public void putLong(String str, Long l) {
        AppState.getInstance().putLong(str, l);
    }

    @Override
    public long getLong(String str, long j) {
        return AppState.getInstance().getLong(str,j);
    }
}
