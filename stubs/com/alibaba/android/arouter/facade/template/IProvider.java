/*
 * Stand-in for ARouter's IProvider: a service the router creates once and initialises.
 */
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
