package com.special.gamebase.net.api;

/**
 * The callback form the pages use; same contract as ApiCallback.
 */
public abstract class ResponseCallback<T> extends ApiCallback<T> {
}
