/*
 * Resolves a city ID over HTTP and reports it through a LocationCallback, using either an IP-based
 * lookup or a latitude/longitude lookup built from the caller's query map. One shared instance,
 * created lazily by getInstance, owns the Retrofit proxy for CityIdService. Both lookup methods
 * enqueue their call asynchronously and map the outcome to onSuccess with the ID, or to onError
 * with code 500, 501 or 502. The callback executor posts to the main looper, so every callback
 * runs on the UI thread.
 */
package com.special.assistant.citylookup;

import android.text.TextUtils;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.cmcm.ad.common.utils.log.AdLog;
import com.special.assistant.location.LocationCallback;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CityIdFetcher {
    //Retrofit Interface
    public CityIdService api = null;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CityIdFetcher sInstance;

    /**
     * Public, so instances besides the shared one can be created, each building its own Retrofit
     * proxy.
     */
    public CityIdFetcher() {
        // The base URL comes from the cityid.api.base system property, with a built-in default as
        // fallback. Gson decodes bodies into CityIdResponse, and posting through a main-looper
        // Handler makes onResponse and onFailure run on the main thread.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("cityid.api.base", "https://cityid.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(CityIdService.class);
    }


    public static CityIdFetcher getInstance() {
        if (sInstance == null) {
            synchronized (CityIdFetcher.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new CityIdFetcher();
                }
            }
        }

        return sInstance;
    }

    /**
     * 根据IP获取城市ID
     */
    public void getCityId(Map<String, String> queryMap, final LocationCallback<String> callback) {

        // The map entries are sent as URL query parameters. callback is invoked without a null
        // check, so it must be non-null.
        Call<CityIdResponse> call = api.queryCityIdByIp(queryMap);
        call.enqueue(new Callback<CityIdResponse>() {
            @Override
            public void onResponse(@NonNull Call<CityIdResponse> call, @NonNull Response<CityIdResponse> response) {
                // Retrofit gives a null body for non-2xx HTTP responses, and those land in the 501
                // branch.
                if (response.body() != null) {
                    String cityId = response.body().getCityId();
                    // TextUtils.isEmpty treats null and "" alike, so a missing data field and an
                    // empty one both end in error 500.
                    if (!TextUtils.isEmpty(cityId)) {
                        callback.onSuccess(cityId);
                        AdLog.d("city_assistant", "[getCityId]获取城市成功：" + cityId);
                    } else {
                        callback.onError(500, "没有数据");
                        AdLog.d("city_assistant", "[getCityId]获取城市失败：没有数据");
                    }
                } else {
                    callback.onError(501, "没有返回");
                    AdLog.d("city_assistant", "[getCityId]获取城市失败：没有返回");
                }
            }

            @Override
            public void onFailure(Call<CityIdResponse> call, Throwable throwable) {
                // Network errors and body-conversion failures both arrive here; the throwable is
                // dropped and only code 502 is reported.
                callback.onError(502, "请求城市id失败");
                AdLog.d("city_assistant", "[getCityId]获取城市失败：请求城市id失败");
            }
        });
    }

    /**
     * 根据经纬度获取城市Id
     */
    public void getCityIdByLocation(Map<String, String> queryMap, final LocationCallback<String> callback) {
        // Same outcome mapping as getCityId (500 for an empty ID, 501 for no body, 502 for
        // failure); only the endpoint and the log tag differ.
        Call<CityIdResponse> call = api.queryCityIdByLocation(queryMap);
        call.enqueue(new Callback<CityIdResponse>() {
            @Override
            public void onResponse(@NonNull Call<CityIdResponse> call, @NonNull Response<CityIdResponse> response) {
                if (response.body() != null) {
                    String cityId = response.body().getCityId();
                    if (!TextUtils.isEmpty(cityId)) {
                        callback.onSuccess(cityId);
                        AdLog.d("city_assistant", "[getCityIdByLocation]获取城市成功：" + cityId);
                    } else {
                        callback.onError(500, "没有数据");
                        AdLog.d("city_assistant", "[getCityIdByLocation]获取城市失败：没有数据");
                    }
                } else {
                    callback.onError(501, "没有返回");
                    AdLog.d("city_assistant", "[getCityIdByLocation]获取城市失败：没有返回");
                }
            }

            @Override
            public void onFailure(Call<CityIdResponse> call, Throwable throwable) {
                callback.onError(502, "请求城市id失败");
                AdLog.d("city_assistant", "[getCityIdByLocation]获取城市失败：请求城市id失败");
            }
        });
    }
}
