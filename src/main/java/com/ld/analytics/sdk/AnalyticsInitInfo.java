package com.ld.analytics.sdk;

/**
 * 初始化信息，见 {@link LdAnalyticsSdkMgr#initSdk}
 */
public class AnalyticsInitInfo {
    public String gameId;
    public String channelId;
    public String sunChannelId;
    public boolean isApp;
    public boolean isTest;
    /** 是否海外 */
    public boolean isAbroad;
    /** 是否上报 active */
    public boolean isReportActive;
}
