package com.special.popup.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.base.application.BaseApplication;
import com.special.base.receiver.CMBaseReceiver;
import com.special.common.receiver.ReceiverRegistry;
import com.special.connector.interfaces.IAdApkOpenService;

/**
 * A plain stand-in for the ad SDK's install-open feature: an app newly installed (not an update)
 * is opened once its install broadcast arrives.
 */
@Route(path = "/popup/IAdApkOpenService")
public class AdApkOpenService implements IAdApkOpenService {

    private final CMBaseReceiver installReceiver = new CMBaseReceiver() {
        @Override
        public void onPreReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(intent.getData().getSchemeSpecificPart());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
    };

    @Override
    public void init(Context context) {
    }

    @Override
    public void startService() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        ReceiverRegistry.getInstance(BaseApplication.getContext()).registerReceiver(installReceiver, filter);
    }
}
