package com.special.gamebase.net.model.money;

import com.special.gamebase.net.model.BaseHttpRequest;

/**
 * rewardType says which reward is claimed (1 random red packet, 3 lucky wheel).
 */
public class GeneralRewardRequest extends BaseHttpRequest {
    private int rewardType;
    private int rewardValue;

    public GeneralRewardRequest(int rewardType, int rewardValue) {
        this.rewardType = rewardType;
        this.rewardValue = rewardValue;
    }
}
