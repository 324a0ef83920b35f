package com.special.gamebase.net.api;

/**
 * Outcome of one ApiClient call. ApiClient calls onSuccess or onError; onError hands on to
 * onFailure, so callers may override either.
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T response);

    public void onError(int errorCode, String message) {
        onFailure(errorCode, message);
    }

    public void onFailure(int errorCode, String message) {
    }
}
