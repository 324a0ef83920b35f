package com.special.gamebase.ad;

import com.special.common.state.AppState;

/**
 * Ad events of the game base.
 */
public class GameAdHelper {
    static final String KEY_REWARD_VERIFIED = "game_reward_verified_count";

    /**
     * Counts a verified reward video.
     */
    public static void onRewardVerified() {
        AppState state = AppState.getInstance();
        state.putInt(KEY_REWARD_VERIFIED, state.getInt(KEY_REWARD_VERIFIED, 0) + 1);
    }
}
