/*
 * Subclasses must call setTableName before initData, put or report, because infoc is created only
 * there; initData then clears the columns, put fills them, and report sends the current values.
 */
package com.cmcm.ad.report;

import com.special.kinfoc.BaseInfocReport;

/**
 * Builds one analytics report (a table and its columns) and sends it through infoc.
 */
public abstract class ReportBuilder {

    private BaseInfocReport infoc;

    protected void setTableName(String tableName) {
        infoc = new BaseInfocReport(tableName);
    }

    /**
     * Starts from empty columns.
     */
    protected void initData() {
        infoc.resetData();
    }

    /**
     * Gives every column its default value.
     */
    public abstract void applyDefaults();

    protected void put(String key, String value) {
        infoc.set(key, value);
    }

    protected void put(String key, int value) {
        infoc.set(key, value);
    }

    public void report() {
        infoc.report();
    }
}
