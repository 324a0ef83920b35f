/*
 * Typed by the result, so one callback shape serves any lookup value.
 */
package com.special.assistant.location;

/**
 * Result of a location lookup: the value, or an error code and message.
 */
public interface LocationCallback<T> {

    void onSuccess(T result);

    void onError(int errorCode, String message);
}
