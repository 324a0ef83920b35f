/*
 * Stand-in for the maker's analytics upload client: records each report (table and fields) in
 * memory and logs it instead of sending it.
 */
package com.special.kinfoc;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class InfocClient {
    private static final List<Report> REPORTS = new ArrayList<>();

    public static final class Report {
        public final String table;
        public final Map<String, String> fields;

        Report(String table, Map<String, String> fields) {
            this.table = table;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return table + fields;
        }
    }

    static synchronized void record(String table, Map<String, String> fields) {
        Report report = new Report(table, fields);
        REPORTS.add(report);
        Log.i("infoc", report.toString());
    }

    public static synchronized List<Report> getReports() {
        return new ArrayList<>(REPORTS);
    }

    public static synchronized void clear() {
        REPORTS.clear();
    }
}
