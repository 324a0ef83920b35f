package com.special.connector.interfaces;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.special.base.service.PermanentService;

/**
 * The resident notification, kept by PermanentService; it calls back the service's
 * update/mark/clearForeground.
 */
public interface INotificationToolService extends IProvider {
    void init();

    void attach(PermanentService service);

    void refresh();

    void handleExtras(Bundle extras);

    void handleStart();

    boolean isNotificationShowing();
}
