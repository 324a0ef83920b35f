/*
 * Gson target for city ID replies: the JSON "data" field fills cityId, which stays null when the
 * field is absent.
 */
package com.special.assistant.citylookup;

import com.google.gson.annotations.SerializedName;

/**
 * 获取城市ID的返回结构
 */
public class CityIdResponse {

    /**
     * 城市id。
     */
    @SerializedName("data")
    private String cityId;

    public String getCityId() {
        return cityId;
    }

}
