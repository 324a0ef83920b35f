package com.special.connector.interfaces;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Out-of-app popups: the scene triggers and the popup card. Card types: 1 answer, 2 red packet,
 * 3 scratch card.
 */
public interface IPopupToolService extends IProvider {
    void start();

    void handleExtras(Bundle extras);

    void showPopup(Context context, int type);
}
