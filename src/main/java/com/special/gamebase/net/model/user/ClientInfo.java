/*
 * Device description for a login request; newInstance fills all three fields, while the bare
 * constructor leaves them null.
 */
package com.special.gamebase.net.model.user;

import android.os.Build;

/**
 * The device the login comes from.
 */
public class ClientInfo {
    private String os;
    private String osVersion;
    private String model;

    public static ClientInfo newInstance() {
        ClientInfo info = new ClientInfo();
        info.os = "android";
        info.osVersion = Build.VERSION.RELEASE;
        info.model = Build.MODEL;
        return info;
    }
}
