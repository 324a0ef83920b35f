/*
 * Retrofit endpoint definitions for city ID lookups: two GET calls, relative to the fetcher's base
 * URL, each sending the caller's map entries as query parameters and decoding a CityIdResponse.
 */
package com.special.assistant.citylookup;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CityIdService {

    /**
     * 根据IP查询城市ID
     */
    @retrofit2.http.GET("ip/cityid")
    Call<CityIdResponse> queryCityIdByIp(@retrofit2.http.QueryMap Map<String, String> queryMap);


    /**
     * 根据经纬度查询城市ID
     */
    @GET("location/cityid")
    Call<CityIdResponse> queryCityIdByLocation(@QueryMap Map<String, String> queryMap);

}
