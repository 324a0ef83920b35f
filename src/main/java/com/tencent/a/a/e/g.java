/*
 * A final subclass of a that only forwards context, app id, flag and version to its superclass.
 */
package com.tencent.a.a.e;

import android.content.Context;

final class g extends a {

    g(Context context, String appId, boolean isPay, int version) {
        super(context, appId, isPay, version);
    }

}
