/*
 * Builds a page-activity analytics event under a fixed event name passed to KInfocEvent. Each
 * fluent setter stores one field and returns this, so calls chain before report().
 */
package com.special.base.pageactive;

import com.special.utils.NetworkUtils;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.KInfocEvent;

public class PageActiveEvent extends KInfocEvent {

    public PageActiveEvent() {
        super("cm_cn_page_active");
        resetData();
    }

    public PageActiveEvent setPageId(int pageId){
        set("pageid", pageId);
        return this;
    }

    public PageActiveEvent setPageFrom(int pageFrom){
        set("page_from", pageFrom);
        return this;
    }

    /**
     * The network type is read from BaseApplication's context at call time, so that context must
     * already be set.
     */
    public PageActiveEvent setNetworkType(){
        set("network", NetworkUtils.getNetworkType(BaseApplication.getContext()));
        return this;
    }

}
