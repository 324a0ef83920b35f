/*
 * Wraps one Retrofit service so callers can reach the backend for login, user info, quiz questions
 * and reports, withdrawals, red-packet rain, scratch cards, rewards and debris collection, all
 * through a single callback style. Each public request method first runs isRequestBlocked, then
 * builds a request object carrying a fresh Common block, enqueues the Retrofit call, and maps the
 * outcome onto ApiCallback. A non-null body goes to onSuccess, a null body reports 50002, and a
 * transport failure reports 50000. Enqueued results arrive on the main thread. The login builders
 * read the token and WeChat account from UserSession at call time, so each request reflects the
 * session as it is at that moment.
 */
package com.special.gamebase.net.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.special.base.application.BaseApplication;
import com.special.gamebase.user.UserSession;
import com.special.gamebase.net.model.BaseHttpRequest;
import com.special.gamebase.net.model.BaseHttpResponse;
import com.special.gamebase.net.model.Common;
import com.special.gamebase.net.model.answer.AnswerQustionResponse;
import com.special.gamebase.net.model.answer.AnswerRedPackageRequest;
import com.special.gamebase.net.model.answer.AnswerRedPackageResponse;
import com.special.gamebase.net.model.answer.AnswerReportRequest;
import com.special.gamebase.net.model.answer.AnswerReportResponse;
import com.special.gamebase.net.model.answer.BarrageListResponse;
import com.special.gamebase.net.model.answer.CollectDebrisResponse;
import com.special.gamebase.net.model.answer.GetDebrisRequest;
import com.special.gamebase.net.model.answer.SevenDayWithdrawTaskResponse;
import com.special.gamebase.net.model.answer.UnreceiveFragmentResponse;
import com.special.gamebase.net.model.money.DailyWithdrawRequest;
import com.special.gamebase.net.model.money.DailyWithdrawResponse;
import com.special.gamebase.net.model.money.GeneralRewardRequest;
import com.special.gamebase.net.model.money.GeneralRewardResponse;
import com.special.gamebase.net.model.money.LuckTurntableResponse;
import com.special.gamebase.net.model.money.RedPacketRainReportRequest;
import com.special.gamebase.net.model.money.RedPacketRainReportResponse;
import com.special.gamebase.net.model.money.RedPacketRainTimesResponse;
import com.special.gamebase.net.model.money.UserWithdrawRequest;
import com.special.gamebase.net.model.money.WithdrawResponse;
import com.special.gamebase.net.model.scratch.ScratchCardReportRequest;
import com.special.gamebase.net.model.scratch.ScratchCardReportResponse;
import com.special.gamebase.net.model.scratch.ScratchCardResponse;
import com.special.gamebase.net.model.user.BindPlatformRequest;
import com.special.gamebase.net.model.user.ClientInfo;
import com.special.gamebase.net.model.user.UserInfoResponse;
import com.special.gamebase.net.model.user.UserLoginRequest;
import com.special.gamebase.net.model.user.UserLoginResponse;
import com.special.gamebase.net.model.withdraw.WithdrawListResponse;
import com.special.utils.NetworkUtils;
import com.special.utils.Logger;
import com.special.utils.StringUtils;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared access goes through getInstance, but the constructor is public. Each direct `new
 * ApiClient()` therefore builds its own OkHttp client and service, and it does not share the
 * singleton's.
 */
public class ApiClient {
    /**
     * Volatile is what makes the double-checked locking in getInstance work. Without it, another
     * thread could see a non-null reference to an instance whose constructor has not finished
     * publishing apiService.
     */
    private static volatile ApiClient instance;
    /**
     * Every request method reads this field only after isRequestBlocked has checked it for null.
     * The field is public and not final, so code outside the class can replace or clear it, and
     * the next request then reports 50001.
     */
    public ApiService apiService = null;

    /**
     * The interceptor is added as a network interceptor. OkHttp runs those only for requests that
     * actually go over the network, not for responses served from a cache.
     */
    public ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new NetworkInterceptor())
                .build();

        // The base URL is read from the system property answer.api.base once, when the instance is
        // built. Setting the property after the first getInstance call does not change the shared
        // instance. Retrofit requires the URL to end with a slash. The callback executor posts
        // every onResponse and onFailure to the main looper, so callbacks may touch views
        // directly.
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("answer.api.base", "https://api.example/"))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);

    }

    /**
     * Lazily creates the shared instance on first use and returns the same object afterwards. The
     * unlocked first check keeps later calls from taking the lock.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                // The check is repeated inside the lock because two threads can both pass the
                // outer check. Only the first to enter builds the client, and the second then sees
                // the assigned instance.
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the login request built from the current session and reports through callback exactly
     * once. Retrofit returns a null body for non-2xx HTTP statuses, so a server error status
     * arrives here as 50002, not 50000.
     */
    public void userLogin(@NonNull final ApiCallback<UserLoginResponse> callback) {

        // When blocked, the callback has already received its error synchronously on the caller's
        // thread. The return keeps the request from also being enqueued, which would call the
        // callback a second time.
        if (isRequestBlocked(callback)) {
            return;
        }

        Call<UserLoginResponse> call = apiService.login(buildLoginRequest());

        call.enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserLoginResponse> call, @NonNull Response<UserLoginResponse> response) {

                // Checks the body rather than the HTTP code. Any response whose body Gson produced
                // is passed on, so callers must inspect fields inside the response for server-side
                // failure.
                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<UserLoginResponse> call, @NonNull Throwable t) {

                // The throwable is neither logged nor forwarded, so callers cannot tell a timeout
                // from a parse failure; both become 50000.
                Logger.d("BatteryPowerApiService", "请求失败 errorCode:");
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });
    }

    /**
     * Fetches user info with a request holding only common parameters. It uses the same blocked,
     * empty-body and failure paths as userLogin.
     */
    public void getUserInfo(@NonNull final ApiCallback<UserInfoResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<UserInfoResponse> call = apiService.getUserInfo(buildBaseRequest());

        call.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserInfoResponse> call, @NonNull Response<UserInfoResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<UserInfoResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /**
     * Sends code and platform unchanged to the bindPlatform endpoint and parses the reply as a
     * login response. No null or empty check is made on either argument before sending.
     */
    public void loginByPlatform(String code, String platform,@NonNull final ApiCallback<UserLoginResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<UserLoginResponse> call = apiService.bindPlatform(buildBindPlatformRequest(code, platform));

        call.enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserLoginResponse> call, @NonNull Response<UserLoginResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<UserLoginResponse> call, @NonNull Throwable t) {

                Logger.d("BatteryPowerApiService", "请求失败 errorCode:");
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });
    }

    /**
     * Builds a request that carries only the common parameters.
     */
    public BaseHttpRequest buildBaseRequest() {
        BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
        // Common.newInstance is called for every request, so each one carries freshly built common
        // parameters instead of a shared object that could be altered between calls.
        baseHttpRequest.setCommon(Common.newInstance());
        return baseHttpRequest;
    }

    /**
     * Assembles the login payload from session state. If the stored token is "abc", the token is
     * "abc" and the code is empty. If no token is stored, the token is empty and the code is
     * "122".
     */
    public UserLoginRequest buildLoginRequest() {
        UserLoginRequest request = new UserLoginRequest();
        request.setCommon(Common.newInstance());

        request.setClientInfo(ClientInfo.newInstance());

        // resolveLoginCode reads the token through resolveToken, which is called again for
        // setToken below. If the session changes between those reads, code and token could
        // disagree.
        request.setCode(resolveLoginCode());
        // The inviter uid is always sent empty from this builder.
        request.setInviterUid("");
        request.setPlatform(resolvePlatform());
        request.setToken(resolveToken());

        return request;
    }

    // The code is only sent when no token is stored yet.
    private String resolveLoginCode() {
        // A null token from the session is first turned into an empty string, so both null and ""
        // choose the "122" branch.
        String token = resolveToken();
        return TextUtils.isEmpty(token) ? "122" : "";
    }

    // Falls back to the guest platform when no WeChat account is stored.
    private String resolvePlatform() {
        // Whatever counts as empty for StringUtils.isEmpty selects the guest value. Any other
        // stored account value yields "wx".
        String wxAccount = UserSession.getInstance().getWxAccount();
        if (StringUtils.isEmpty(wxAccount)) {
            return "guest!pKp8QBka";
        }
        return "wx";
    }

    private String resolveToken() {
        // TextUtils.isEmpty treats null and "" alike, so the method never returns null and
        // setToken always gets a string.
        String token = UserSession.getInstance().getToken();
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public BindPlatformRequest buildBindPlatformRequest(String code, String platform) {
        BindPlatformRequest request = new BindPlatformRequest();
        request.setCommon(Common.newInstance());
        request.setCode(code);
        request.setPlatform(platform);
        return request;
    }

    /**
     * Argument order is money, withdrawType, withdrawLevel, but the setters run level before type;
     * the order of the setter calls has no effect on the result. withdraw passes its own
     * parameters in the same order, so swapping them at a call site would send type as level.
     */
    public UserWithdrawRequest buildUserWithdrawRequest(int money, int withdrawType, int withdrawLevel) {
        UserWithdrawRequest request = new UserWithdrawRequest();
        request.setCommon(Common.newInstance());
        request.setMoney(money);
        request.setWithdraw_level(withdrawLevel);
        request.setWithdraw_type(withdrawType);
        return request;
    }

    /**
     * Parses four numeric strings into the report's data bean. With questionId "12", isCorrect
     * "1", resetContCorrect "0" and doubledAward "0", the bean holds 12, 1, 0, 0 plus queType.
     */
    public AnswerReportRequest buildAnswerReportRequest(String questionId, String isCorrect,String resetContCorrect,String doubledAward,int queType) {
        AnswerReportRequest answerReportRequest = new AnswerReportRequest();
        answerReportRequest.setCommon(Common.newInstance());
        AnswerReportRequest.DataBean dataBean = new AnswerReportRequest.DataBean();
        // Integer.valueOf throws NumberFormatException on null, empty or non-numeric text. Any
        // such failure skips the remaining parses and the assignment below.
        try {
            dataBean.questionId = Integer.valueOf(questionId);
            dataBean.isCorrect = Integer.valueOf(isCorrect);
            dataBean.resetContCorrect = Integer.valueOf(resetContCorrect);
            dataBean.doubledAward = Integer.valueOf(doubledAward);
            dataBean.que_type = queType;
            // The bean is attached only after all four parses succeed. If one fails,
            // answerReportRequest.dataBean keeps the value the class gives it by default, and the
            // partly filled bean is dropped.
            answerReportRequest.dataBean = dataBean;
        } catch (Exception e){
            e.printStackTrace();
        }

        return answerReportRequest;
    }

    /**
     * isDouble is passed through as an int; this builder does not check its range.
     */
    public AnswerRedPackageRequest buildAnswerRedPackageRequest(int isDouble) {
        AnswerRedPackageRequest request = new AnswerRedPackageRequest();
        request.setCommon(Common.newInstance());
        request.setIs_double(isDouble);
        return request;
    }

    /**
     * Reports an error to the callback when the service is not set up or the network is unavailable.
     */
    private boolean isRequestBlocked(ApiCallback<?> callback) {
        // Reports 50001 and blocks when the service field is null. The caller then returns without
        // building a request.
        if (apiService == null) {
            callback.onError(50001, "OkHttp 没有初始化");
            return true;
        }

        // The application context is used for both the network check and the toast. The check does
        // not depend on any activity being alive.
        Context context = BaseApplication.getContext();

        // 网络连接
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // The toast is shown from the caller's thread. Android only allows that on a thread
            // with a Looper, so these request methods are expected to be called from the main
            // thread.
            Toast.makeText(context, "网络连接失败，请检查网络...", Toast.LENGTH_SHORT).show();

            // The user sees the toast, and the callback also receives 50010 with the same text.
            // Callers that show their own message will show it twice.
            callback.onError(50010, "网络连接失败，请检查网络...");
            return true;
        }

        // False means the caller may go on to build and enqueue its request.
        return false;
    }


    /**
     * Fetches base info using a common-only request and the generic BaseHttpResponse type, so the
     * callback gets only the fields that type declares.
     */
    public void fetchBaseInfo(@NonNull final ApiCallback<BaseHttpResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<BaseHttpResponse> call = apiService.getBaseInfo(buildBaseRequest());

        call.enqueue(new Callback<BaseHttpResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseHttpResponse> call, @NonNull Response<BaseHttpResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<BaseHttpResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /*
    * 提现
    * */
    public void withdraw(int money,int withdrawType,int withdrawLevel,@NonNull final ApiCallback<WithdrawResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        // Builds the withdraw payload from money, withdrawType and withdrawLevel in that order and
        // enqueues it. A null body reports 50002 and a transport failure is logged and reports
        // 50000.
        Call<WithdrawResponse> call = apiService.withdraw(buildUserWithdrawRequest(money,withdrawType,withdrawLevel));

        call.enqueue(new Callback<WithdrawResponse>() {
            @Override
            public void onResponse(@NonNull Call<WithdrawResponse> call, @NonNull Response<WithdrawResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<WithdrawResponse> call, @NonNull Throwable t) {

                Logger.d("BatteryPowerApiService", "请求失败 errorCode:");
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });
    }

    /**
     * Reports one answered question. Numeric arguments arrive as strings and are parsed in
     * buildAnswerReportRequest.
     */
    public void submitAnswerReport(String questionId, String isCorrect,String resetContCorrect,String doubledAward,int queType,
                                   @NonNull final ApiCallback<AnswerReportResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        // If parsing fails there, the request is still sent, without the data bean assigned by the
        // builder.
        Call<AnswerReportResponse> call = apiService.answerReport(buildAnswerReportRequest(questionId, isCorrect,resetContCorrect,doubledAward,queType));

        call.enqueue(new Callback<AnswerReportResponse>() {
            @Override
            public void onResponse(@NonNull Call<AnswerReportResponse> call, @NonNull Response<AnswerReportResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<AnswerReportResponse> call, @NonNull Throwable t) {

                Logger.d("BatteryPowerApiService", "请求失败 errorCode:");
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });
    }

    /**
     * Fetches a quiz question with a common-only request. Failures are logged and reported as
     * 50000, like userLogin.
     */
    public void fetchAnswerQuestion(@NonNull final ApiCallback<AnswerQustionResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<AnswerQustionResponse> call = apiService.getAnswerQuestion(buildBaseRequest());

        call.enqueue(new Callback<AnswerQustionResponse>() {
            @Override
            public void onResponse(@NonNull Call<AnswerQustionResponse> call, @NonNull Response<AnswerQustionResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<AnswerQustionResponse> call, @NonNull Throwable t) {

                Logger.d("BatteryPowerApiService", "请求失败 errorCode:");
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });
    }

    /**
     * Fetches the barrage list with a common-only request. Failure reports 50000 without logging.
     */
    public void fetchBarrageList(@NonNull final ApiCallback<BarrageListResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<BarrageListResponse> call = apiService.getBarrageList(buildBaseRequest());

        call.enqueue(new Callback<BarrageListResponse>() {
            @Override
            public void onResponse(@NonNull Call<BarrageListResponse> call, @NonNull Response<BarrageListResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<BarrageListResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });
    }

    /**
     * Fetches the withdraw list with a common-only request. This is one of the few request methods
     * that logs its failures before reporting 50000.
     */
    public void fetchWithdrawList(@NonNull final ApiCallback<WithdrawListResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<WithdrawListResponse> call = apiService.getWithdrawList(buildBaseRequest());

        call.enqueue(new Callback<WithdrawListResponse>() {
            @Override
            public void onResponse(@NonNull Call<WithdrawListResponse> call, @NonNull Response<WithdrawListResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<WithdrawListResponse> call, @NonNull Throwable t) {

                Logger.d("BatteryPowerApiService", "请求失败 errorCode:");
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });
    }

    /**
     * Fetches the lucky turntable data with a common-only request. The callback follows the same
     * success, 50002 and 50000 rules as the other fetch methods.
     */
    public void fetchLuckTurntable(@NonNull final ApiCallback<LuckTurntableResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<LuckTurntableResponse> call = apiService.getLuckTurntable(buildBaseRequest());

        call.enqueue(new Callback<LuckTurntableResponse>() {
            @Override
            public void onResponse(@NonNull Call<LuckTurntableResponse> call, @NonNull Response<LuckTurntableResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<LuckTurntableResponse> call, @NonNull Throwable t) {

                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /**
     * Submits the answer red-package claim. isDouble is forwarded as given into the request.
     */
    public void submitAnswerRedPackage(int isDouble,
                                       @NonNull final ApiCallback<AnswerRedPackageResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        // The request is built here, after isRequestBlocked, so a blocked call never reads the
        // common parameters.
        Call<AnswerRedPackageResponse> call = apiService.answerRedPackage(buildAnswerRedPackageRequest(isDouble));

        call.enqueue(new Callback<AnswerRedPackageResponse>() {
            @Override
            public void onResponse(@NonNull Call<AnswerRedPackageResponse> call, @NonNull Response<AnswerRedPackageResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<AnswerRedPackageResponse> call, @NonNull Throwable t) {

                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });
    }

    /**
     * Requests daily withdraw data for one level. The level travels inside the request's data bean
     * rather than as a top-level field.
     */
    public void fetchDailyWithdraw(int level, @NonNull final ApiCallback<DailyWithdrawResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        // buildDailyWithdrawRequest always attaches a data bean, so unlike the answer report this
        // request cannot go out without one.
        Call<DailyWithdrawResponse> call = apiService.dailyWithdraw(buildDailyWithdrawRequest(level));

        call.enqueue(new Callback<DailyWithdrawResponse>() {
            @Override
            public void onResponse(@NonNull Call<DailyWithdrawResponse> call, @NonNull Response<DailyWithdrawResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<DailyWithdrawResponse> call, @NonNull Throwable t) {

                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /**
     * Wraps level in a DailyWithdrawRequest.DataBean. Level 3, for example, yields a request whose
     * data bean holds level 3, beside fresh common parameters.
     */
    public DailyWithdrawRequest buildDailyWithdrawRequest(int level) {
        DailyWithdrawRequest request = new DailyWithdrawRequest();
        request.setCommon(Common.newInstance());
        
        DailyWithdrawRequest.DataBean dataBean = new DailyWithdrawRequest.DataBean();
        dataBean.level = level;
        // The bean is attached unconditionally; no parsing happens here, so nothing can leave it
        // unset.
        request.dataBean = dataBean;
        
        return request;
    }

    /**
     * Fetches red-packet rain times with a common-only request. Failure reports 50000 without
     * logging.
     */
    public void fetchRedPacketRainTimes(@NonNull final ApiCallback<RedPacketRainTimesResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<RedPacketRainTimesResponse> call = apiService.getRedPacketRainTimes(buildBaseRequest());

        call.enqueue(new Callback<RedPacketRainTimesResponse>() {
            @Override
            public void onResponse(@NonNull Call<RedPacketRainTimesResponse> call, @NonNull Response<RedPacketRainTimesResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<RedPacketRainTimesResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /**
     * Reports a red-packet rain result. money is a float, and ct, rct and isDouble are ints, all
     * copied unchanged into the request.
     */
    public void reportRedPacketRain(float money, int ct, int rct, int isDouble, @NonNull final ApiCallback<RedPacketRainReportResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        // The request is built only after the blocked check passes.
        Call<RedPacketRainReportResponse> call = apiService.redPacketRainReport(buildRedPacketRainReportRequest(money, ct, rct, isDouble));

        call.enqueue(new Callback<RedPacketRainReportResponse>() {
            @Override
            public void onResponse(@NonNull Call<RedPacketRainReportResponse> call, @NonNull Response<RedPacketRainReportResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<RedPacketRainReportResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /**
     * Sets each reported value through its own setter on a request with fresh common parameters.
     * The builder does not check values; a negative count is sent as given.
     */
    private RedPacketRainReportRequest buildRedPacketRainReportRequest(float money, int ct, int rct, int isDouble) {
        RedPacketRainReportRequest request = new RedPacketRainReportRequest();
        request.setCommon(Common.newInstance());
        request.setMoney(money);
        request.setCt(ct);
        request.setRct(rct);
        request.setIsDouble(isDouble);
        return request;
    }

    /**
     * Fetches the red-packet rain result with a common-only request and parses it as
     * RedPacketRainReportResponse, the same type reportRedPacketRain receives.
     */
    public void fetchRedPacketRainResult(@NonNull final ApiCallback<RedPacketRainReportResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        // Callers of this method and of reportRedPacketRain can handle both replies with the same
        // response type.
        Call<RedPacketRainReportResponse> call = apiService.getRedPacketRainResult(buildBaseRequest());

        call.enqueue(new Callback<RedPacketRainReportResponse>() {
            @Override
            public void onResponse(@NonNull Call<RedPacketRainReportResponse> call, @NonNull Response<RedPacketRainReportResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<RedPacketRainReportResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });
    }

    /**
     * Fetches scratch card data with a common-only request. The callback follows the same rules as
     * the other fetch methods.
     */
    public void fetchScratchCard(@NonNull final ApiCallback<ScratchCardResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<ScratchCardResponse> call = apiService.getScratchCard(buildBaseRequest());

        call.enqueue(new Callback<ScratchCardResponse>() {
            @Override
            public void onResponse(@NonNull Call<ScratchCardResponse> call, @NonNull Response<ScratchCardResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<ScratchCardResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /**
     * Reports a scratch card outcome as type and count. Both values go into the request's
     * constructor unchanged.
     */
    public void reportScratchCard(int type, int count, @NonNull final ApiCallback<ScratchCardReportResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<ScratchCardReportResponse> call = apiService.scratchCardReport(buildScratchCardReportRequest(type, count));

        call.enqueue(new Callback<ScratchCardReportResponse>() {
            @Override
            public void onResponse(@NonNull Call<ScratchCardReportResponse> call, @NonNull Response<ScratchCardReportResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<ScratchCardReportResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /**
     * type and count are given to the constructor, while the common block is set afterwards. Every
     * request sent therefore carries fresh common parameters.
     */
    private ScratchCardReportRequest buildScratchCardReportRequest(int type, int count) {
        ScratchCardReportRequest request = new ScratchCardReportRequest(type, count);
        request.setCommon(Common.newInstance());
        return request;
    }

    /**
     * Claims a general reward described by rewardType and rewardValue. The reply follows the same
     * success, 50002 and 50000 rules.
     */
    public void claimGeneralReward(int rewardType, int rewardValue, @NonNull final ApiCallback<GeneralRewardResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<GeneralRewardResponse> call = apiService.generalReward(buildGeneralRewardRequest(rewardType, rewardValue));

        call.enqueue(new Callback<GeneralRewardResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralRewardResponse> call, @NonNull Response<GeneralRewardResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<GeneralRewardResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /**
     * Like the scratch card builder, it passes the values through the constructor and then adds
     * fresh common parameters.
     */
    private GeneralRewardRequest buildGeneralRewardRequest(int rewardType, int rewardValue) {
        GeneralRewardRequest request = new GeneralRewardRequest(rewardType, rewardValue);
        request.setCommon(Common.newInstance());
        return request;
    }

    /**
     * Fetches collectable debris with a common-only request. It shares CollectDebrisResponse with
     * collectDebris, so one handler can serve both calls.
     */
    public void fetchCollectDebris(@NonNull final ApiCallback<CollectDebrisResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<CollectDebrisResponse> call = apiService.getCollectDebris(buildBaseRequest());

        call.enqueue(new Callback<CollectDebrisResponse>() {
            @Override
            public void onResponse(@NonNull Call<CollectDebrisResponse> call, @NonNull Response<CollectDebrisResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<CollectDebrisResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /**
     * Collects one debris item by id. The id is placed in a GetDebrisRequest, and the reply uses
     * the same type as fetchCollectDebris.
     */
    public void collectDebris(int debrisId, @NonNull final ApiCallback<CollectDebrisResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<CollectDebrisResponse> call = apiService.collectDebris(buildGetDebrisRequest(debrisId));

        call.enqueue(new Callback<CollectDebrisResponse>() {
            @Override
            public void onResponse(@NonNull Call<CollectDebrisResponse> call, @NonNull Response<CollectDebrisResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<CollectDebrisResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /**
     * The id is passed to the constructor unchanged, then fresh common parameters are set. No
     * range check is made on it.
     */
    private GetDebrisRequest buildGetDebrisRequest(int debrisId) {
        GetDebrisRequest request = new GetDebrisRequest(debrisId);
        request.setCommon(Common.newInstance());
        return request;
    }

    /**
     * Fetches unreceived fragments with a common-only request. Failure reports 50000 without
     * logging.
     */
    public void fetchUnreceiveFragment(@NonNull final ApiCallback<UnreceiveFragmentResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<UnreceiveFragmentResponse> call = apiService.getUnreceiveFragment(buildBaseRequest());

        call.enqueue(new Callback<UnreceiveFragmentResponse>() {
            @Override
            public void onResponse(@NonNull Call<UnreceiveFragmentResponse> call, @NonNull Response<UnreceiveFragmentResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<UnreceiveFragmentResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }

    /**
     * Fetches the seven-day withdraw task with a common-only request. As with every method here, a
     * blocked call reports synchronously, while a sent call reports later on the main thread.
     */
    public void fetchSevenDayWithdrawTask(@NonNull final ApiCallback<SevenDayWithdrawTaskResponse> callback) {

        if (isRequestBlocked(callback)) {
            return;
        }

        Call<SevenDayWithdrawTaskResponse> call = apiService.getSevenDayWithdrawTask(buildBaseRequest());

        call.enqueue(new Callback<SevenDayWithdrawTaskResponse>() {
            @Override
            public void onResponse(@NonNull Call<SevenDayWithdrawTaskResponse> call, @NonNull Response<SevenDayWithdrawTaskResponse> response) {

                if (response == null || response.body() == null) {
                    callback.onError(50002, "请求的返回数据为空");
                    return;
                }

                callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(@NonNull Call<SevenDayWithdrawTaskResponse> call, @NonNull Throwable t) {
                callback.onError(50000, "服务器迷路了，正在努力找回T.T");
            }
        });

    }
}
