/*
 * Sends ad statistics, one report per call, to one of two tables. The public log overloads fill
 * the arguments they lack with 0 and all pass through the private nine-argument log, while
 * logEvent writes native-ad rows to its own table. Each call builds a new BaseInfocReport, sets
 * every column and reports it, so calls share no state.
 */
package com.special.gamebase.stat;

import com.special.kinfoc.BaseInfocReport;

/**
 * Ad statistics. Actions: 1 request, 2 load, 3 show, 4 click, 5 complete, 6 verify, 7 show error,
 * 8 skip, 9 close, 10 load error. Ad kinds: 1 reward, 2 full-screen, 3 commerce, 4 interstitial.
 */
public class StatLogger {
    static final String TABLE_AD = "cm_answer_ad";
    static final String TABLE_AD_EVENT = "cm_answer_ad_event";

    public static void log(int action, String posId, int adSource, String adId, byte adKind, byte source) {
        // Without an error code, load time or cpm, all three are sent as 0.
        log(action, posId, adSource, 0, adId, adKind, 0, source, 0);
    }

    public static void log(int action, String posId, int adSource, String adId, byte adKind, byte source, int cpm) {
        log(action, posId, adSource, 0, adId, adKind, 0, source, cpm);
    }

    public static void log(int action, String posId, int adSource, int errCode, String adId, byte adKind,
                           long loadMs, byte source) {
        // This form carries errCode and loadMs, and cpm goes out as 0.
        log(action, posId, adSource, errCode, adId, adKind, loadMs, source, 0);
    }

    /**
     * Native ad events (the task tab's banner).
     */
    public static void logEvent(byte action, String posId, int adId, String title, byte adType, byte source) {
        new BaseInfocReport(TABLE_AD_EVENT).set("action", action).set("posid", posId).set("adid", adId)
                .set("title", title).set("adtype", adType).set("source", source).report();
    }

    private static void log(int action, String posId, int adSource, int errCode, String adId, byte adKind,
                            long loadMs, byte source, int cpm) {
        // Every column is always written, so a 0 can mean a value that was not supplied as well as
        // a real zero.
        new BaseInfocReport(TABLE_AD).set("action", action).set("posid", posId).set("ad_source", adSource)
                .set("errcode", errCode).set("adid", adId).set("ad_kind", adKind).set("load_time", loadMs)
                .set("source", source).set("cpm", cpm).report();
    }
}
