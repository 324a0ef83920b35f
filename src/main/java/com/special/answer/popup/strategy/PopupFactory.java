/*
 * Maps a numeric type id to a new popup strategy instance and wires that instance to the shared
 * PopupManager as its callback.
 */
package com.special.answer.popup.strategy;

import com.special.answer.popup.PopupManager;
import com.special.answer.popup.callback.Popup;

/**
 * Creates the popup for a type id: 1 red packet rain, 2 scratch card, 3 cash red packet, 4 random
 * red packet, 5 reward video; null for any other id. Each popup reports to PopupManager.
 */
public class PopupFactory {

    public static Popup createPopup(int type) {
        Popup popup;
        switch (type) {
            case 1:
                popup = new RedPacketRainStrategy();
                break;
            case 2:
                popup = new ScratchCardStrategy();
                break;
            case 3:
                popup = new CashRedPacketStrategy();
                break;
            case 4:
                popup = new RedPacketStrategy();
                break;
            case 5:
                popup = new RewardVideoStrategy();
                break;
            default:
                // Returns before setCallback, so an unknown id yields null and callers must check
                // for it.
                return null;
        }
        // A new instance is made on every call; only the callback target is shared.
        popup.setCallback(PopupManager.getInstance());
        return popup;
    }
}
