/*
 * A lazily created singleton, supplied by SingletonHolder, whose report call builds a fresh
 * PageActiveEvent for each page view. It fills in the page id, the source page and the network
 * type, then sends the event.
 */
package com.special.base.pageactive;

import com.special.utils.SingletonHolder;

public class PageActiveReporter {

    private static final SingletonHolder<PageActiveReporter> instanceHolder = new SingletonHolder<PageActiveReporter>() {
        @Override
        protected PageActiveReporter createInstance() {
            return new PageActiveReporter();
        }
    };

    /**
     * Private, so instances come only from the holder.
     */
    private PageActiveReporter(){

    }

    public static PageActiveReporter getInstance(){
        return instanceHolder.get();
    }

    public void report(int pageId, int pageFrom){
        new PageActiveEvent().setPageFrom(pageFrom).setPageId(pageId).setNetworkType().report();
    }
}
