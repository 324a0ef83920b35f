package com.special.gamebase.net.api;

import com.special.gamebase.net.model.BaseHttpRequest;
import com.special.gamebase.net.model.BaseHttpResponse;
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
import com.special.gamebase.net.model.user.UserInfoResponse;
import com.special.gamebase.net.model.user.UserLoginRequest;
import com.special.gamebase.net.model.user.UserLoginResponse;
import com.special.gamebase.net.model.withdraw.WithdrawListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The game server's calls: each a POST of its request as JSON, on a path relative to the base URL.
 */
public interface ApiService {

    @POST("user/login")
    Call<UserLoginResponse> login(@Body UserLoginRequest request);

    @POST("user/info")
    Call<UserInfoResponse> getUserInfo(@Body BaseHttpRequest request);

    @POST("user/bind_platform")
    Call<UserLoginResponse> bindPlatform(@Body BindPlatformRequest request);

    @POST("base/info")
    Call<BaseHttpResponse> getBaseInfo(@Body BaseHttpRequest request);

    @POST("money/withdraw")
    Call<WithdrawResponse> withdraw(@Body UserWithdrawRequest request);

    @POST("answer/report")
    Call<AnswerReportResponse> answerReport(@Body AnswerReportRequest request);

    @POST("answer/question")
    Call<AnswerQustionResponse> getAnswerQuestion(@Body BaseHttpRequest request);

    @POST("answer/barrage_list")
    Call<BarrageListResponse> getBarrageList(@Body BaseHttpRequest request);

    @POST("withdraw/list")
    Call<WithdrawListResponse> getWithdrawList(@Body BaseHttpRequest request);

    @POST("money/luck_turntable")
    Call<LuckTurntableResponse> getLuckTurntable(@Body BaseHttpRequest request);

    @POST("answer/red_package")
    Call<AnswerRedPackageResponse> answerRedPackage(@Body AnswerRedPackageRequest request);

    @POST("money/daily_withdraw")
    Call<DailyWithdrawResponse> dailyWithdraw(@Body DailyWithdrawRequest request);

    @POST("money/rain_times")
    Call<RedPacketRainTimesResponse> getRedPacketRainTimes(@Body BaseHttpRequest request);

    @POST("money/rain_report")
    Call<RedPacketRainReportResponse> redPacketRainReport(@Body RedPacketRainReportRequest request);

    @POST("money/rain_result")
    Call<RedPacketRainReportResponse> getRedPacketRainResult(@Body BaseHttpRequest request);

    @POST("scratch/card")
    Call<ScratchCardResponse> getScratchCard(@Body BaseHttpRequest request);

    @POST("scratch/report")
    Call<ScratchCardReportResponse> scratchCardReport(@Body ScratchCardReportRequest request);

    @POST("money/general_reward")
    Call<GeneralRewardResponse> generalReward(@Body GeneralRewardRequest request);

    @POST("answer/debris")
    Call<CollectDebrisResponse> getCollectDebris(@Body BaseHttpRequest request);

    @POST("answer/debris_collect")
    Call<CollectDebrisResponse> collectDebris(@Body GetDebrisRequest request);

    @POST("answer/debris_unreceived")
    Call<UnreceiveFragmentResponse> getUnreceiveFragment(@Body BaseHttpRequest request);

    @POST("answer/seven_day_withdraw")
    Call<SevenDayWithdrawTaskResponse> getSevenDayWithdrawTask(@Body BaseHttpRequest request);
}
