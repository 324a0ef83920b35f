/*
 * Stand-in for the ad SDK's ad-apk open service (it opens apps installed through ads), an ad
 * service that is not rebuilt here: starting it only logs that it runs.
 */
package com.special.popup.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.connector.interfaces.IAdApkOpenService;
import com.special.utils.Logger;

@Route(path = "/popup/IAdApkOpenService")
public class AdApkOpenService implements IAdApkOpenService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startService() {
        Logger.d("AdApkOpenService", "started");
    }
}
