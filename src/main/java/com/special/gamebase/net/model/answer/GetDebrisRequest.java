package com.special.gamebase.net.model.answer;

import com.special.gamebase.net.model.BaseHttpRequest;

public class GetDebrisRequest extends BaseHttpRequest {
    private int debrisId;

    public GetDebrisRequest(int debrisId) {
        this.debrisId = debrisId;
    }
}
