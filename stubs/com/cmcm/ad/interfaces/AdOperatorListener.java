/*
 * Stand-in for the maker's ad SDK listener of user actions on an ad view (0 = click).
 */
package com.cmcm.ad.interfaces;

import android.view.View;

public interface AdOperatorListener {
    void onAdOperated(int actionId, View view, AdData ad);
}
