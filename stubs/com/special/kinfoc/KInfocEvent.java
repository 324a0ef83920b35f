/*
 * Stand-in for the maker's analytics event class; it reports like BaseInfocReport.
 */
package com.special.kinfoc;

public class KInfocEvent extends BaseInfocReport {
    public KInfocEvent(String table) {
        super(table);
    }
}
