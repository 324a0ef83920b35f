package com.cmcm.ad.report;

import com.special.utils.NetworkUtils;
import com.special.base.application.BaseApplication;

/**
 * 广告展示上报（cm_cn_adsdk_view）
 */
public class AdViewReportBuilder extends ReportBuilder {

    /**
     * applyDefaults runs last in the constructor, so every column below already has a value even
     * if the caller sets none. Setters called later write the same keys again.
     */
    public AdViewReportBuilder() {
        setTableName("cm_cn_adsdk_view");
        initData();
        applyDefaults();
    }

    /**
     * 接入的功能标识
     */
    public AdViewReportBuilder setFuncId(String funcId) {
        put("funcid", funcId);
        return this;
    }

    /**
     * 广告位ID
     */
    public AdViewReportBuilder setPosId(String posId) {
        put("posid", posId);
        return this;
    }

    /**
     * 广告形式
     */
    public AdViewReportBuilder setAdType(int adType) {
        put("adtype", adType);
        return this;
    }

    /**
     * 广告的详细形式
     */
    public AdViewReportBuilder setAdDetail(int adDetail) {
        put("addetail", adDetail);
        return this;
    }

    /**
     * 版本，默认为9
     */
    public AdViewReportBuilder setVersion(int version) {
        put("version", version);
        return this;
    }

    /**
     * 广告行为
     */
    public AdViewReportBuilder setAction(int action) {
        put("action", action);
        return this;
    }

    /**
     * 联网方式
     */
    public AdViewReportBuilder setNetwork(int network) {
        put("network", network);
        return this;
    }

    /**
     * 广告源
     */
    public AdViewReportBuilder setAdSource(int adSource) {
        put("ad_source", adSource);
        return this;
    }

    /**
     * 当前广告是否为重复多次展示广告
     */
    public AdViewReportBuilder setAdRepeatShow(int adRepeatShow) {
        put("ad_repeat_show", adRepeatShow);
        return this;
    }

    /**
     * 本次展示是流程上的第几个，默认为0
     */
    public AdViewReportBuilder setAdDisplayed(int adDisplayed) {
        put("ad_displayed", adDisplayed);
        return this;
    }

    /**
     * 展示的广告资源类型
     */
    public AdViewReportBuilder setResType(int resType) {
        put("res_type", resType);
        return this;
    }

    @Override
    public void applyDefaults() {
        this.setPosId("");
        this.setAdType(0);
        this.setAdDetail(0);
        this.setAction(0);
        this.setVersion(9);
        // The network type is read when defaults are applied, which normally means at
        // construction, not when the report is sent.
        this.setNetwork(NetworkUtils.getNetworkType(BaseApplication.getContext()));
        this.setAdSource(0);
        this.setAdRepeatShow(0);
        this.setAdDisplayed(0);
        this.setResType(0);
        this.setFuncId("");
    }
}
