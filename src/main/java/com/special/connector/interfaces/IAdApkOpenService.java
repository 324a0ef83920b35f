package com.special.connector.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens an ad's app once it is installed.
 */
public interface IAdApkOpenService extends IProvider {
    void startService();
}
