/*
 * Builds a cm_cn_adsdk_view report for one ad, using the slot key AdHelper resolves from the
 * binder id and the ad mode, and sends it with action 1.
 */
package com.special.commerce.dispatch;

import com.cmcm.ad.interfaces.AdItem;
import com.cmcm.ad.report.AdViewReportBuilder;
import com.special.commerce.AdHelper;

/**
 * Hands a native ad to its scene or result slot and reports the view (cm_cn_adsdk_view).
 */
public class AdDispatcher {

    /**
     * The slot comes from the binder id and the ad's mode (1 cover, else native); cn is the ad's
     * place in the flow.
     */
    public void dispatch(int binderAdId, AdItem ad, int cn, byte source) {
        // ad must not be null; getAdMode is read for both the slot key and the ad type.
        String slot = AdHelper.resolveSlotKey(binderAdId, ad.getAdMode());
        AdViewReportBuilder report = new AdViewReportBuilder().setPosId(slot).setAdType(ad.getAdMode())
                .setAdDisplayed(cn).setAdSource(source).setAction(1);
        report.report();
    }
}
