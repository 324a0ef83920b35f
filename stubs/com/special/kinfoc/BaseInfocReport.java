/*
 * Stand-in for the maker's analytics (infoc) client: a report is a table name and its fields;
 * report() hands it to InfocClient, which records and logs it.
 */
package com.special.kinfoc;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseInfocReport {
    private final String table;
    private final Map<String, String> data = new LinkedHashMap<>();

    public BaseInfocReport(String table) {
        this.table = table;
    }

    public BaseInfocReport set(String key, int value) {
        data.put(key, String.valueOf(value));
        return this;
    }

    public BaseInfocReport set(String key, byte value) {
        data.put(key, String.valueOf(value));
        return this;
    }

    public BaseInfocReport set(String key, long value) {
        data.put(key, String.valueOf(value));
        return this;
    }

    public BaseInfocReport set(String key, String value) {
        data.put(key, value);
        return this;
    }

    public void resetData() {
        data.clear();
    }

    public void report() {
        InfocClient.record(table, new LinkedHashMap<>(data));
    }
}
