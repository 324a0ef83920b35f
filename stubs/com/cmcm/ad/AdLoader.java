/*
 * Stand-in for the maker's ad SDK entry (AdLoader). Ads "load" at once, answered on the main thread,
 * for any slot id except those in FAILING_SLOTS. Before a slot loads it asks the app's
 * AdSlotConfigProvider for the slot config, the report id and the allowed check, as the SDK does;
 * it reads its cache lifetime and count ranges through the CloudConfigProvider and keeps per-slot
 * show counters through the PreferenceProvider.
 */
package com.cmcm.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.ad.adhandlelogic.callback.AdLoadListener;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.AdSlotConfigProvider;
import com.cmcm.ad.interfaces.CloudConfigProvider;
import com.cmcm.ad.interfaces.PreferenceProvider;
import com.cmcm.ad.interstitial.InterstitialAdManager;
import com.cmcm.ad.interstitial.api.IInterstitialAdManager;
import com.cmcm.ad.ui.view.base.AdView;
import com.cmcm.ad.video.fullscreen.api.FullScreenVideoLoader;
import com.cmcm.ad.video.reward.api.RewardVideoLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdLoader {
    public static final int ERROR_NO_AD = 30001;

    /** Slot ids whose loads fail with ERROR_NO_AD. */
    public static final Set<String> FAILING_SLOTS = new HashSet<>();

    private static AdLoader instance;

    private final AdSlotConfigProvider slotConfigProvider;
    private final CloudConfigProvider cloudConfigProvider;
    private final PreferenceProvider preferenceProvider;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RewardVideoLoader rewardVideoLoader = new RewardVideoLoader(this);
    private final FullScreenVideoLoader fullScreenVideoLoader = new FullScreenVideoLoader(this);
    private final Map<String, AdData> nativeCache = new HashMap<>();
    private int nextAdId = 1;

    private AdLoader(AdSlotConfigProvider slotConfigProvider, CloudConfigProvider cloudConfigProvider,
                     PreferenceProvider preferenceProvider) {
        this.slotConfigProvider = slotConfigProvider;
        this.cloudConfigProvider = cloudConfigProvider;
        this.preferenceProvider = preferenceProvider;
    }

    public static void init(Context context, AdSlotConfigProvider slotConfigProvider,
                            CloudConfigProvider cloudConfigProvider, PreferenceProvider preferenceProvider) {
        instance = new AdLoader(slotConfigProvider, cloudConfigProvider, preferenceProvider);
    }

    public static AdLoader getInstance() {
        return instance;
    }

    public static RewardVideoLoader getRewardVideoLoader() {
        return instance == null ? null : instance.rewardVideoLoader;
    }

    public static FullScreenVideoLoader getFullScreenVideoLoader() {
        return instance == null ? null : instance.fullScreenVideoLoader;
    }

    public static IInterstitialAdManager getInterstitialManager() {
        return InterstitialAdManager.getInstance();
    }

    public static IInterstitialAdManager getInterstitialLoader() {
        return InterstitialAdManager.getInstance();
    }

    /**
     * Returns the cached native ad of the place (or null) and loads a new one for the listener.
     * The flag is not used by this stand-in.
     */
    public AdData loadAd(final String placementId, final AdLoadListener listener, boolean flag) {
        AdData cached = isAdReady(placementId, true) ? nativeCache.remove(placementId) : null;
        post(new Runnable() {
            @Override
            public void run() {
                AdData ad = requestSlot(placementId);
                if (ad == null) {
                    listener.onAdFailed(new AdError(ERROR_NO_AD, "no ad for " + placementId));
                } else {
                    listener.onAdLoaded(Collections.singletonList(ad));
                }
            }
        });
        return cached;
    }

    /**
     * The last two (optional view options) are not used by this stand-in.
     */
    public AdView createAdView(Context context, AdData adData, Object style, Object extra) {
        countShow(adData.getPosId());
        return new AdView(context, adData);
    }

    public boolean isAdReady(String posId, boolean checkValid) {
        AdData ad = nativeCache.get(posId);
        return ad != null && (!checkValid || isValid(ad));
    }

    public void preloadAd(Activity activity, final String posId, int count, final AdLoadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                AdData ad = isAdReady(posId, true) ? nativeCache.get(posId) : requestSlot(posId);
                if (ad != null) {
                    nativeCache.put(posId, ad);
                }
                if (listener != null) {
                    if (ad == null) {
                        listener.onAdFailed(new AdError(ERROR_NO_AD, "no ad for " + posId));
                    } else {
                        listener.onAdLoaded(Collections.singletonList(ad));
                    }
                }
            }
        });
    }

    /**
     * Loads one ad of a slot: asks the app for its config, report id and allowed check. Null when
     * the slot fails or the app refuses the ad.
     */
    public AdData requestSlot(String slotId) {
        String config = slotConfigProvider.getSlotConfig(slotId);
        String reportId = slotConfigProvider.getReportId(slotId);
        if (FAILING_SLOTS.contains(slotId)) {
            return null;
        }
        int adId = nextAdId++;
        AdData ad = new AdData(slotId, adId, "ad " + slotId + " #" + adId, readConfig(config, "mode", 0), reportId);
        return slotConfigProvider.isAdAllowed(ad) ? ad : null;
    }

    /**
     * A cached ad is valid for cm_adsdk/cache_valid_ms (default 30 minutes).
     */
    public boolean isValid(AdData ad) {
        long validMs = cloudConfigProvider.getLong(1, "cm_adsdk", "cache_valid_ms", 30 * 60 * 1000L);
        return System.currentTimeMillis() - ad.getLoadTime() < validMs;
    }

    /**
     * eCPM of the video ads.
     */
    public int getEcpm() {
        return 100;
    }

    public CloudConfigProvider getCloudConfig() {
        return cloudConfigProvider;
    }

    /**
     * Counts a shown ad of the slot and keeps the time.
     */
    public void countShow(String slotId) {
        String key = "adsdk_show_count_" + slotId;
        preferenceProvider.putInt(key, preferenceProvider.getInt(key, 0) + 1);
        preferenceProvider.putLong("adsdk_last_show_" + slotId, System.currentTimeMillis());
    }

    public void post(Runnable runnable) {
        main.post(runnable);
    }

    private static int readConfig(String config, String key, int defaultValue) {
        for (String item : config.split(";")) {
            if (item.startsWith(key + "=")) {
                return Integer.parseInt(item.substring(key.length() + 1));
            }
        }
        return defaultValue;
    }
}
