package com.special.gamebase.net.model.money;

import com.special.gamebase.net.model.BaseHttpResponse;

public class LuckTurntableResponse extends BaseHttpResponse {
    public int progress;
    public int total;
}
