/*
 * Stand-in for Pangle's (com.bytedance.sdk.openadsdk) TTAdSdk entry.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
