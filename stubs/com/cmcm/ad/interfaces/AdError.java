/*
 * Stand-in for the maker's ad SDK load error.
 */
package com.cmcm.ad.interfaces;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
