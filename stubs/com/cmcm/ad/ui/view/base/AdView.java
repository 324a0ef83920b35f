/*
 * Stand-in for the maker's ad SDK native ad view: a text view showing the ad title. A tap is
 * reported to the AdOperatorListener as action 0; rendering reports the view (cm_cn_adsdk_view)
 * for places that have a report id.
 */
package com.cmcm.ad.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.report.AdViewReportBuilder;

public class AdView extends TextView {
    private final AdData adData;
    private AdOperatorListener listener;

    public AdView(Context context, AdData adData) {
        super(context);
        this.adData = adData;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdOperated(0, v, AdView.this.adData);
                }
            }
        });
    }

    public View getView() {
        return this;
    }

    public void setAdOperatorListener(AdOperatorListener listener) {
        this.listener = listener;
    }

    public void startRendering() {
        setText(adData.getTitle());
        if (!TextUtils.isEmpty(adData.getReportId())) {
            new AdViewReportBuilder().setPosId(adData.getReportId())
                    .setFuncId(String.valueOf(adData.getTrackingCode())).setAdType(adData.getAdMode())
                    .setAction(1).report();
        }
    }
}
