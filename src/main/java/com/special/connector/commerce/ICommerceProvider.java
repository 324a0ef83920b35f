package com.special.connector.commerce;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The commerce module's service ("/commerce/service").
 */
public interface ICommerceProvider extends IProvider {

    /**
     * Shows a commerce ad; the callback tells whether it was shown through.
     */
    void requestCommerce(int scene, boolean flag, int extra, int count, CommerceCallback callback);
}
