package com.special.gamebase.net.model.money;

import com.special.gamebase.net.model.BaseHttpRequest;

public class RedPacketRainReportRequest extends BaseHttpRequest {
    private float money;
    private int ct;
    private int rct;
    private int isDouble;

    public void setMoney(float money) {
        this.money = money;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public void setRct(int rct) {
        this.rct = rct;
    }

    public void setIsDouble(int isDouble) {
        this.isDouble = isDouble;
    }
}
